/*
 * Tests each item ability by building a fresh TestWorld per case. Each case equips the player with
 * a sword or boots carrying the ability, then posts NeoForge events straight on the event bus:
 * incoming damage, death and player tick. It then checks health, effects, lightning bolts and
 * explosions. The level seed decides whether an ability procs, because the proc roll draws from
 * the level's random.
 */
package com.solriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solriza.core.QualityTier;
import com.solriza.core.RarityTier;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

class AbilitiesTest {
    /** Level seed whose first nextFloat() (0.098) is below every proc chance. */
    private static final long PROC = 4096;
    /** Level seed whose first nextFloat() (0.731) fails a 0.35 proc and whose second (0.100) passes. */
    private static final long FAIL_THEN_PROC = 1;

    /**
     * HAND selects the sword in equip. Every other slot gets the boots item, including HEAD in the
     * shockwave test.
     */
    private static final EquipmentSlot HAND = EquipmentSlot.MAINHAND, FEET = EquipmentSlot.FEET;

    private TestWorld w;
    private LivingEntity foe;

    /**
     * The mob is placed at height 0 and added to the level, so entity scans and area effects can
     * find it.
     */
    private LivingEntity mob(double x, double z) {
        LivingEntity mob = new LivingEntity(new EntityType<>("zombie"), w.level);
        mob.setPos(x, 0, z);
        w.level.addFreshEntity(mob);
        return mob;
    }

    private void equip(EquipmentSlot slot, String ability) {
        // Every ability item gets Superficial rarity and Standard quality; only the item and the
        // ability string differ per case.
        w.player.setItemSlot(slot, TestWorld.withData(slot == HAND ? TestWorld.SWORD : TestWorld.BOOTS,
                RarityTier.SUPERFICIAL, QualityTier.STANDARD, ability));
    }

    /** A fresh world: Steve at the origin with the given health and ability, a zombie at (1, 0, 1). */
    private void world(long seed, float health, EquipmentSlot slot, String ability) {
        // Each call replaces the world and the foe, so cases run in sequence in one test share no
        // state.
        w = new TestWorld(seed);
        w.player.setHealth(health);
        foe = mob(1, 1);
        equip(slot, ability);
    }

    private LivingIncomingDamageEvent post(LivingEntity victim, DamageSource source) {
        // Every posted hit carries 10 damage. The event is returned so callers can read the amount
        // after handlers change it.
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(victim, source, 10));
    }

    private void hit(LivingEntity victim) {
        post(victim, w.level.damageSources().playerAttack(w.player));
    }

    private LivingIncomingDamageEvent hitByFoe() {
        return post(w.player, w.level.damageSources().mobAttack(foe));
    }

    private List<LightningBolt> bolts() {
        // Finds bolts by scanning all entities in the level. The list is rebuilt on each call, so
        // a second call also sees newly spawned bolts.
        return w.level.getEntities().stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
    }

    @Test
    void weaponHitCallsLightningAtTheVictim() {
        world(PROC, 20, HAND, "LIGHTNING_STRIKE");
        hit(foe);
        assertEquals(1, bolts().size());
        LightningBolt bolt = bolts().get(0);
        assertEquals(new Vec3(1, 0, 1), new Vec3(bolt.getX(), bolt.getY(), bolt.getZ()));
    }

    @Test
    void armourHitWithPhantomStepNegatesTheDamage() {
        world(PROC, 20, FEET, "PHANTOM_STEP");
        assertEquals(0, hitByFoe().getAmount());
    }

    @Test
    void killWithVampiricWeaponHeals8() {
        world(PROC, 10, HAND, "VAMPIRIC");
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(foe, w.level.damageSources().playerAttack(w.player)));
        assertEquals(18, w.player.getHealth());
    }

    @Test
    void eachWeaponAbilityDoesItsEffect() {
        world(PROC, 20, HAND, "LIGHTNING_STRIKE");
        ServerPlayer alex = new ServerPlayer(w.level, "Alex", 0);
        w.level.addFreshEntity(alex);
        // A player victim is not struck by lightning: the bolt list stays empty.
        hit(alex);
        assertEquals(7, alex.getHealth());
        assertTrue(bolts().isEmpty());

        world(PROC, 10, HAND, "LIFESTEAL");
        hit(foe);
        // The player starts at 10 health and ends at 14, so a 10-damage hit heals 4.
        assertEquals(14, w.player.getHealth());

        world(PROC, 20, HAND, "CHAIN_DAMAGE");
        List<LivingEntity> near = List.of(mob(2, 1), mob(3, 1), mob(6, 1));
        LivingEntity far = mob(8, 1);
        hit(foe);
        // The foe is at x 1 and the mobs are 1, 2, 5 and 7 blocks away. The two nearest drop from
        // 20 to 15, and the ones at 5 and 7 stay at 20. The values are sorted because the order of
        // mobs in the list is not fixed.
        assertEquals(List.of(15f, 15f, 20f), near.stream().map(LivingEntity::getHealth).sorted().toList());
        // The foe keeps 20 because posting the event does not apply its damage to the victim.
        assertEquals(List.of(20f, 20f), List.of(foe.getHealth(), far.getHealth()));

        for (var e : Map.of("POISON_TOUCH", new MobEffectInstance(MobEffects.POISON, 100, 1),
                "WITHER_TOUCH", new MobEffectInstance(MobEffects.WITHER, 60, 1),
                "VOID_TOUCH", new MobEffectInstance(MobEffects.LEVITATION, 40, 1)).entrySet()) {
            world(PROC, 20, HAND, e.getKey());
            hit(foe);
            assertEquals(e.getValue(), foe.getEffect(e.getValue().getEffect()), e.getKey());
        }

        world(PROC, 5, HAND, "BERSERKER");
        hit(foe);
        // With the player at 5 health the expected value is 20 - 10 × 0.75 × 1.5 = 20 - 11.25 =
        // 8.75.
        assertEquals(20 - 10 * 0.75f * 1.5f, foe.getHealth());

        world(PROC, 20, HAND, "EXPLOSIVE_STRIKE");
        hit(foe);
        assertEquals(List.of(new Vec3(1, 0, 1)), w.level.explosions);

        for (float health : new float[] {10, 9}) {
            world(PROC, 10, HAND, "SOUL_REND");
            foe.setHealth(health);
            hit(foe);
            // A foe at 10 is untouched. A foe at 9 drops to 3 while the player rises from 10 to
            // 16, a transfer of 6.
            assertEquals(health < 10 ? List.of(3f, 16f) : List.of(10f, 10f), List.of(foe.getHealth(), w.player.getHealth()));
        }

        world(PROC, 20, HAND, "SPECTRAL_STRIKE");
        hit(foe);
        // The foe loses 6 health, from 20 to 14.
        assertEquals(14, foe.getHealth());

        world(PROC, 20, HAND, "STORM_CALL");
        hit(foe);
        assertEquals(3, bolts().size());
        for (LightningBolt b : bolts()) {
            // Each of the three bolts lands within 4 blocks of the foe on x and z, at ground
            // height 0.
            assertTrue(Math.abs(b.getX() - 1) <= 4 && Math.abs(b.getZ() - 1) <= 4 && b.getY() == 0);
        }

        world(PROC, 20, HAND, "CURSED_BLADE");
        hit(foe);
        // Exactly one of the four effects is applied, never several.
        assertEquals(1, Stream.of(MobEffects.BLINDNESS, MobEffects.NAUSEA, MobEffects.WEAKNESS, MobEffects.MINING_FATIGUE)
                .filter(e -> foe.getEffect(e) != null).count());
    }

    @Test
    void eachArmourAbilityDoesItsEffect() {
        world(PROC, 20, FEET, "FIRE_AURA");
        hitByFoe();
        // The attacker burns for 100 ticks.
        assertEquals(100, foe.getRemainingFireTicks());

        world(PROC, 20, FEET, "THORNS_ENHANCED");
        hitByFoe();
        // The attacker drops from 20 to 16 health.
        assertEquals(16, foe.getHealth());

        world(PROC, 20, FEET, "FREEZE");
        LivingEntity far = mob(7, 1);
        hitByFoe();
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2), foe.getEffect(MobEffects.SLOWNESS));
        // The foe at (1, 0, 1) is slowed, but a mob 6 blocks further away is not, and neither is
        // the wearer.
        assertNull(far.getEffect(MobEffects.SLOWNESS));
        assertNull(w.player.getEffect(MobEffects.SLOWNESS));

        for (float health : new float[] {7, 8}) {
            world(PROC, health, FEET, "AEGIS");
            hitByFoe();
            // The cutoff lies between 7 and 8 health: at 7 the player gains Absorption for 400
            // ticks, at 8 nothing.
            assertEquals(health < 8 ? new MobEffectInstance(MobEffects.ABSORPTION, 400, 1) : null,
                    w.player.getEffect(MobEffects.ABSORPTION));
        }

        for (int i = 0; i < 3; i++) {
            world(PROC, 20, FEET, "BLAZE_WARD");
            w.player.igniteForSeconds(5);
            DamageSources s = w.level.damageSources();
            // Case 0 is standing in fire, 1 is burning, 2 is a melee hit. igniteForSeconds(5) sets
            // 100 fire ticks.
            post(w.player, List.of(s.inFire(), s.onFire(), s.mobAttack(foe)).get(i));
            // Only the two fire sources put out the flames and grant Fire Resistance; a mob attack
            // leaves all 100 ticks.
            assertEquals(i < 2 ? 0 : 100, w.player.getRemainingFireTicks());
            assertEquals(i < 2, w.player.getEffect(MobEffects.FIRE_RESISTANCE) != null);
        }
    }

    @Test
    void shockwaveFiresOnEveryThirdHitPerSlot() {
        world(PROC, 20, FEET, "SHOCKWAVE");
        equip(EquipmentSlot.HEAD, "SHOCKWAVE");
        foe.setPos(2, 0, 0);
        LivingEntity far = mob(6, 0);
        hitByFoe();
        hitByFoe();
        // The first two hits do nothing. Each equipped slot counts its own hits.
        assertEquals(20, foe.getHealth());
        hitByFoe();
        // Both slots reach their third hit together: 7 damage and a push from each.
        assertEquals(List.of(6f, 20f, 20f), Stream.of(foe, far, w.player).map(LivingEntity::getHealth).toList());
        assertEquals(new Vec3(4, 1, 0), foe.getDeltaMovement());
    }

    @Test
    void procDrawsFromTheLevelRandomAndCooldownCountsPlayerTicks() {
        world(FAIL_THEN_PROC, 20, HAND, "VOID_TOUCH");
        hit(foe);
        // The first hit uses the 0.731 draw and fails. The second hit uses the next draw from the
        // same level random, so each hit consumes one draw.
        assertNull(foe.getEffect(MobEffects.LEVITATION));
        hit(foe);
        assertNotNull(foe.getEffect(MobEffects.LEVITATION));

        world(PROC, 20, HAND, "LIGHTNING_STRIKE");
        hit(foe);
        for (int i = 0; i < 59; i++) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(w.player));
        }
        hit(foe);
        // After the first bolt, 59 post-tick events are not enough to end the cooldown.
        assertEquals(1, bolts().size());
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(w.player));
        hit(foe);
        // The 60th tick ends it, so the cooldown is counted in player ticks posted as
        // PlayerTickEvent.Post.
        assertEquals(2, bolts().size());
    }
}
