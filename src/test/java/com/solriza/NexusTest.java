/*
 * Tests the Refinement Nexus end to end. It places the block, uses it to open the server menu and
 * client screen, and then drives them. It uses simulated clicks on slots and the reroll button, or
 * calls menu.tryReroll directly. It checks which items each slot takes, gem locking, XP cost,
 * damage by quality, and the pixels and text drawn on screen. Clicks go through the screen's
 * client menu, while checks read the server menu in menu, which shares the same block entity.
 */
package com.solriza;

import static com.solriza.core.QualityTier.*;
import static com.solriza.core.RarityTier.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solriza.blockentity.RefinementNexusBlockEntity;
import com.solriza.client.screen.RefinementNexusScreen;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.menu.RefinementNexusMenu;
import com.solriza.registry.ModBlocks;
import com.solriza.registry.ModDataComponents;
import com.solriza.registry.ModItems;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

class NexusTest {
    /**
     * The left and top of a 196 × 180 panel centred on a 320 × 240 screen: (320 - 196) / 2 = 62
     * and (240 - 180) / 2 = 30.
     */
    static final int L = (320 - 196) / 2, T = (240 - 180) / 2;
    final TestWorld w = new TestWorld(7);
    final BlockPos pos = new BlockPos(0, 64, 0);
    RefinementNexusMenu menu;
    RefinementNexusScreen screen;
    GuiGraphics g;

    void open() {
        w.level.setBlock(pos, ModBlocks.REFINEMENT_NEXUS.get().defaultBlockState(), 3);
        w.player.setPos(0, 64, 1);
        w.level.getBlockState(pos).useWithoutItem(w.level, w.player, new BlockHitResult(pos));
        // The server menu is the player's open container. The screen holds its own, separate
        // client menu.
        menu = (RefinementNexusMenu) w.player.containerMenu;
        screen = (RefinementNexusScreen) Minecraft.getInstance().screen;
    }

    void click(int slot, int button) {
        Slot s = screen.getMenu().getSlot(slot);
        // Slot positions are relative to the panel, so L and T are added, and +8 hits the middle
        // of the 16-pixel slot.
        screen.mouseClicked(new MouseButtonEvent(L + s.x + 8, T + s.y + 8, button), false);
    }

    /** Puts the stack in hotbar slot 0, picks it up, clicks the slot, puts what is carried back. */
    void put(int slot, ItemStack stack) {
        w.player.getInventory().setItem(0, stack);
        // The menu has 39 slots: 3 nexus, 27 inventory, then 9 hotbar. Index 30 is hotbar slot 0,
        // and 31 to 33 are hotbar slots 1 to 3.
        click(30, 0);
        click(slot, 0);
        click(30, 0);
    }

    String render() {
        g = new GuiGraphics(320, 240);
        screen.renderWithTooltipAndSubtitles(g, 0, 0, 0);
        return String.join("\n", g.drawnText);
    }

    String reroll() {
        // The reroll button is the first widget; the click lands 2 pixels inside its corner.
        var button = screen.getWidgets().get(0);
        screen.mouseClicked(new MouseButtonEvent(button.getX() + 2, button.getY() + 2, 0), false);
        // Returns the text drawn after the click, where the button's status message appears.
        return render();
    }

    static RQItemData rq(RarityTier r, QualityTier q, boolean lr, boolean lq) {
        return new RQItemData(r, q, lr, lq, null);
    }

    static ItemStack sword(RarityTier r, QualityTier q, boolean lr, boolean lq) {
        ItemStack s = new ItemStack(TestWorld.SWORD);
        s.set(ModDataComponents.RQ_DATA.get(), rq(r, q, lr, lq));
        return s;
    }

    ItemStack target() {
        return menu.getSlot(0).getItem();
    }

    @Test
    void openCreatesServerAndClientMenuAndScreen() {
        open();
        assertInstanceOf(RefinementNexusBlockEntity.class, w.level.getBlockEntity(pos));
        assertEquals(39, menu.slots.size());
        assertNotSame(menu, screen.getMenu());
        assertEquals(pos, screen.getMenu().pos);
        assertSame(w.level.getBlockEntity(pos), screen.getMenu().getSlot(0).container);
    }

    @Test
    void slotsTakeOnlyTheirItems() {
        open();
        Item rg = ModItems.RARITY_HOLDER.get(), qg = ModItems.QUALITY_HOLDER.get();
        put(0, new ItemStack(TestWorld.STICK));
        put(0, new ItemStack(rg));
        put(1, new ItemStack(TestWorld.SWORD));
        put(2, new ItemStack(rg, 5));
        // The target refuses sticks and gems, the rarity slot refuses swords, and the quality slot
        // refuses rarity gems.
        assertTrue(target().isEmpty() && menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().isEmpty());
        put(1, new ItemStack(rg, 5));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        // The rarity slot takes one gem out of five, and the other four stay in hotbar slot 0.
        assertEquals(4, w.player.getInventory().getItem(0).getCount());
        put(0, new ItemStack(TestWorld.SWORD));
        assertSame(TestWorld.SWORD, target().getItem());

        w.player.getInventory().setItem(1, new ItemStack(qg, 2));
        w.player.getInventory().setItem(2, new ItemStack(TestWorld.STICK));
        menu.quickMoveStack(w.player, 31);
        menu.quickMoveStack(w.player, 32);
        assertEquals(1, menu.getSlot(2).getItem().getCount());
        assertEquals(1, w.player.getInventory().getItem(1).getCount());
        assertEquals(TestWorld.STICK, w.player.getInventory().getItem(2).getItem());
        menu.quickMoveStack(w.player, 0);
        assertTrue(target().isEmpty());
        // Shift-clicking moves one quality gem into slot 2 and leaves the stick. Shift-clicking
        // the target sends the sword back to inventory index 8.
        assertSame(TestWorld.SWORD, w.player.getInventory().getItem(8).getItem());
    }

    @Test
    void rerollButtonChecksThenRerollsOnServer() {
        open();
        assertTrue(reroll().contains("Place a tool, weapon, or armor first!"));
        put(0, sword(EPIC, REFINED, true, true));
        assertTrue(reroll().contains("Both stats are locked"));
        put(0, sword(RARE, STANDARD, false, false));
        w.player.experienceLevel = 2;
        // Rare/Standard with no locks costs 3 levels, so 2 is refused and the item is left
        // unchanged.
        assertTrue(reroll().contains("Need 3 XP levels!"));
        assertEquals(rq(RARE, STANDARD, false, false), TestWorld.data(target()));

        w.player.experienceLevel = 10;
        put(1, new ItemStack(ModItems.RARITY_HOLDER.get()));
        assertTrue(reroll().contains("Rerolling"));
        // 10 - 3 = 7 levels. The rarity gem is spent, rarity stays Rare and becomes locked, and
        // quality is rerolled.
        assertEquals(7, w.player.experienceLevel);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        RQItemData d = TestWorld.data(target());
        assertEquals(RARE, d.rarity());
        assertTrue(d.rarityLocked() && !d.qualityLocked());
        // Starting from damage 0, the new quality sets damage: Broken 125, Basic 50, anything else
        // 0.
        assertEquals(d.quality() == BROKEN ? 125 : d.quality() == BASIC ? 50 : 0, target().getDamageValue());

        w.player.creative = true;
        w.player.experienceLevel = 3;
        put(0, sword(SUPERFICIAL, HEAVEN_FORGED, false, false));
        assertTrue(reroll().contains("Rerolling"));
        assertNotEquals(rq(SUPERFICIAL, HEAVEN_FORGED, false, false), TestWorld.data(target()));
        // In creative the reroll still happens but costs no levels.
        assertEquals(3, w.player.experienceLevel);
    }

    @Test
    void rightClickWithGemOnTargetLocksPart() {
        open();
        put(0, sword(RARE, STANDARD, false, false));
        w.player.getInventory().setItem(1, new ItemStack(ModItems.RARITY_HOLDER.get(), 3));
        w.player.getInventory().setItem(2, new ItemStack(ModItems.QUALITY_HOLDER.get()));
        click(31, 0);
        click(0, 1);
        assertTrue(TestWorld.data(target()).rarityLocked());
        // Right-clicking with three carried rarity gems locks rarity and spends one, leaving 2.
        assertEquals(2, menu.getCarried().getCount());
        click(0, 1);
        // When rarity is already locked, another right-click spends no gem and does not swap the
        // gem with the target.
        assertEquals(2, menu.getCarried().getCount());
        assertSame(TestWorld.SWORD, target().getItem());
        click(33, 1);
        assertTrue(menu.getCarried().isEmpty());
        // Right-clicking empty hotbar slot 3 drops both leftover gems there.
        assertEquals(2, w.player.getInventory().getItem(3).getCount());

        click(32, 0);
        click(0, 1);
        assertTrue(menu.getCarried().isEmpty());
        // A carried quality gem locks quality the same way and is used up.
        assertEquals(rq(RARE, STANDARD, true, true), TestWorld.data(target()));
    }

    /**
     * Returns true as soon as any pixel in the rectangle matches the exact ARGB value.
     */
    static boolean has(BufferedImage img, int x, int y, int w, int h, int argb) {
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                if (img.getRGB(i, j) == argb) return true;
        return false;
    }

    @Test
    void screenDrawsPanelFramesLabelsAndStats() throws Exception {
        open();
        put(0, sword(EPIC, REFINED, true, false));
        String text = render();
        // The frame is written under target/ and read back, so colors are checked on the saved
        // image.
        Path png = Path.of("target/nexus-screen.png");
        g.save(png);
        BufferedImage img = ImageIO.read(png.toFile());
        assertTrue(has(img, L + 90, T + 50, 24, 10, 0xFFAAAAAA), "Quality Gem label");
        assertTrue(has(img, L + 8, T + 7, 40, 10, 0xFFC8A0FF), "title");
        assertEquals(0xFF6644AA, img.getRGB(L + 42, T + 33));
        assertEquals(0xFF5555FF, img.getRGB(L + 114, T + 15));
        assertEquals(0xFF55FF55, img.getRGB(L + 114, T + 51));
        // A locked part is marked "§6[L]" after its name; the unlocked quality line ends without a
        // marker.
        assertTrue(text.contains("Rarity: Epic §6[L]") && text.contains("Quality: Refined\n"), text);
        assertTrue(text.contains("Cost: 4 lvls"), text);
        // At 0 levels, below the cost of 4, the cost text is drawn red. At 4 levels below it turns
        // green.
        assertTrue(has(img, L + 8, T + 57, 50, 10, 0xFFFF5555), "cost red");
        w.player.experienceLevel = 4;
        render();
        assertTrue(has(g.image(), L + 8, T + 57, 50, 10, 0xFF55FF55), "cost green");

        put(0, new ItemStack(TestWorld.SWORD));
        // A sword without data shows "No R&Q" in place of the stats.
        assertTrue(render().contains("No R&Q"));
    }

    @Test
    void damageFollowsNewQuality() {
        open();
        w.player.creative = true;
        // Each case is {quality, starting damage, expected damage}. Quality is locked, so it stays
        // the same and only the damage rule applies: Basic raises 0 to 50 but keeps 200.
        Object[][] cases = {{BROKEN, 0, 125}, {BASIC, 0, 50}, {BASIC, 200, 200}, {HEAVEN_FORGED, 100, 0}};
        for (Object[] c : cases) {
            ItemStack s = sword(COMMON, (QualityTier) c[0], false, true);
            s.setDamageValue((int) c[1]);
            menu.getSlot(0).set(s);
            menu.tryReroll(w.player);
            assertEquals(c[2], target().getDamageValue(), c[0] + " from " + c[1]);
        }
    }

    @Test
    void gemKeepsPartAndLockedPartKeepsGem() {
        open();
        w.player.experienceLevel = 5;
        menu.getSlot(0).set(sword(RARE, STANDARD, true, false));
        menu.getSlot(1).set(new ItemStack(ModItems.RARITY_HOLDER.get()));
        menu.getSlot(2).set(new ItemStack(ModItems.QUALITY_HOLDER.get()));
        menu.tryReroll(w.player);
        assertEquals(rq(RARE, STANDARD, true, true), TestWorld.data(target()));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        // An already-locked rarity keeps its gem. The quality gem is spent to lock quality, and 3
        // levels are taken: 5 - 3 = 2.
        assertEquals(2, w.player.experienceLevel);
    }

    @Test
    void nothingWhenBothLockedOrLevelsShort() {
        open();
        w.player.experienceLevel = 5;
        // The first sword has both parts locked. The second costs more than the 5 levels held, so
        // neither changes the data or the XP.
        for (ItemStack s : new ItemStack[] {sword(COMMON, BROKEN, true, true), sword(MYTHIC, EXCEPTIONAL, false, false)}) {
            RQItemData before = TestWorld.data(s);
            menu.getSlot(0).set(s);
            menu.tryReroll(w.player);
            assertEquals(before, TestWorld.data(target()));
            assertEquals(5, w.player.experienceLevel);
        }
    }
}
