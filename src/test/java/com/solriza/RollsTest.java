/*
 * Drives the mod's gameplay handlers by posting NeoForge events on the global bus and then looking
 * at the stacks and players involved. It covers rolling rarity and quality on crafting and on mob
 * drops, the attribute modifiers and mining speed that follow the tiers, Heaven-Forged repair and
 * its return after death, the power level and XP cost at their bounds, and the cooldown countdown.
 * Expected rolls are rebuilt with RandomSource.create and the same seed given to TestWorld. Those
 * tests therefore rely on the handlers drawing from the level random in the same order as
 * RQItemData.rollInitial does.
 */
package com.solriza;

import static com.solriza.TestWorld.*;
import static com.solriza.core.QualityTier.*;
import static com.solriza.core.RarityTier.*;
import static com.solriza.menu.RefinementNexusMenu.getXpCost;
import static org.junit.jupiter.api.Assertions.*;

import com.solriza.core.*;
import com.solriza.registry.ModItems;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

class RollsTest {

    /**
     * Returns the posted event so a test can read fields the handlers changed, such as the new
     * break speed.
     */
    private static <E extends Event> E post(E event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /**
     * Reads the data after the event, so a stack the handlers did not roll gives null.
     */
    private static RQItemData craft(TestWorld w, ItemStack stack) {
        post(new PlayerEvent.ItemCraftedEvent(w.player, stack));
        return data(stack);
    }

    /**
     * Each stack is wrapped in an ItemEntity at a fixed spot and the list goes out with magic
     * damage. What comes back is the items still in the list after the handlers ran, in order, so
     * a stack a handler removed simply goes missing.
     */
    private static List<ItemStack> drop(LivingEntity dying, ItemStack... stacks) {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack s : stacks) drops.add(new ItemEntity(dying.level(), 0, 64, 0, s));
        post(new LivingDropsEvent(dying, dying.level().damageSources().magic(), drops));
        return drops.stream().map(ItemEntity::getItem).toList();
    }

    /**
     * Only modifiers with the solriza namespace count, keyed by id path. Amounts are rounded to
     * four decimals so that float noise compares equal. Collectors.toMap throws on a duplicate
     * key, so two mod modifiers sharing an id path fail the test.
     */
    private static Map<String, Double> mods(ItemStack stack) {
        return stack.getAttributeModifiers().modifiers().stream()
                .filter(e -> e.modifier().id().getNamespace().equals("solriza"))
                .collect(Collectors.toMap(e -> e.modifier().id().getPath(),
                        e -> Math.round(e.modifier().amount() * 1e4) / 1e4));
    }

    @Test
    void craftRollsDataFromTheLevelRandom() {
        // Both sides use seed 7, so the crafted stack must hold exactly the first roll of a fresh
        // RandomSource.
        assertEquals(RQItemData.rollInitial(RandomSource.create(7)), craft(new TestWorld(7), new ItemStack(SWORD)));
    }

    @Test
    void dropsRollEachDurableStack() {
        TestWorld w = new TestWorld(7);
        ItemStack sword = new ItemStack(SWORD), boots = new ItemStack(BOOTS);
        drop(new LivingEntity(new EntityType<>("zombie"), w.level), sword, boots);
        // One generator rolled twice: the sword must get the first roll and the boots the second,
        // so the handler rolls stacks in list order with one roll each.
        RandomSource rng = RandomSource.create(7);
        assertEquals(RQItemData.rollInitial(rng), data(sword));
        assertEquals(RQItemData.rollInitial(rng), data(boots));
    }

    @Test
    void statModifiersFollowTheTiers() {
        assertEquals(Map.of("rq_atk", 0.725, "rq_spd", 0.3625, "rq_reach", 0.5),
                mods(withData(SWORD, EPIC, EXCEPTIONAL, null)));
        // the boots' own 3 armour and 2 toughness points scaled by the +62.5 % bonus
        assertEquals(Map.of("rq_armor_feet", 1.875, "rq_tough_feet", 0.625, "rq_health_feet", 4.0, "rq_kbres_feet", 0.05,
                "rq_speed", 0.03), mods(withData(BOOTS, LEGENDARY, SUPERIOR, null)));
        // Same rarity as the first sword but Superior instead of Exceptional gives no reach, so
        // reach is gated by quality.
        assertFalse(mods(withData(SWORD, EPIC, SUPERIOR, null)).containsKey("rq_reach"));
        // Same quality as the boots above but Epic instead of Legendary gives no knockback
        // resistance, so that bonus is gated by rarity.
        assertFalse(mods(withData(BOOTS, EPIC, SUPERIOR, null)).containsKey("rq_kbres_feet"));
    }

    @Test
    void miningSpeedScalesByTotalMultiplier() {
        TestWorld w = new TestWorld(1);
        w.player.setItemSlot(EquipmentSlot.MAINHAND, withData(SWORD, MYTHIC, REFINED, null));
        // The break speed goes from 4 to 6.6, so the total multiplier for Mythic and Refined is
        // 6.6 / 4 = 1.65.
        assertEquals(6.6f, post(new PlayerEvent.BreakSpeed(w.player, 4f)).getNewSpeed(), 1e-4f);
    }

    @Test
    void heavenForgedIsRepairedWhenWornAndKeptOnDeath() {
        TestWorld w = new TestWorld(1);
        // Both stacks carry 90 damage; only the Heaven-Forged one may be repaired.
        ItemStack forged = withData(BOOTS, COMMON, HEAVEN_FORGED, null), plain = withData(SWORD, COMMON, SUPERIOR, null);
        forged.setDamageValue(90);
        plain.setDamageValue(90);
        w.player.setItemSlot(EquipmentSlot.FEET, forged);
        w.player.setItemSlot(EquipmentSlot.MAINHAND, plain);
        // A single tick is enough to bring worn Heaven-Forged gear back to zero damage.
        post(new PlayerTickEvent.Post(w.player));
        assertEquals(0, forged.getDamageValue());
        assertEquals(90, plain.getDamageValue());
        // the game empties the inventory into the drops, then respawns the player as a new one
        w.player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        w.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Heaven-Forged stacks must be taken out of a player's drops while plain ones stay.
        assertEquals(List.of(plain), drop(w.player, forged, plain));
        ServerPlayer respawned = new ServerPlayer(w.level, "Steve", 2);
        // The third argument marks the clone as a death respawn. The stack removed from the drops
        // must come back as the very same instance, in slot 0 of the new player.
        post(new PlayerEvent.Clone(respawned, w.player, true));
        assertSame(forged, respawned.getInventory().getItem(0));
    }

    @Test
    void onlyDurableStacksWithoutDataQualify() {
        TestWorld w = new TestWorld(1);
        ItemStack kept = withData(SWORD, COMMON, HEAVEN_FORGED, null);
        RQItemData before = data(kept);
        // Neither gem holder, a stack of eight non-durable sticks, nor a stack that already has
        // data may get a new roll.
        ItemStack[] stacks = {new ItemStack(ModItems.RARITY_HOLDER.get()), new ItemStack(ModItems.QUALITY_HOLDER.get()),
                new ItemStack(STICK, 8), kept};
        for (ItemStack s : stacks) craft(w, s);
        assertEquals(List.of(stacks), drop(new LivingEntity(new EntityType<>("zombie"), w.level), stacks)); // a mob keeps Heaven-Forged drops
        for (int i = 0; i < 3; i++) assertNull(data(stacks[i]));
        // The existing data object is left as it was, not re-rolled or copied.
        assertSame(before, data(kept));
    }

    @Test
    void brokenStartsAtHalfDamageAndBasicAtAFifth() {
        Set<QualityTier> seen = EnumSet.noneOf(QualityTier.class);
        // Tries up to 500 seeds, stopping once both Broken and Basic have been seen. For the
        // sword's 250 durability, Broken starts at 125 damage, Basic at 50 and every other tier at
        // 0.
        for (long seed = 0; seed < 500 && !seen.containsAll(List.of(BROKEN, BASIC)); seed++) {
            ItemStack s = new ItemStack(SWORD);
            QualityTier q = craft(new TestWorld(seed), s).quality();
            seen.add(q);
            assertEquals(q == BROKEN ? 125 : q == BASIC ? 50 : 0, s.getDamageValue(), q.name());
        }
        // If 500 seeds never produce one of the two tiers, the damage rule above was never checked
        // for it.
        assertTrue(seen.containsAll(List.of(BROKEN, BASIC)), seen.toString());
    }

    @Test
    void initialRollsGiveEveryTierButSuperficialAndHeavenForged() {
        RandomSource rng = RandomSource.create(3);
        Set<RarityTier> rarities = EnumSet.noneOf(RarityTier.class);
        Set<QualityTier> qualities = EnumSet.noneOf(QualityTier.class);
        // 5000 rolls from one seed must reach every rarity except Superficial and every quality
        // except Heaven-Forged, and never set a superficial ability.
        for (int i = 0; i < 5000; i++) {
            RQItemData d = RQItemData.rollInitial(rng);
            rarities.add(d.rarity());
            qualities.add(d.quality());
            assertNull(d.superficialAbility());
        }
        assertEquals(EnumSet.complementOf(EnumSet.of(SUPERFICIAL)), rarities);
        assertEquals(EnumSet.complementOf(EnumSet.of(HEAVEN_FORGED)), qualities);
    }

    @Test
    void totalMultiplierOfOneAddsNoAtkOrArmor() {
        // Superficial 2.0 x Broken 0.5
        assertEquals(Map.of(), mods(withData(SWORD, SUPERFICIAL, BROKEN, null)));
        // Health, knockback resistance and speed on boots remain even when the total multiplier is
        // 1, and speed can be negative.
        assertEquals(Map.of("rq_health_feet", 6.0, "rq_kbres_feet", 0.15, "rq_speed", -0.15),
                mods(withData(BOOTS, SUPERFICIAL, BROKEN, null)));
    }

    @Test
    void powerLevelAndXpCostAtTheirBounds() {
        RQItemData low = new RQItemData(COMMON, BROKEN, false, false, null),
                mid = new RQItemData(EPIC, REFINED, false, false, null),
                top = new RQItemData(SUPERFICIAL, HEAVEN_FORGED, false, false, null);
        // Common and Broken is the floor at 1, and Superficial with Heaven-Forged is the top at
        // 100; the XP cost runs from 1 to 7 over the same tiers.
        assertEquals(List.of(1, 46, 100), List.of(low.getPowerLevel(), mid.getPowerLevel(), top.getPowerLevel()));
        assertEquals(List.of(1, 4, 7), List.of(getXpCost(low), getXpCost(mid), getXpCost(top)));
    }

    @Test
    void cooldownsCountDownToZeroOnBothSides() {
        // Runs once for the TestWorld server player and once for a plain Player in a separately
        // built Level, matching the test's "both sides".
        for (Player p : List.of(new TestWorld(1).player, new Player(new Level(true, RandomSource.create(1)), "Alex"))) {
            CompoundTag nbt = p.getPersistentData();
            nbt.putInt("solriza_cd_AEGIS", 2);
            // Starting from 2, three ticks give 1, 0, 0: the value stops at zero and the key stays
            // stored, since a missing key would read as -1.
            for (int expected : new int[] {1, 0, 0}) {
                post(new PlayerTickEvent.Post(p));
                assertEquals(expected, nbt.getIntOr("solriza_cd_AEGIS", -1));
            }
        }
    }
}
