/*
 * Lists the twenty abilities a SUPERFICIAL item can carry, each with display text, a proc chance
 * and a cooldown in ticks, and splits them into weapon (on hit) and armor (on damage taken) kinds.
 * RQItemData stores an ability as its constant name when rolling and resolves it back through
 * byKey, so renaming a constant changes how stored names resolve. Selection is uniform across all
 * constants, whatever their kind.
 */
package com.solriza.core;

import net.minecraft.util.RandomSource;

/**
 * Abilities bestowed by Superficial RQ items. Each ability triggers actively
 * when the event conditions are met (e.g., on hit, on damage taken) and is
 * gated by a per-ability cooldown.
 */
public enum SuperficialAbility {

    /**
     * Descriptions are display text only, and the chances and cooldowns they quote are held
     * separately in procChance and cooldownTicks, so a change to one must be repeated in the
     * other; for example, AEGIS's 400 ticks matches its stated 20 s.
     */
    LIGHTNING_STRIKE("Lightning Strike",  "Calls down a lightning bolt on hit", 1.0f, 60),
    SHOCKWAVE("Shockwave", "Every 3 hits taken, releases a shockwave dealing 7 damage with strong knockback", 1.0f, 0),
    LIFESTEAL("Lifesteal",                "30% chance to heal 4 HP on hit", 0.30f, 20),
    CHAIN_DAMAGE("Chain Strike",          "50% chance to chain 50% damage to up to 2 nearby enemies", 0.50f, 20),
    POISON_TOUCH("Venom Touch",           "40% chance to apply Poison II on hit (5s)", 0.40f, 60),
    WITHER_TOUCH("Wither Touch",          "35% chance to apply Wither II on hit (3s)", 0.35f, 60),
    BERSERKER("Berserker",                "Deal bonus damage equal to your missing health percentage (max +150%)", 1.0f, 0),
    EXPLOSIVE_STRIKE("Explosive Strike",  "25% chance to create a small explosion on hit (no block damage)", 0.25f, 60),
    VAMPIRIC("Vampiric",                  "Restores 8 HP upon killing an enemy", 1.0f, 0),
    SOUL_REND("Soul Rend",                "40% chance to steal 6 HP from enemies below 50% health", 0.40f, 40),
    SPECTRAL_STRIKE("Spectral Strike",    "35% chance to deal bonus magic damage equal to 60% of weapon damage (ignores armor)", 0.35f, 20),
    STORM_CALL("Storm Call",              "15% chance to call down 3 lightning bolts around the target", 0.15f, 120),
    CURSED_BLADE("Cursed Blade",          "30% chance to inflict a random curse on hit (Blindness, Nausea, Weakness, or Mining Fatigue)", 0.30f, 60),
    VOID_TOUCH("Void Touch",              "35% chance to levitate the enemy for 2 seconds", 0.35f, 40),
    FIRE_AURA("Fire Aura",                "40% chance to ignite attackers for 5 seconds when hit", 0.40f, 10),
    FREEZE("Frost Touch",                 "35% chance to apply Slowness III to nearby enemies when hit (3s)", 0.35f, 40),
    THORNS_ENHANCED("Enhanced Thorns",    "Reflects 40% of incoming damage back at the attacker", 1.0f, 0),
    AEGIS("Aegis",        "When hit below 40% health, gain 4 absorption HP (20s cooldown)", 1.0f, 400),
    BLAZE_WARD("Blaze Ward", "When hit by fire or explosion, extinguish yourself and gain Fire Resistance for 10s", 1.0f, 200),
    PHANTOM_STEP("Phantom Step",          "25% chance to negate incoming damage entirely", 0.25f, 80);

    private final String displayName;
    private final String description;
    /** Chance the ability procs on trigger (0.0–1.0). 1.0 = always procs. */
    private final float procChance;
    /** Cooldown in ticks between triggers (20 ticks = 1 second). 0 = no cooldown. */
    private final int cooldownTicks;

    SuperficialAbility(String displayName, String description, float procChance, int cooldownTicks) {
        this.displayName = displayName;
        this.description = description;
        this.procChance = procChance;
        this.cooldownTicks = cooldownTicks;
    }

    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public float getProcChance() { return procChance; }
    public int getCooldownTicks() { return cooldownTicks; }

    /** Returns true if this ability triggers from weapon attacks (on hit), false if from armor (on damage taken). */
    public boolean isWeaponAbility() {
        // Thirteen abilities are listed as weapon abilities; the other seven, and any new constant
        // not added to this list, fall through to the armor side.
        return switch (this) {
            case LIGHTNING_STRIKE, LIFESTEAL, CHAIN_DAMAGE,
                 POISON_TOUCH, WITHER_TOUCH, BERSERKER, EXPLOSIVE_STRIKE,
                 VAMPIRIC, SOUL_REND, SPECTRAL_STRIKE, STORM_CALL,
                 CURSED_BLADE, VOID_TOUCH -> true;
            default -> false;
        };
    }

    /**
     * Cached so that random does not copy the array on each call.
     */
    private static final SuperficialAbility[] VALUES = SuperficialAbility.values(); // cached

    /**
     * Each of the twenty constants has an equal 1 in 20 chance, so an armor ability is rolled as
     * readily as a weapon one.
     */
    public static SuperficialAbility random(RandomSource rng) {
        return VALUES[rng.nextInt(VALUES.length)];
    }

    /**
     * Uppercases the key and matches it against constant names, so "lifesteal" resolves to
     * LIFESTEAL. Any exception, including an unknown name or a null key, yields LIGHTNING_STRIKE
     * instead of failing.
     */
    public static SuperficialAbility byKey(String key) {
        try {
            return SuperficialAbility.valueOf(key.toUpperCase());
        } catch (Exception e) {
            return LIGHTNING_STRIKE;
        }
    }
}
