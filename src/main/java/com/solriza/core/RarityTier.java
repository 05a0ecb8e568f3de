/*
 * Defines eight rarity levels, each with a serialized id, a display color and name, a stat
 * multiplier, flat armor-health and knockback-resistance bonuses and flavor text. Tiers are chosen
 * by a weighted roll that compares one random integer with running sums of a weight table, with
 * separate tables for the first roll and for Nexus rerolls. RQItemData combines the chosen tier's
 * multiplier with the quality multiplier, and when SUPERFICIAL is chosen it also picks a
 * superficial ability. Saved data is keyed by the string id, while the network form is the
 * declaration index in one byte.
 */
package com.solriza.core;

import com.mojang.serialization.Codec;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum RarityTier implements StringRepresentable {
    COMMON("common",         0x9D9D9D, 0.7,  "Common",        -4.0, 0.00, "A common find — unremarkable and expendable."),
    UNCOMMON("uncommon",     0x55FF55, 0.85, "Uncommon",      -2.0, 0.00, "Better than most, though not by much."),
    RARE("rare",             0x5555FF, 1.0,  "Rare",           0.0, 0.00, "A reliable choice for the discerning adventurer."),
    EPIC("epic",             0xAA00AA, 1.15, "Epic",           2.0, 0.00, "Touched by greatness — few possess such quality."),
    LEGENDARY("legendary",   0xFFAA00, 1.3,  "Legendary",      4.0, 0.05, "Its name echoes through forgotten wars."),
    MYTHIC("mythic",         0xFF5555, 1.5,  "Mythic",         6.0, 0.10, "Born of power that defies mortal understanding."),
    UNIQUE("unique",         0xFF55FF, 1.75, "Unique",          8.0, 0.20, "One of a kind. Irreplaceable. Irreversible."),
    /**
     * SUPERFICIAL has the highest multiplier but smaller armor and knockback bonuses than UNIQUE.
     */
    SUPERFICIAL("superficial", 0xFFFF55, 2.0, "Superficial",    6.0, 0.15, "The stars themselves conspired to forge this.");

    private final String id;
    private final int color;
    private final double statMultiplier;
    private final String displayName;
    private final double armorHealthBonus;
    private final double knockbackResistanceBonus;
    private final String flavorText;

    RarityTier(String id, int color, double statMultiplier, String displayName,
               double armorHealthBonus, double knockbackResistanceBonus, String flavorText) {
        this.id = id;
        this.color = color;
        this.statMultiplier = statMultiplier;
        this.displayName = displayName;
        this.armorHealthBonus = armorHealthBonus;
        this.knockbackResistanceBonus = knockbackResistanceBonus;
        this.flavorText = flavorText;
    }

    @Override public String getSerializedName() { return id; }
    public int getColor() { return color; }
    public double getStatMultiplier() { return statMultiplier; }
    public String getDisplayName() { return displayName; }
    public double getArmorHealthBonus() { return armorHealthBonus; }
    public double getKnockbackResistanceBonus() { return knockbackResistanceBonus; }
    public String getFlavorText() { return flavorText; }

    // ── Weighted generation ──────────────────────────────────────────

    private static final RarityTier[] VALUES = values(); // cached to avoid per-roll allocation
    // Weights for initial rolls
    private static final int[] INIT_WEIGHTS  = {40, 25, 15, 10, 6,  3,  1,  0}; // Common → Superficial
    // Weights for Nexus rerolls (higher tiers are more likely)
    private static final int[] REROLL_WEIGHTS = {20, 20, 18, 15, 10, 8,  5,  4};

    /**
     * The initial weights sum to 100 with SUPERFICIAL at 0, so a first roll reaches at most
     * UNIQUE, at a 1 in 100 chance.
     */
    public static RarityTier rollInitial(RandomSource rng) {
        return rollWeighted(rng, INIT_WEIGHTS);
    }

    public static RarityTier rollNexus(RandomSource rng) {
        return rollWeighted(rng, REROLL_WEIGHTS);
    }

    /**
     * Example with the reroll table and roll 72: the running sums are 20, 40, 58, 73, so EPIC is
     * returned. Weight arrays need one entry per constant, in declaration order, and a positive
     * total for nextInt.
     */
    private static RarityTier rollWeighted(RandomSource rng, int[] weights) {
        int total = Arrays.stream(weights).sum();
        int roll = rng.nextInt(total);
        int cumulative = 0;
        for (int i = 0; i < VALUES.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) return VALUES[i];
        }
        return COMMON;
    }

    // ── Serialization ────────────────────────────────────────────────

    public static final Codec<RarityTier> CODEC = StringRepresentable.fromEnum(RarityTier::values);

    /**
     * Decoding uses the byte as an index into VALUES, so the constant order must match on both
     * ends.
     */
    public static final StreamCodec<FriendlyByteBuf, RarityTier> STREAM_CODEC = StreamCodec.of(
        (buf, tier) -> buf.writeByte(tier.ordinal()),
        buf -> VALUES[buf.readByte()]
    );

    /**
     * Unknown names fall back to COMMON, the lowest tier.
     */
    public static RarityTier byName(String name) {
        for (RarityTier t : VALUES) {
            if (t.id.equals(name)) return t;
        }
        return COMMON;
    }
}
