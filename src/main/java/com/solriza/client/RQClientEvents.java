/*
 * Rewrites and extends the tooltip of any stack carrying the RQ data component, working only from
 * that component and from vanilla data components on the stack. The single listener recolours and
 * prefixes the name line. It then appends rows in a fixed order: rarity, quality, power bar,
 * overall stat offset, per-attribute deltas, armor, weapon and durability effects, Heaven-Forged
 * notes, the Superficial ability and flavor text. Small static helpers supply the separator line,
 * the per-attribute player baseline and the power bar colour. Nothing is kept between calls.
 */
package com.solriza.client;

import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.core.SuperficialAbility;
import com.solriza.registry.ModDataComponents;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only event handler that appends RQ stats to item tooltips.
 *
 * Tooltip layout (when rq_data is present):
 *
 *   <item name>                    ← prefixed and coloured by quality / rarity
 *   ────────────────────────────
 *   Rarity   <rarity> [Locked]
 *   Quality  <quality> [Locked]
 *   Power    ■■■■■■□□□□  <power>
 *   Stats    +<pct>%
 *   per-attribute, armor, weapon and durability lines
 *   ─────────────────────────────
 *   ⚡ <ability>                  ← Superficial only
 *   ─────────────────────────────
 *   "<flavor text>"
 */
public class RQClientEvents {

    private static final String FILLED_BAR   = "■";
    private static final String EMPTY_BAR    = "□";
    private static final String STAR         = "★";
    private static final String LIGHTNING    = "⚡";

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Stacks without the component return here, so their tooltips stay untouched.
        RQItemData data  = stack.get(ModDataComponents.RQ_DATA.get());
        if (data == null) return;

        List<Component> tooltip = event.getToolTip();

        // ── Item name ─────────────────────────────────────────────────────────
        if (!tooltip.isEmpty()) {
            // Index 0 holds the item name; the guard skips renaming when no line is present.
            Component original = tooltip.get(0);
            // Each prefix is left out for its default tier, so a STANDARD quality, RARE rarity
            // stack keeps its plain name and only gains the quality colour.
            String qualPfx = data.quality() != QualityTier.STANDARD ? data.quality().getDisplayName() + " " : "";
            String rarPfx  = data.rarity()  != RarityTier.RARE      ? data.rarity().getDisplayName()  + " " : "";
            // Restyling a copy replaces the original name style, so the whole line takes the
            // quality colour.
            Component newName = Component
                    .literal(qualPfx + rarPfx)
                    .setStyle(Style.EMPTY.withColor(data.quality().getColor()))
                    .append(original.copy().setStyle(Style.EMPTY.withColor(data.quality().getColor())));
            tooltip.set(0, newName);
        }

        // ── Separator ─────────────────────────────────────────────────────────
        tooltip.add(separator(data.rarity().getColor()));

        // ── Rarity row (shows [Locked] if locked) ─────────────────────────────
        String rarityLock = data.rarityLocked() ? "  §6[Locked]" : "";
        // From here on, rows go to the end of the list after the lines it already holds; an
        // unlocked rarity appends an empty marker component.
        tooltip.add(Component.literal("  Rarity  ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(data.rarity().getDisplayName())
                        .setStyle(Style.EMPTY.withColor(data.rarity().getColor())))
                .append(Component.literal(rarityLock).withStyle(ChatFormatting.GOLD)));

        // ── Quality row (shows [Locked] if locked) ────────────────────────────
        String qualityLock = data.qualityLocked() ? "  §6[Locked]" : "";
        tooltip.add(Component.literal("  Quality ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(data.quality().getDisplayName())
                        .setStyle(Style.EMPTY.withColor(data.quality().getColor())))
                .append(Component.literal(qualityLock).withStyle(ChatFormatting.GOLD)));

        // ── Power level bar ────────────────────────────────────────────────────
        int power = data.getPowerLevel();
        // Each tenth of power fills one cell, rounded half up: 67 gives 6.7, so 7 filled and 3
        // empty cells.
        int barFill = (int) Math.round(power / 10.0);
        // The two repeat counts stay non-negative only while power lies within 0 to 100, which
        // keeps the bar at ten cells.
        String bar  = FILLED_BAR.repeat(barFill) + EMPTY_BAR.repeat(10 - barFill);
        int barColor = powerLevelColor(power);

        tooltip.add(Component.literal("  Power   ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(bar).setStyle(Style.EMPTY.withColor(barColor)))
                .append(Component.literal("  " + power).withStyle(ChatFormatting.WHITE)));

        // ── Attribute multiplier offset ────────────────────────────────────────
        double offset = data.getAttributeMultiplierOffset();
        // A zero offset hides the row; otherwise the offset shows as a whole percent, with 0.25
        // printing +25% in green and -0.1 printing -10% in red, followed by the rarity and quality
        // multipliers to two decimals.
        if (offset != 0.0) {
            String sign = offset > 0 ? "+" : "";
            int pct = (int) Math.round(offset * 100);
            ChatFormatting col = offset > 0 ? ChatFormatting.GREEN : ChatFormatting.RED;
            tooltip.add(Component.literal("  Stats   " + sign + pct + "%").withStyle(col)
                    .append(Component.literal(String.format("  (×%.2f × ×%.2f)",
                            data.rarity().getStatMultiplier(),
                            data.quality().getStatMultiplier())).withStyle(ChatFormatting.DARK_GRAY)));
        }

        // ── Per-attribute power breakdown ─────────────────────────────────────
        ItemAttributeModifiers baseModifiers = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);

        // Sum ADD_VALUE modifiers per attribute (deduplicate multiple modifiers of same type).
        Map<Holder<Attribute>, Double> addValues = new LinkedHashMap<>();
        // Only flat ADD_VALUE modifiers count. Merge sums repeats per attribute, so modifiers of 2
        // and 3 on one attribute become 5, and the linked map keeps first-seen order for the rows
        // below.
        for (ItemAttributeModifiers.Entry entry : baseModifiers.modifiers()) {
            if (entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                addValues.merge(entry.attribute(), entry.modifier().amount(), Double::sum);
            }
        }

        // Show the power contribution of each attribute as an additional absolute value.
        // power_contribution = (base + item_add) * offset
        if (offset != 0.0 && !addValues.isEmpty()) {
            // Each row shows how much the offset shifts that attribute's total; attack damage with
            // an item add of 6, baseline 1 and offset 0.25 gives (1 + 6) × 0.25 = 1.75, printed as
            // +1.75.
            for (Map.Entry<Holder<Attribute>, Double> ae : addValues.entrySet()) {
                Holder<Attribute> attrHolder = ae.getKey();
                double itemAdd = ae.getValue();
                double playerBase = getPlayerBase(attrHolder);
                double delta = (playerBase + itemAdd) * offset;
                // Deltas smaller than 0.005 in size would print as 0.00 at two decimals, so they
                // are skipped.
                if (Math.abs(delta) < 0.005) continue;

                Component attrName = Component.translatable(attrHolder.value().getDescriptionId());
                String deltaStr = String.format("  %s%.2f ", delta > 0 ? "+" : "", delta);
                ChatFormatting dc = delta > 0 ? ChatFormatting.GREEN : ChatFormatting.RED;

                tooltip.add(Component.literal(deltaStr).withStyle(dc)
                        .append(attrName.copy().withStyle(dc)));
            }
        }

        // ── Armor stats ───────────────────────────────────────────────────────
        Equippable equippable =
                stack.get(DataComponents.EQUIPPABLE);
        // Only the four body armor slots count; an equippable for any other slot gets no armor
        // rows.
        boolean isArmor = equippable != null &&
                (equippable.slot() == EquipmentSlot.HEAD ||
                 equippable.slot() == EquipmentSlot.CHEST ||
                 equippable.slot() == EquipmentSlot.LEGS ||
                 equippable.slot() == EquipmentSlot.FEET);

        if (isArmor) {
            double healthBonus = data.rarity().getArmorHealthBonus();
            if (healthBonus != 0.0) {
                // The health bonus comes from rarity and prints with no decimals; a negative value
                // carries its own minus sign and shows red.
                String heartStr = String.format("  %s%.0f ♥ Max HP", healthBonus > 0 ? "+" : "", healthBonus);
                tooltip.add(Component.literal(heartStr)
                        .withStyle(healthBonus > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
            }
            double kbRes = data.rarity().getKnockbackResistanceBonus();
            if (kbRes > 0.0) {
                // Knockback resistance is a fraction shown as a percent, so 0.1 becomes +10%, and
                // only positive values appear.
                tooltip.add(Component.literal(String.format("  +%.0f%% Knockback Resistance", kbRes * 100))
                        .withStyle(ChatFormatting.GREEN));
            }
            // Movement speed applies to boots only. The rounded percent picks the sign and the raw
            // value picks the colour, so 0.05 prints +5% in green.
            if (equippable.slot() == EquipmentSlot.FEET) {
                float speedMult = data.quality().getMovementSpeedMult();
                if (speedMult != 0.0f) {
                    int pct = Math.round(speedMult * 100);
                    tooltip.add(Component.literal(String.format("  %s%d%% Movement Speed", pct > 0 ? "+" : "", pct))
                            .withStyle(speedMult > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
                }
            }
        }

        // ── Weapon stats ──────────────────────────────────────────────────────
        if (stack.has(DataComponents.WEAPON)) {
            // Only stacks with the weapon component get a reach row, and only a positive quality
            // bonus shows, to one decimal.
            float reach = data.quality().getReachBonus();
            if (reach > 0.0f) {
                tooltip.add(Component.literal(String.format("  +%.1f Reach", reach))
                        .withStyle(ChatFormatting.GREEN));
            }
        }

        // ── Durability ────────────────────────────────────────────────────────
        if (stack.getMaxDamage() > 0) {
            // Durability rows need a damageable stack; a scale of 1.25 shows +25% loss in red and
            // 0.8 shows -20% in green, while exactly 1, or zero and below, adds nothing.
            float durScale = data.quality().getDurabilityDamageScale();
            if (durScale > 1.0f) {
                int durPct = Math.round((durScale - 1.0f) * 100);
                tooltip.add(Component.literal("  +" + durPct + "% Durability Loss")
                        .withStyle(ChatFormatting.RED));
            } else if (durScale < 1.0f && durScale > 0.0f) {
                int durPct = Math.round((1.0f - durScale) * 100);
                tooltip.add(Component.literal("  -" + durPct + "% Durability Loss")
                        .withStyle(ChatFormatting.GREEN));
            }
        }

        // ── Heaven-Forged ──────────────────────────────────────────────────────
        if (data.quality().isHeavenForged()) {
            // These two rows are fixed text, shown whenever the quality reports Heaven-Forged.
            tooltip.add(separator(0xFF55FF));
            tooltip.add(Component.literal("  ★ Unbreakable").withStyle(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.literal("  ★ Kept on death").withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        // ── Superficial ability ────────────────────────────────────────────────
        if (data.rarity() == RarityTier.SUPERFICIAL) {
            // Only SUPERFICIAL rarity is checked for an ability, and a null ability adds no
            // section.
            SuperficialAbility ab = data.getAbility();
            if (ab != null) {
                tooltip.add(separator(0xFFFF55));
                // A chance of 1 or more hides the note; 0.25 shows [25% chance].
                String procStr = ab.getProcChance() >= 1.0f
                        ? ""
                        : String.format("  §7[%.0f%% chance]", ab.getProcChance() * 100);
                tooltip.add(Component.literal(LIGHTNING + " " + ab.getDisplayName())
                        .withStyle(ChatFormatting.YELLOW)
                        .append(Component.literal(procStr).withStyle(ChatFormatting.DARK_GRAY)));

                if (ab.getCooldownTicks() > 0) {
                    // Cooldown is stored in game ticks, twenty per second, so 50 ticks shows 2.5s.
                    float cdSec = ab.getCooldownTicks() / 20f;
                    tooltip.add(Component.literal(String.format("  §8Cooldown: %.1fs", cdSec))
                            .withStyle(ChatFormatting.DARK_GRAY));
                }

                tooltip.add(Component.literal("  " + ab.getDescription())
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true)));
            }
        }

        // ── Flavor text ────────────────────────────────────────────────────────
        tooltip.add(separator(0x333333));
        // The rarity's flavor text is wrapped in curly quotes as the last row.
        tooltip.add(Component.literal("  \u201c" + data.rarity().getFlavorText() + "\u201d")
                .setStyle(Style.EMPTY.withColor(0x777777).withItalic(true)));
    }

    // ─────────────────────────────────────────────── helpers

    private static Component separator(int color) {
        // Twenty box-drawing dashes after a two-space indent, coloured per call.
        return Component.literal("  \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                .setStyle(Style.EMPTY.withColor(color));
    }

    private static final String LOCK_ICON      = "🔒";
    private static final String LOCK_CLOSED    = "[Locked]";

    /**
     * Returns the player's vanilla baseline value for the given attribute.
     */
    private static double getPlayerBase(Holder<Attribute> attr) {
        // Matches by substring of the description id, so an attribute whose id contains
        // attack_damage gets 1.0 and one containing attack_speed gets 4.0; for any other attribute
        // the row delta reduces to the item add times the offset.
        String descId = attr.value().getDescriptionId();
        if (descId.contains("attack_damage")) return 1.0;
        if (descId.contains("attack_speed"))  return 4.0;
        return 0.0; // unknown attribute — no baseline offset
    }

    /**
     * Thresholds step down by 20 and the first match wins, so 67 gives gold and 19 gives grey.
     */
    private static int powerLevelColor(int power) {
        if (power >= 80) return 0xFF55FF; // magenta
        if (power >= 60) return 0xFFAA00; // gold
        if (power >= 40) return 0x55FFFF; // cyan
        if (power >= 20) return 0x55FF55; // green
        return 0xAAAAAA;                  // grey
    }
}
