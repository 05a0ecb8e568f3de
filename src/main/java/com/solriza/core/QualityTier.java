/*
 * Defines the seven item quality levels, each carrying a serialized id, a display color and name,
 * a stat multiplier, an unbreakable flag and movement-speed and reach values, plus a per-tier
 * durability wear scale. New tiers come from a shared weighted roll that walks cumulative weights
 * against one random integer, with different tables for a first roll and for a Nexus reroll.
 * RQItemData multiplies this multiplier by the rarity multiplier, so SUPERIOR (1.25) on an EPIC
 * item (1.15) gives about 1.44. Saved data uses the string id, while the network form sends the
 * declaration index as one byte.
 */
package com.solriza.core;

import com.mojang.serialization.Codec;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * Quality tiers scale an item's stats and durability wear. Some tiers also
 * adjust movement speed and reach; the top tier is unbreakable.
 */
public enum QualityTier implements StringRepresentable {
    BROKEN("broken",         0xFF5555, 0.50, "Broken",         false, -0.15f, 0f),
    BASIC("basic",           0xAAAAAA, 0.80, "Basic",          false, -0.05f, 0f),
    STANDARD("standard",     0xFFFFFF, 1.00, "Standard",       false, 0f, 0f),
    REFINED("refined",       0x55FF55, 1.10, "Refined",        false, 0f, 0f),
    SUPERIOR("superior",     0x55FFFF, 1.25, "Superior",       false, 0.03f, 0f),
    EXCEPTIONAL("exceptional", 0xFFAA00, 1.50, "Exceptional", false, 0.05f, 0.5f),
    HEAVEN_FORGED("heaven_forged", 0xFF55FF, 2.00, "Heaven-Forged", true,  0.08f, 1.0f);

    private final String id;
    private final int color;
    private final double statMultiplier;
    private final String displayName;
    private final boolean unbreakable;
    private final float movementSpeedMult;
    private final float reachBonus;

    QualityTier(String id, int color, double statMultiplier, String displayName, boolean unbreakable, float movementSpeedMult, float reachBonus) {
        this.id = id;
        this.color = color;
        this.statMultiplier = statMultiplier;
        this.displayName = displayName;
        this.unbreakable = unbreakable;
        this.movementSpeedMult = movementSpeedMult;
        this.reachBonus = reachBonus;
    }

    @Override public String getSerializedName() { return id; }
    public int getColor() { return color; }
    public double getStatMultiplier() { return statMultiplier; }
    public String getDisplayName() { return displayName; }
    public boolean isUnbreakable() { return unbreakable; }
    /**
     * Reads the unbreakable flag, which only HEAVEN_FORGED sets, so both accessors give the same
     * answer for every tier.
     */
    public boolean isHeavenForged() { return unbreakable; }
    public float getMovementSpeedMult() { return movementSpeedMult; }
    public float getReachBonus() { return reachBonus; }

    /** Durability damage scale: broken items wear faster, exceptional items wear slower. */
    public float getDurabilityDamageScale() {
        return switch (this) {
            case BROKEN      -> 2.0f;   // takes 2x normal damage
            case BASIC       -> 1.25f;  // takes 1.25x
            case STANDARD    -> 1.0f;   // normal
            case REFINED     -> 0.80f;  // 80%
            case SUPERIOR    -> 0.65f;  // 65%
            case EXCEPTIONAL -> 0.50f;  // 50%
            case HEAVEN_FORGED -> 0.0f; // doesn't matter (unbreakable)
        };
    }

    // ── Weighted generation ──────────────────────────────────────────

    private static final QualityTier[] VALUES = values(); // cached to avoid per-roll allocation
    // Skewed toward low quality: Broken through Superior fairly common, Exceptional rare, Heaven-Forged never rolled initially
    private static final int[] INIT_WEIGHTS  = {15, 30, 30, 15, 7,  3,  0}; // Broken → Heaven-Forged
    /**
     * Both tables hold one weight per constant in declaration order, and each sums to 100, so a
     * weight reads directly as a percent; HEAVEN_FORGED gets 5 here after 0 in the initial table.
     */
    private static final int[] REROLL_WEIGHTS = {10, 15, 25, 20, 15, 10, 5};

    public static QualityTier rollInitial(RandomSource rng) {
        return rollWeighted(rng, INIT_WEIGHTS);
    }

    public static QualityTier rollNexus(RandomSource rng) {
        return rollWeighted(rng, REROLL_WEIGHTS);
    }

    /**
     * The weights must have a positive total, because nextInt rejects a bound of zero. Example
     * with the initial table and roll 50: the running sums are 15, 45, 75, so 50 first falls under
     * 75 and STANDARD is returned. A zero weight never raises the sum, so that tier can never be
     * picked.
     */
    private static QualityTier rollWeighted(RandomSource rng, int[] weights) {
        int total = Arrays.stream(weights).sum();
        int roll = rng.nextInt(total);
        int cumulative = 0;
        for (int i = 0; i < VALUES.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) return VALUES[i];
        }
        return STANDARD;
    }

    // ── Serialization ────────────────────────────────────────────────

    public static final Codec<QualityTier> CODEC = StringRepresentable.fromEnum(QualityTier::values);

    /**
     * The byte is read straight back as an index into VALUES, so reordering or inserting constants
     * changes what both sides decode.
     */
    public static final StreamCodec<FriendlyByteBuf, QualityTier> STREAM_CODEC = StreamCodec.of(
        (buf, tier) -> buf.writeByte(tier.ordinal()),
        buf -> VALUES[buf.readByte()]
    );

    /**
     * Matches the lowercase serialized id exactly and falls back to STANDARD for any unknown name.
     */
    public static QualityTier byName(String name) {
        for (QualityTier t : VALUES) {
            if (t.id.equals(name)) return t;
        }
        return STANDARD;
    }
}
