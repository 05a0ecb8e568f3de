package com.solriza.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;

/**
 * The data attached to every RQ item. Combines Rarity and Quality into a
 * unified "RQ Tier" system. The total stat multiplier is rarity × quality.
 *
 * Each RQ has a "rarity lock" and "quality lock" flag. When rerolled,
 * only the unlocked components change.
 */
public record RQItemData(
    RarityTier rarity,
    QualityTier quality,
    boolean rarityLocked,
    boolean qualityLocked,
    @Nullable String superficialAbility // only set when rarity == SUPERFICIAL
) {

    /**
     * A missing ability is written as an empty string and read back as null, so an empty string
     * can never be a real ability key.
     */
    public static final Codec<RQItemData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        RarityTier.CODEC.fieldOf("rarity").forGetter(RQItemData::rarity),
        QualityTier.CODEC.fieldOf("quality").forGetter(RQItemData::quality),
        Codec.BOOL.optionalFieldOf("rarity_locked", false).forGetter(RQItemData::rarityLocked),
        Codec.BOOL.optionalFieldOf("quality_locked", false).forGetter(RQItemData::qualityLocked),
        Codec.STRING.optionalFieldOf("superficial_ability", "").forGetter(d -> d.superficialAbility() != null ? d.superficialAbility() : "")
    ).apply(inst, (r, q, rl, ql, sa) -> new RQItemData(r, q, rl, ql, sa.isEmpty() ? null : sa)));

    /**
     * Field order here is the wire order and must match on both ends.
     */
    public static final StreamCodec<FriendlyByteBuf, RQItemData> STREAM_CODEC = StreamCodec.composite(
        RarityTier.STREAM_CODEC, RQItemData::rarity,
        QualityTier.STREAM_CODEC, RQItemData::quality,
        ByteBufCodecs.BOOL, RQItemData::rarityLocked,
        ByteBufCodecs.BOOL, RQItemData::qualityLocked,
        ByteBufCodecs.STRING_UTF8, d -> d.superficialAbility() != null ? d.superficialAbility() : "",
        (r, q, rl, ql, sa) -> new RQItemData(r, q, rl, ql, sa.isEmpty() ? null : sa)
    );

    /**
     * Worked example: Common Broken is 0.7 × 0.5 = 0.35, and Superficial Heaven-Forged is 2.0 ×
     * 2.0 = 4.0.
     */
    public double getTotalStatMultiplier() {
        return rarity.getStatMultiplier() * quality.getStatMultiplier();
    }

    /** Returns the multiplier as an offset (0 = no change, 0.15 = +15%, etc). */
    public double getAttributeMultiplierOffset() {
        // Example: 0.35 becomes −0.65 and 4.0 becomes 3.0.
        return getTotalStatMultiplier() - 1.0;
    }

    /** Get the active superficial ability, or null. */
    @Nullable
    public SuperficialAbility getAbility() {
        return superficialAbility != null ? SuperficialAbility.byKey(superficialAbility) : null;
    }

    /**
     * Computes the item's "power level" (1–100) from its rarity and quality.
     * Each rarity tier adds 7 raw points and each quality tier 5 raw points;
     * the raw sum is scaled so the highest combination maps to 100.
     * Common Broken = 1, Superficial Heaven-Forged = 100.
     */
    public int getPowerLevel() {
        int raw = rarity.ordinal() * 7 + quality.ordinal() * 5;
        // The divisor 79 is the raw score of the top ordinals (7·7 + 6·5), so that pair gives 100.
        // Common Broken has raw 0 and is raised to 1 by the clamp. Adding tiers requires updating
        // this divisor.
        return Math.max(1, Math.min(100, (int) Math.round(raw * 100.0 / (7 * 7 + 5 * 6))));
    }

    // ── Factory ──────────────────────────────────────────────────────

    /** Rolls fresh RQ data for a new item. */
    public static RQItemData rollInitial(RandomSource rng) {
        RarityTier r = RarityTier.rollInitial(rng);
        QualityTier q = QualityTier.rollInitial(rng);
        // Stores the enum constant name, which SuperficialAbility.byKey reads back. Only
        // SUPERFICIAL gets an ability.
        String ability = (r == RarityTier.SUPERFICIAL) ? SuperficialAbility.random(rng).name() : null;
        return new RQItemData(r, q, false, false, ability);
    }

    /** Creates new RQ data with rarity lock toggled. */
    public RQItemData withRarityLocked(boolean locked) {
        return new RQItemData(rarity, quality, locked, qualityLocked, superficialAbility);
    }

    public RQItemData withQualityLocked(boolean locked) {
        return new RQItemData(rarity, quality, rarityLocked, locked, superficialAbility);
    }

    /** Creates new RQ data from a reroll, respecting locks. */
    public RQItemData rerolled(RarityTier newRarity, QualityTier newQuality, @Nullable String newAbility) {
        // The ability follows the rarity lock, so a locked rarity keeps its existing ability even
        // if a new one is passed in.
        return new RQItemData(
            rarityLocked ? this.rarity : newRarity,
            qualityLocked ? this.quality : newQuality,
            rarityLocked,
            qualityLocked,
            rarityLocked ? this.superficialAbility : newAbility
        );
    }
}
