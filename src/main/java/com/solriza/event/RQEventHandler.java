/*
 * Gives durable items rolled quality and rarity data and turns that data into gameplay through
 * NeoForge game events. Crafted or mob-dropped stacks that lack the data component get a roll. The
 * attribute event then reads that roll to add weapon and armor modifiers, the break-speed event
 * scales mining speed, and the damage event triggers the superficial ability stored on a held
 * weapon or worn armor. Ability cooldowns are shared with the player tick through integer keys in
 * the player's persistent NBT: checkCooldown writes the full cooldown, and each player tick counts
 * every key down by one. Heaven-forged items are repaired on each server tick and kept through
 * death by pulling them out of the drops and copying them across the clone event, while two
 * network handlers queue reroll and gem-lock actions onto the main thread for an open refinement
 * menu.
 */
package com.solriza.event;

import com.solriza.command.RQCommands;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.core.SuperficialAbility;
import com.solriza.item.QualityHolderItem;
import com.solriza.item.RarityHolderItem;
import com.solriza.menu.RefinementNexusMenu;
import com.solriza.network.GemLockPayload;
import com.solriza.network.RerollRequestPayload;
import com.solriza.registry.ModDataComponents;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Central event bus handler for all RQ mod game logic:
 *
 *  - Crafted items and entity drops → RQ_DATA roll
 *  - Attribute modifiers for weapons (WEAPON component) and armor (EQUIPPABLE component)
 *    via ItemAttributeModifierEvent
 *  - SuperficialAbility weapon and armor effects on hit
 *  - Ability cooldown tick and heaven-forge durability/drop protection
 *  - Payload routing
 *
 * RQ data lives in the {@code solriza:rq_data} DataComponent on the stack.
 */
public class RQEventHandler {

    // ── Command registration ──────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Hands the command dispatcher to RQCommands, so its commands are added each time commands
        // are registered.
        RQCommands.register(event.getDispatcher());
    }

    // ── Item roll on craft ────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // The roll happens only on the server side, so one random roll decides the data rather
        // than a second roll made on the client.
        if (event.getEntity().level().isClientSide()) return;
        ItemStack stack = event.getCrafting();
        // shouldAssign skips stacks that already carry data, so a crafted result that already has
        // a roll keeps it.
        if (shouldAssign(stack)) {
            assignRQData(stack, event.getEntity().level().getRandom());
        }
    }

    // ── Item roll on entity drops ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Every item dropped by a dying entity is checked; drops without durability, and drops
        // that already carry data, are left untouched.
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            if (shouldAssign(stack)) {
                // The random source of the dying entity's level drives the roll.
                assignRQData(stack, event.getEntity().level().getRandom());
            }
        }
    }

    /**
     * Returns true for any non-empty item with durability,
     * excluding rarity/quality holder items.
     */
    public static boolean shouldHaveRQ(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Holder items are excluded even if they report durability, so the holders themselves
        // never get rolled data from this code.
        if (stack.getItem() instanceof RarityHolderItem) return false;
        if (stack.getItem() instanceof QualityHolderItem) return false;
        // Max damage above zero is the durability test: items that cannot wear out, such as blocks
        // or food, report zero and are refused.
        return stack.getMaxDamage() > 0;
    }

    /**
     * Adds a not-yet-tagged check on top of shouldHaveRQ; the craft and drop paths use it so that
     * an existing roll is never overwritten.
     */
    private static boolean shouldAssign(ItemStack stack) {
        return shouldHaveRQ(stack) && !stack.has(ModDataComponents.RQ_DATA.get());
    }

    /** Assigns freshly rolled RQ data to the stack; low qualities start partly damaged. */
    public static void assignRQData(ItemStack stack, RandomSource rng) {
        // The data is stored first, and the quality read below comes from this same rolled value.
        RQItemData data = RQItemData.rollInitial(rng);
        stack.set(ModDataComponents.RQ_DATA.get(), data);

        // This is always true for stacks coming through shouldAssign, but this public method can
        // also be called directly with any stack, and the check keeps setDamageValue off items
        // without durability.
        if (stack.getMaxDamage() > 0) {
            if (data.quality() == QualityTier.BROKEN) {
                // Worked example: a max damage of 250 gives (int) 125.0 = 125 damage, half the
                // durability gone. The cast truncates, so half of 33 becomes 16. Qualities other
                // than BROKEN and BASIC set nothing, leaving any damage already on the stack
                // unchanged.
                stack.setDamageValue((int)(stack.getMaxDamage() * 0.5));
            } else if (data.quality() == QualityTier.BASIC) {
                // With a max damage of 250 this gives (int)(250 * 0.2) = 50 damage; with 33 it
                // gives (int) 6.6 = 6.
                stack.setDamageValue((int)(stack.getMaxDamage() * 0.2));
            }
        }
    }

    // ── Attribute application ─────────────────────────────────────────────────

    /**
     * Apply RQ quality/rarity bonuses to weapon component items and armor (EQUIPPABLE) items.
     * RQ data is read from the stack's DataComponent.
     */
    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        RQItemData data = stack.get(ModDataComponents.RQ_DATA.get());
        // Stacks without data get no modifiers at all from this handler.
        if (data == null) return;
        // The total multiplier becomes a bonus fraction: 1.25 gives 0.25, meaning +25 percent, and
        // 1.0 gives 0, which skips the weapon and armor scaling below. A multiplier under 1.0
        // gives a negative fraction, and the modifiers then lower stats.
        double mult = data.getTotalStatMultiplier() - 1.0;

        // ── Weapons (vanilla WEAPON component) ───────────────────────────────
        boolean isWeapon = stack.has(DataComponents.WEAPON);
        // Weapon modifiers are bound to the main hand, so holding the item in the off hand gives
        // none of these bonuses.
        if (isWeapon) {
            if (mult != 0) {
                // ADD_MULTIPLIED_BASE scales the attribute's base value by the fraction: with mult
                // at 0.25, base attack damage gains 25 percent. The fixed id means one stack
                // contributes one modifier per attribute.
                event.addModifier(Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(
                        Identifier.fromNamespaceAndPath("solriza", "rq_atk"),
                        mult, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    EquipmentSlotGroup.MAINHAND);
                // Attack speed gets half the fraction, so a mult of 0.25 adds 12.5 percent of base
                // speed.
                event.addModifier(Attributes.ATTACK_SPEED,
                    new AttributeModifier(
                        Identifier.fromNamespaceAndPath("solriza", "rq_spd"),
                        mult * 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    EquipmentSlotGroup.MAINHAND);
            }
            // Quality reach bonus
            float reach = data.quality().getReachBonus();
            // Reach is a flat ADD_VALUE in blocks, added only when positive. It does not depend on
            // mult, so a quality with a reach bonus extends reach even when the total multiplier
            // is exactly 1.
            if (reach > 0) {
                event.addModifier(Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(
                        Identifier.fromNamespaceAndPath("solriza", "rq_reach"),
                        reach, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);
            }
        }

        // ── Armor (vanilla EQUIPPABLE component) ──────────────────────────────
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        // An item with both a WEAPON and an EQUIPPABLE component gets both sets of modifiers,
        // because the two checks are independent.
        if (equippable != null) {
            EquipmentSlot equipSlot = equippable.slot();
            // Only the four armor slots map to a group; any other equip slot gives null, and the
            // whole armor block is skipped, including the health and knockback bonuses.
            EquipmentSlotGroup armorSlot = switch (equipSlot) {
                case HEAD  -> EquipmentSlotGroup.HEAD;
                case CHEST -> EquipmentSlotGroup.CHEST;
                case LEGS  -> EquipmentSlotGroup.LEGS;
                case FEET  -> EquipmentSlotGroup.FEET;
                default    -> null;
            };
            if (armorSlot != null) {
                // The slot name goes into the armor, toughness, health and knockback ids below.
                // rq_speed has no slot part because only boots add it.
                String slotName = equipSlot.getName();
                if (mult != 0) {
                    // Each piece adds its own armor and toughness points times the bonus, under an
                    // id of its slot, so worn pieces add up instead of replacing each other.
                    double armor = 0, tough = 0;
                    // Reads the item's own ATTRIBUTE_MODIFIERS component, falling back to EMPTY.
                    // Only flat ADD_VALUE entries are summed, so percentage entries do not feed
                    // the bonus, and a piece with no ARMOR entry sums to 0 and gains nothing.
                    for (ItemAttributeModifiers.Entry entry : stack.getOrDefault(
                            DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
                        if (entry.modifier().operation() != AttributeModifier.Operation.ADD_VALUE) continue;
                        if (entry.attribute().equals(Attributes.ARMOR)) armor += entry.modifier().amount();
                        if (entry.attribute().equals(Attributes.ARMOR_TOUGHNESS)) tough += entry.modifier().amount();
                    }
                    // Worked example: a chestplate with 8 armor and 2 toughness at a mult of 0.25
                    // gets +2.0 armor and 2 * 0.25 * 0.5 = +0.25 toughness.
                    event.addModifier(Attributes.ARMOR,
                        new AttributeModifier(
                            Identifier.fromNamespaceAndPath("solriza", "rq_armor_" + slotName),
                            armor * mult, AttributeModifier.Operation.ADD_VALUE),
                        armorSlot);
                    event.addModifier(Attributes.ARMOR_TOUGHNESS,
                        new AttributeModifier(
                            Identifier.fromNamespaceAndPath("solriza", "rq_tough_" + slotName),
                            tough * mult * 0.5, AttributeModifier.Operation.ADD_VALUE),
                        armorSlot);
                }
                // Rarity: flat max-HP bonus per armor piece
                double healthBonus = data.rarity().getArmorHealthBonus();
                // Health and knockback bonuses depend only on rarity, not on mult, so they apply
                // even when the multiplier is 1. Health uses != 0, so a negative rarity value
                // lowers max health, while knockback requires a positive value.
                if (healthBonus != 0) {
                    event.addModifier(Attributes.MAX_HEALTH,
                        new AttributeModifier(
                            Identifier.fromNamespaceAndPath("solriza", "rq_health_" + slotName),
                            healthBonus, AttributeModifier.Operation.ADD_VALUE),
                        armorSlot);
                }
                // Rarity: knockback resistance per piece
                double kbRes = data.rarity().getKnockbackResistanceBonus();
                if (kbRes > 0) {
                    event.addModifier(Attributes.KNOCKBACK_RESISTANCE,
                        new AttributeModifier(
                            Identifier.fromNamespaceAndPath("solriza", "rq_kbres_" + slotName),
                            kbRes, AttributeModifier.Operation.ADD_VALUE),
                        armorSlot);
                }
                // Quality: movement speed from boots
                if (equipSlot == EquipmentSlot.FEET) {
                    float speedMult = data.quality().getMovementSpeedMult();
                    if (speedMult != 0) {
                        event.addModifier(Attributes.MOVEMENT_SPEED,
                            new AttributeModifier(
                                Identifier.fromNamespaceAndPath("solriza", "rq_speed"),
                                speedMult, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                            EquipmentSlotGroup.FEET);
                    }
                }
            }
        }
    }

    // ── Player-equipment tick: cooldowns + heaven-forge invulnerability ───────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // ── Superficial ability cooldown decrement ───────────────────────────
        CompoundTag nbt = player.getPersistentData();
        // This countdown runs on both sides on every tick. Each ability has its own key, a missing
        // key reads as 0, and counts stop at 0 instead of going negative.
        for (SuperficialAbility ab : SuperficialAbility.values()) {
            String key = "solriza_cd_" + ab.name();
            int cd = nbt.getIntOr(key, 0);
            if (cd > 0) nbt.putInt(key, cd - 1);
        }

        // ── Heaven-forge durability protection ───────────────────────────────
        if (player.level().isClientSide()) return;
        // Every equipment slot is checked, hands included, so a heaven-forged weapon or off-hand
        // item is also restored to full durability on each tick.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            RQItemData data = stack.get(ModDataComponents.RQ_DATA.get());
            if (data != null && data.quality().isHeavenForged()) {
                // Writes only when the stack is damaged, so an undamaged stack is left as it is.
                if (stack.getDamageValue() > 0) stack.setDamageValue(0);
            }
        }
    }

    // ── Heaven-forge drop protection on death ────────────────────────────────

    @SubscribeEvent
    public static void onPlayerDeathDrops(LivingDropsEvent event) {
        // Only player deaths are handled; the drops of other entities pass through unchanged.
        if (!(event.getEntity() instanceof Player player)) return;
        // Heaven-forged items are moved from a dead player's drops back into the emptied
        // inventory, so they are not spawned as item entities; onPlayerClone hands them to the
        // respawned player. This handler and onLivingDrops both receive the same drops event.
        event.getDrops().removeIf(drop -> {
            RQItemData d = drop.getItem().get(ModDataComponents.RQ_DATA.get());
            // When add reports false, the drop stays in the list and spawns as usual. Items with
            // data that are not heaven-forged are never offered to the inventory.
            return d != null && d.quality().isHeavenForged() && player.getInventory().add(drop.getItem());
        });
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones that do not come from a death, such as leaving the End, are skipped.
        if (!event.isWasDeath()) return;
        Inventory from = event.getOriginal().getInventory(), to = event.getEntity().getInventory();
        // Slots the game already carried over (keepInventory) are full, so nothing is doubled.
        for (int i = 0; i < from.getContainerSize(); i++) {
            RQItemData d = from.getItem(i).get(ModDataComponents.RQ_DATA.get());
            if (d != null && d.quality().isHeavenForged() && to.getItem(i).isEmpty()) to.setItem(i, from.getItem(i));
        }
    }

    // ── QUALITY: apply break-speed multiplier to any RQ-tracked tool ──────────

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack stack = event.getEntity().getMainHandItem();
        RQItemData data = stack.get(ModDataComponents.RQ_DATA.get());
        if (data == null) return;
        // Uses the full multiplier, not the bonus fraction: 1.25 turns an original speed of 4.0
        // into 5.0. Any main-hand stack with data counts, armor and weapons included.
        float mult = (float) data.getTotalStatMultiplier();
        event.setNewSpeed(event.getOriginalSpeed() * mult);
    }

    // ── Superficial Equipment — Weapon and Armor Effects ─────────────────────

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        // The source's entity is the one credited, such as the shooter of a projectile; when no
        // entity is behind the damage, the instanceof checks below simply fail.
        Entity attacker = event.getSource().getEntity();

        // ── Weapon effects (player attacking victim) ──────────────────────────
        if (attacker instanceof Player player && victim != player) {
            Level level = player.level();
            ItemStack weapon = player.getMainHandItem();
            RQItemData weaponData = weapon.get(ModDataComponents.RQ_DATA.get());
            if (weaponData != null && weaponData.rarity() == RarityTier.SUPERFICIAL) {
                SuperficialAbility ability = weaponData.getAbility();
                // Order matters: the proc roll comes first, and only a successful roll calls
                // checkCooldown, which also starts the cooldown. A failed roll therefore never
                // uses up the cooldown.
                if (ability != null && ability.isWeaponAbility()
                        && rollProc(player, ability)
                        && checkCooldown(player, ability)) {
                    // Passes the amount as it stands now, before a PHANTOM_STEP armor piece on a
                    // player victim can zero it further down in this handler.
                    applyWeaponAbility(ability, player, victim, level, event.getAmount());
                }
            }
        }

        // ── Armor effects (player being hit) ─────────────────────────────────
        if (victim instanceof Player victimPlayer) {
            // Each worn piece is checked in this order, so several superficial pieces can trigger.
            // Two pieces with the same ability share one cooldown key, so once the first fires,
            // the second finds the cooldown running.
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack armor = victimPlayer.getItemBySlot(slot);
                RQItemData data = armor.get(ModDataComponents.RQ_DATA.get());
                if (data != null && data.rarity() == RarityTier.SUPERFICIAL) {
                    SuperficialAbility ability = data.getAbility();
                    if (ability != null && !ability.isWeaponAbility()
                            && rollProc(victimPlayer, ability)
                            && checkCooldown(victimPlayer, ability)) {
                        // attacker may be null here, as for fall damage; the abilities that use it
                        // check its type first.
                        applyArmorAbility(ability, victimPlayer, attacker, slot, event);
                    }
                }
            }
        }
    }

    // ── Vampiric heal on kill ─────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        Entity killer = event.getSource().getEntity();
        // Credit goes to whoever the damage source names, so a projectile kill counts for the
        // shooter; the weapon checked is still whatever is in the main hand.
        if (!(killer instanceof Player player)) return;
        ItemStack weapon = player.getMainHandItem();
        RQItemData data = weapon.get(ModDataComponents.RQ_DATA.get());
        if (data != null && data.rarity() == RarityTier.SUPERFICIAL
                && data.getAbility() == SuperficialAbility.VAMPIRIC) {
            // No proc roll or cooldown applies, so this heal of 8 health, four hearts, fires on
            // every kill.
            player.heal(8.0f);
        }
    }

    // ── Payload routing ───────────────────────────────────────────────────────

    public static void handleRerollRequest(RerollRequestPayload payload, IPayloadContext ctx) {
        // The payload arrives off the main thread, so the menu work is queued onto it. The
        // instanceof check makes the action run only when the player has this menu open.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (player.containerMenu instanceof RefinementNexusMenu menu) {
                menu.tryReroll(player);
            }
        });
    }

    public static void handleGemLockRequest(GemLockPayload payload, IPayloadContext ctx) {
        // Follows the same queued, open-menu pattern as the reroll handler, calling the gem lock
        // instead.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (player.containerMenu instanceof RefinementNexusMenu menu) {
                menu.applyGemLock(player);
            }
        });
    }

    // ── SuperficialAbility helpers ────────────────────────────────────────────

    private static boolean rollProc(Player player, SuperficialAbility ability) {
        // A chance of 1 or more skips the random draw.
        float chance = ability.getProcChance();
        if (chance >= 1.0f) return true;
        // nextFloat returns a value in [0, 1), so a chance of 0.25 fires on about one hit in four,
        // and a chance of 0 never fires.
        return player.level().getRandom().nextFloat() < chance;
    }

    /**
     * Checks and starts the cooldown in one call. A zero or negative cooldown always passes
     * without touching NBT; otherwise a running count fails, and a count of zero passes and stores
     * the full cooldown. With 100 ticks, onPlayerTick counts it back to 0 about 100 ticks later.
     */
    private static boolean checkCooldown(Player player, SuperficialAbility ability) {
        int cd = ability.getCooldownTicks();
        if (cd <= 0) return true;
        CompoundTag nbt = player.getPersistentData();
        String key = "solriza_cd_" + ability.name();
        int remaining = nbt.getIntOr(key, 0);
        if (remaining > 0) return false;
        nbt.putInt(key, cd);
        return true;
    }

    private static void applyWeaponAbility(SuperficialAbility ability, Player attacker,
                                             LivingEntity victim, Level level, float damage) {
        switch (ability) {
            case LIGHTNING_STRIKE -> {
                // A real bolt is spawned only for non-player victims on a server level; player
                // victims, and any call on a client level, take 13 magic damage instead.
                if (!(victim instanceof Player) && level instanceof ServerLevel sl) {
                    LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, sl);
                    bolt.setPos(victim.getX(), victim.getY(), victim.getZ());
                    // A bolt that is not visual-only deals its normal damage and can start fires.
                    bolt.setVisualOnly(false);
                    sl.addFreshEntity(bolt);
                } else {
                    // Fallback for player victims: magic damage
                    victim.hurt(level.damageSources().magic(), 13.0f);
                }
            }
            case LIFESTEAL -> attacker.heal(4.0f);
            case CHAIN_DAMAGE -> {
                // Searches a box five blocks around the victim's block, leaving out the victim,
                // the attacker and all players.
                List<LivingEntity> nearby = level.getEntitiesOfClass(
                    LivingEntity.class,
                    new AABB(victim.blockPosition()).inflate(5),
                    e -> e != victim && e != attacker && !(e instanceof Player));
                int hits = 0;
                for (LivingEntity e : nearby) {
                    // The post-increment stops after two entities: hits is 0 and then 1 for the
                    // first two, and 2 breaks the loop. Each takes half the triggering damage, so
                    // a 10-damage hit deals 5 to each of two nearby mobs.
                    if (hits++ >= 2) break;
                    e.hurt(level.damageSources().magic(), damage * 0.5f);
                }
            }
            // Durations are in ticks and amplifier 1 is level II: Poison II for 5 seconds here,
            // and Wither II for 3 seconds below.
            case POISON_TOUCH -> victim.addEffect(
                new MobEffectInstance(MobEffects.POISON, 100, 1));
            case WITHER_TOUCH -> victim.addEffect(
                new MobEffectInstance(MobEffects.WITHER, 60, 1));
            case BERSERKER -> {
                // Bonus damage scaling with the player's missing health
                float healthRatio = attacker.getHealth() / attacker.getMaxHealth();
                float bonus = (1.0f - healthRatio) * 1.5f;
                victim.hurt(level.damageSources().magic(), damage * bonus);
            }
            case EXPLOSIVE_STRIKE -> {
                if (level instanceof ServerLevel sl) {
                    // A size 1.5 explosion centred on the victim and credited to the attacker; the
                    // NONE interaction leaves blocks intact, but other entities nearby can be
                    // caught too.
                    sl.explode(attacker, null, null,
                        victim.getX(), victim.getY(), victim.getZ(),
                        1.5f, false, Level.ExplosionInteraction.NONE);
                }
            }
            case SOUL_REND -> {
                // Bonus magic damage to victims below 50% HP + heal the player
                if (victim.getHealth() < victim.getMaxHealth() * 0.5f) {
                    victim.hurt(level.damageSources().magic(), 6.0f);
                    attacker.heal(6.0f);
                }
            }
            case SPECTRAL_STRIKE -> {
                // Extra magic hit scaled from the original damage
                victim.hurt(level.damageSources().magic(), damage * 0.6f);
            }
            case STORM_CALL -> {
                // Three lightning bolts scattered around the victim
                if (level instanceof ServerLevel sl) {
                    RandomSource rng = sl.getRandom();
                    for (int i = 0; i < 3; i++) {
                        // Each offset is uniform in [-4, 4) blocks on x and z at the victim's
                        // height, so a bolt can land up to four blocks away on each axis and may
                        // miss the victim.
                        double ox = (rng.nextDouble() - 0.5) * 8.0;
                        double oz = (rng.nextDouble() - 0.5) * 8.0;
                        LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, sl);
                        bolt.setPos(victim.getX() + ox, victim.getY(), victim.getZ() + oz);
                        bolt.setVisualOnly(false);
                        sl.addFreshEntity(bolt);
                    }
                }
            }
            case CURSED_BLADE -> {
                // Apply a random negative effect to the victim
                int roll = level.getRandom().nextInt(4);
                victim.addEffect(switch (roll) {
                    case 0 -> new MobEffectInstance(MobEffects.BLINDNESS, 80, 0);
                    case 1 -> new MobEffectInstance(MobEffects.NAUSEA, 100, 0);
                    case 2 -> new MobEffectInstance(MobEffects.WEAKNESS, 80, 0);
                    default -> new MobEffectInstance(MobEffects.MINING_FATIGUE, 80, 0);
                });
            }
            case VOID_TOUCH -> {
                // Lifts the target briefly (levitation)
                victim.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 40, 1));
            }
            // Armor abilities and any other value do nothing here; the caller already passes only
            // weapon abilities.
            default -> {
            }
        }
    }

    private static void applyArmorAbility(SuperficialAbility ability, Player player,
                                            Entity attacker, EquipmentSlot slot,
                                            LivingIncomingDamageEvent event) {
        Level level = player.level();
        switch (ability) {
            case FIRE_AURA -> {
                // Only living attackers are set alight; a null or non-living source does nothing.
                if (attacker instanceof LivingEntity living) living.igniteForSeconds(5.0f);
            }
            case SHOCKWAVE -> {
                // Every third hit on this slot releases a knockback blast
                String key = "solriza_hits_" + slot.getName();
                CompoundTag nbt = player.getPersistentData();
                int hits = nbt.getIntOr(key, 0) + 1;
                // On the third counted hit the counter resets to 0, and every living entity within
                // four blocks of the player takes 7 magic damage and is pushed.
                if (hits >= 3) {
                    nbt.putInt(key, 0);
                    List<LivingEntity> nearby = level.getEntitiesOfClass(
                        LivingEntity.class,
                        new AABB(player.blockPosition()).inflate(4),
                        e -> e != player);
                    for (LivingEntity e : nearby) {
                        e.hurt(level.damageSources().magic(), 7.0f);
                        double dx = e.getX() - player.getX();
                        double dz = e.getZ() - player.getZ();
                        double len = Math.sqrt(dx * dx + dz * dz);
                        // The direction is normalised on the horizontal plane, giving a push of
                        // strength 2 outward plus 0.5 upward. An entity directly above the player
                        // has a length of 0, so it is damaged but not pushed.
                        if (len > 0) e.push(dx / len * 2.0, 0.5, dz / len * 2.0);
                    }
                } else {
                    nbt.putInt(key, hits);
                }
            }
            case THORNS_ENHANCED -> {
                if (attacker instanceof LivingEntity a) {
                    // Reflects 40 percent of the amount as it stands: 10 incoming damage returns
                    // 4. A PHANTOM_STEP piece in an earlier slot leaves 0 to reflect.
                    a.hurt(level.damageSources().magic(), event.getAmount() * 0.4f);
                }
            }
            case FREEZE -> {
                // Every living entity within five blocks except the player, the attacker and other
                // players included, gets Slowness III for 3 seconds.
                List<LivingEntity> nearby = level.getEntitiesOfClass(
                    LivingEntity.class,
                    new AABB(player.blockPosition()).inflate(5),
                    e -> e != player);
                for (LivingEntity e : nearby) {
                    e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2));
                }
            }
            case AEGIS -> {
                // Health is read before this hit lands: a 20-health player at 7 qualifies (0.35)
                // and at 8 does not (exactly 0.4). The effect is Absorption II for 20 seconds.
                if (player.getHealth() / player.getMaxHealth() < 0.4f) {
                    player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 400, 1));
                }
            }
            case BLAZE_WARD -> {
                // On fire/explosion damage: extinguish and grant fire resistance
                // Lower-cased first, since the game's fire ids are inFire and onFire; any source
                // whose id contains one of these words counts.
                String srcId = event.getSource().getMsgId().toLowerCase();
                if (srcId.contains("fire") || srcId.contains("burn") || srcId.contains("lava")
                        || srcId.contains("explosion") || srcId.contains("blast")) {
                    player.clearFire();
                    // Fire Resistance for 200 ticks, ten seconds.
                    player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0));
                }
            }
            case PHANTOM_STEP -> {
                // Negates the incoming damage
                event.setAmount(0);
            }
            // Weapon abilities and unhandled values do nothing here.
            default -> {
            }
        }
    }
}
