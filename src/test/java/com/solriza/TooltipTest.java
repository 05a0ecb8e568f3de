/*
 * Checks the tooltip lines the mod produces for item stacks and gem holders, both the text and,
 * where asserted, the colour. Lines are built with the player of a TestWorld seeded with 7. Lines
 * are checked by position: 0 is the title, 2 to 7 are rarity, quality, power, stats, the first
 * stat line and durability, and the flavour text comes last. Other tests only check that certain
 * lines are present or absent.
 */
package com.solriza;

import static org.junit.jupiter.api.Assertions.*;

import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.registry.ModDataComponents;
import com.solriza.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class TooltipTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own world, and its
     * player becomes the client player.
     */
    private final TestWorld world = new TestWorld(7);

    private List<Component> lines(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.NORMAL);
    }

    private List<String> text(ItemStack stack) {
        return lines(stack).stream().map(Component::getString).toList();
    }

    private List<String> text(Item item, RarityTier r, QualityTier q, String ability) {
        return text(TestWorld.withData(item, r, q, ability));
    }

    @Test
    void itemTooltip() {
        String name = new ItemStack(TestWorld.SWORD).getHoverName().getString();
        ItemStack sword = new ItemStack(TestWorld.SWORD);
        sword.set(ModDataComponents.RQ_DATA.get(), new RQItemData(RarityTier.EPIC, QualityTier.REFINED, true, false, null));
        List<Component> lines = lines(sword);
        List<String> t = lines.stream().map(Component::getString).toList();
        // The title puts the quality name before the rarity name, ahead of the item's own name.
        assertEquals("Refined Epic " + name, t.get(0));
        assertEquals(0x55FF55, lines.get(0).getStyle().getColor());
        // The rarity line carries the lock marker because the sample's first flag is true.
        assertTrue(t.get(2).startsWith("  Rarity  Epic") && t.get(2).endsWith("[Locked]"));
        assertEquals("  Quality Refined", t.get(3));
        // A power level of 46 shows five of ten squares filled.
        assertEquals("  Power   \u25a0\u25a0\u25a0\u25a0\u25a0\u25a1\u25a1\u25a1\u25a1\u25a1  46", t.get(4));
        // 1.15 × 1.10 − 1 is 0.26499… as a double, so it shows +26%.
        assertTrue(t.get(5).startsWith("  Stats   +26%"));
        assertEquals(0x55FF55, lines.get(5).getStyle().getColor());
        // Both attack lines equal the stats fraction times 6: 0.265 × 6 = 1.59 here, and −0.65 × 6
        // = −3.90 below.
        assertTrue(t.get(6).startsWith("  +1.59 ") && t.get(6).contains("attack_damage"));
        assertEquals("  -20% Durability Loss", t.get(7));
        // The flavour text of the rarity closes the tooltip, inside curly quotes.
        assertEquals("  \u201c" + RarityTier.EPIC.getFlavorText() + "\u201d", t.get(t.size() - 1));
    }

    @Test
    void gemTooltips() {
        List<Component> r = lines(ModItems.RARITY_HOLDER.get().getDefaultInstance());
        List<Component> q = lines(ModItems.QUALITY_HOLDER.get().getDefaultInstance());
        // Each gem holder shows exactly three lines: its name, what it locks and the per-lock
        // cost.
        assertEquals(List.of("Rarity Gem", "Locks the rarity of an item in the Refinement Nexus",
                "One gem is consumed per lock"), r.stream().map(Component::getString).toList());
        assertEquals(List.of("Quality Gem", "Locks the quality of an item in the Refinement Nexus",
                "One gem is consumed per lock"), q.stream().map(Component::getString).toList());
        assertEquals(0xFFAA00, r.get(1).getStyle().getColor());
        assertEquals(0x55FFFF, q.get(1).getStyle().getColor());
        assertEquals(0xAAAAAA, r.get(2).getStyle().getColor());
        assertEquals(0xAAAAAA, q.get(2).getStyle().getColor());
    }

    @Test
    void noDataAndNegativeStats() {
        // A stack without data gets only its name line.
        assertEquals(1, text(new ItemStack(TestWorld.SWORD)).size());
        List<Component> lines = lines(TestWorld.withData(TestWorld.SWORD, RarityTier.COMMON, QualityTier.BROKEN, null));
        assertTrue(lines.get(5).getString().startsWith("  Stats   -65%"));
        assertTrue(lines.get(6).getString().startsWith("  -3.90 "));
        // Negative stats are shown in red, where the positive ones above are green.
        assertEquals(0xFF5555, lines.get(5).getStyle().getColor());
        assertEquals(0xFF5555, lines.get(6).getStyle().getColor());
        assertEquals("  +100% Durability Loss", lines.get(7).getString());
        List<String> boots = text(TestWorld.BOOTS, RarityTier.COMMON, QualityTier.BROKEN, null);
        // Boots add health and movement speed lines, and these can be negative too.
        assertTrue(boots.containsAll(List.of("  -4 \u2665 Max HP", "  -15% Movement Speed")));
    }

    @Test
    void armourAndWeaponLines() {
        List<String> boots = text(TestWorld.BOOTS, RarityTier.LEGENDARY, QualityTier.EXCEPTIONAL, null);
        assertTrue(boots.containsAll(List.of("  +4 \u2665 Max HP", "  +5% Knockback Resistance",
                "  +5% Movement Speed", "  -50% Durability Loss")));
        // Reach is a weapon-only line, just as health, knockback and movement are armour-only
        // below.
        assertFalse(boots.stream().anyMatch(s -> s.contains("Reach")));
        List<String> sword = text(TestWorld.SWORD, RarityTier.RARE, QualityTier.EXCEPTIONAL, null);
        assertTrue(sword.contains("  +0.5 Reach"));
        assertFalse(sword.stream().anyMatch(s -> s.contains("Max HP") || s.contains("Knockback") || s.contains("Movement")));
    }

    @Test
    void heavenForged() {
        List<String> t = text(TestWorld.SWORD, RarityTier.RARE, QualityTier.HEAVEN_FORGED, null);
        // Heaven-Forged replaces both tier names in the title.
        assertEquals("Heaven-Forged " + new ItemStack(TestWorld.SWORD).getHoverName().getString(), t.get(0));
        assertTrue(t.containsAll(List.of("  \u2605 Unbreakable", "  \u2605 Kept on death", "  +1.0 Reach")));
        // With no durability loss line at all, nothing about durability is shown.
        assertFalse(t.stream().anyMatch(s -> s.contains("Durability")));
    }

    @Test
    void abilityBlock() {
        List<String> t = text(TestWorld.SWORD, RarityTier.SUPERFICIAL, QualityTier.STANDARD, "LIFESTEAL");
        // The ability header ends with its trigger chance; Lifesteal also lists a cooldown and its
        // effect.
        assertTrue(t.stream().anyMatch(s -> s.startsWith("\u26a1 Lifesteal") && s.endsWith("[30% chance]")));
        assertTrue(t.stream().anyMatch(s -> s.endsWith("Cooldown: 1.0s")));
        assertTrue(t.contains("  30% chance to heal 4 HP on hit"));
        t = text(TestWorld.BOOTS, RarityTier.SUPERFICIAL, QualityTier.STANDARD, "SHOCKWAVE");
        assertTrue(t.contains("\u26a1 Shockwave"));
        // Shockwave shows neither a cooldown nor a chance.
        assertFalse(t.stream().anyMatch(s -> s.contains("Cooldown") || s.contains("chance]")));
    }
}
