/*
 * Draws the Refinement Nexus container screen entirely by hand: a dark panel with a moving shimmer
 * bar, three framed slots, the target item's rarity, quality, power and XP cost, and a short-lived
 * feedback line. The Reroll button checks the item, its locks and the player's levels on the
 * client, and only then sends an empty RerollRequestPayload. Right-clicking the target slot while
 * carrying a rarity or quality holder sends a GemLockPayload instead of the normal click.
 * feedbackMsg and feedbackTimer are shared state: tryClientReroll sets them, renderBg shows the
 * message while the timer is positive, and render counts the timer down once per frame.
 */
package com.solriza.client.screen;

import com.solriza.core.RQItemData;
import com.solriza.item.QualityHolderItem;
import com.solriza.item.RarityHolderItem;
import com.solriza.menu.RefinementNexusMenu;
import com.solriza.network.GemLockPayload;
import com.solriza.network.RerollRequestPayload;
import com.solriza.registry.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class RefinementNexusScreen extends AbstractContainerScreen<RefinementNexusMenu> {

    // ── layout ────────────────────────────────────────────────────────────────
    private static final int GUI_WIDTH    = 196;
    private static final int GUI_HEIGHT   = 180;

    /**
     * Offsets are relative to leftPos/topPos. The frames drawn in renderBg and the right-click hit
     * box only line up with the real slots if these match the menu's slot coordinates.
     */
    private static final int SLOT_TARGET_X  = 44;  // x position of target slot in menu
    private static final int SLOT_TARGET_Y  = 35;
    private static final int SLOT_RARITY_X  = 116;
    private static final int SLOT_RARITY_Y  = 17;
    private static final int SLOT_QUALITY_X = 116;
    private static final int SLOT_QUALITY_Y = 53;

    // ── state ─────────────────────────────────────────────────────────────────
    private String feedbackMsg = "";
    /**
     * Counted in rendered frames rather than game ticks, because render decrements it once per
     * call; a value of 80 lasts 80 frames.
     */
    private int    feedbackTimer = 0;

    // ── shimmer phase (for the top bar) ──────────────────────────────────────
    private float shimmerTick = 0f;

    /**
     * imageWidth and imageHeight are set here, before init runs, because vanilla init centres
     * leftPos/topPos from them.
     */
    public RefinementNexusScreen(RefinementNexusMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        // super.init must run first so leftPos and topPos are known before the button bounds use
        // them.
        super.init();

        // Reroll button
        addRenderableWidget(
                Button.builder(Component.literal("Reroll"), btn -> tryClientReroll())
                        .bounds(leftPos + 56, topPos + 74, 64, 16)
                        .build()
        );
    }

    /**
     * The payload carries no data, so these checks only decide whether to send it and what message
     * to show.
     */
    private void tryClientReroll() {
        Minecraft mc = Minecraft.getInstance();
        // Without a player there are no levels to check, so the click does nothing.
        if (mc.player == null) return;

        ItemStack target = menu.getSlot(RefinementNexusMenu.SLOT_TARGET).getItem();
        // A max damage of zero or less rejects undamageable items, so only items with durability
        // get past this point.
        if (target.isEmpty() || target.getMaxDamage() <= 0) {
            setFeedback("§cPlace a tool, weapon, or armor first!", 80);
            return;
        }

        // May be null for an item that has never been given R&Q data; the checks below treat that
        // case as unlocked.
        RQItemData data = target.get(ModDataComponents.RQ_DATA.get());

        // Check locks and XP before sending
        if (data != null && data.rarityLocked() && data.qualityLocked()) {
            setFeedback("§6Both stats are locked — nothing to reroll!", 80);
            return;
        }

        // An item with no data is checked against a flat cost of 1 level.
        int cost = data != null ? RefinementNexusMenu.getXpCost(data) : 1;
        // Creative players skip the level check entirely.
        if (!mc.player.isCreative() && mc.player.experienceLevel < cost) {
            setFeedback("§cNeed " + cost + " XP levels!", 80);
            return;
        }

        // The message is shown as soon as the request is sent; the screen does not wait for a
        // reply, and the text clears after 40 frames.
        setFeedback("§aRerolling…", 40);
        ClientPacketDistributor.sendToServer(new RerollRequestPayload());
    }

    /**
     * A new message replaces any current one and restarts its countdown.
     */
    private void setFeedback(String msg, int ticks) {
        this.feedbackMsg   = msg;
        this.feedbackTimer = ticks;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Button 1 is the right mouse button; every other button goes straight to the default
        // handling.
        if (event.button() == 1) { // Right click
            ItemStack carried = this.menu.getCarried();
            // Only holder items trigger a lock request; any other carried stack falls through to a
            // normal slot click.
            if (carried.getItem() instanceof RarityHolderItem || carried.getItem() instanceof QualityHolderItem) {
                double mx = event.x();
                double my = event.y();
                // Check if over the target slot
                int sx = leftPos + SLOT_TARGET_X;
                int sy = topPos + SLOT_TARGET_Y;
                // The 16x16 hit box is the item face drawn by drawSlotBg. For example, with
                // leftPos 100 and topPos 50 it covers x 144 to 159 and y 85 to 100.
                if (mx >= sx && mx < sx + 16 && my >= sy && my < sy + 16) {
                    ClientPacketDistributor.sendToServer(new GemLockPayload());
                    // Returning true consumes the click, so the menu does not also pick up or
                    // place the carried gem.
                    return true;
                }
            }
        }
        // Left clicks, and right clicks that are not on the target with a holder, keep vanilla
        // slot behaviour.
        return super.mouseClicked(event, doubleClick);
    }

    // ── background ────────────────────────────────────────────────────────────

    protected void renderBg(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        // Every element below is drawn in order, so each later fill paints over the ones before
        // it.
        int x = leftPos;
        int y = topPos;

        // Dark background panel
        gfx.fill(x,             y,              x + GUI_WIDTH,     y + GUI_HEIGHT,     0xFF1A1A2E);
        // The inner fill is inset by 1 pixel on each side, leaving a 1-pixel outer border.
        gfx.fill(x + 1,         y + 1,          x + GUI_WIDTH - 1, y + GUI_HEIGHT - 1, 0xFF16213E);

        // ── top shimmer bar ──────────────────────────────────────────────────
        shimmerTick += partialTick * 0.04f;
        // Each pass draws one 1-pixel column across the 194-pixel inner width. The column index
        // shifts the sine wave by 0.15 radians, and shimmerTick, which grows by partialTick * 0.04
        // each frame, slides the wave sideways.
        for (int i = 0; i < GUI_WIDTH - 2; i++) {
            // Maps the sine output from the range -1..1 to 0..1 so it can scale each colour
            // channel.
            float phase = (float) (Math.sin(i * 0.15f + shimmerTick) * 0.5 + 0.5);
            // At phase 0 the column is (60, 0, 120); at phase 1 it is (120, 30, 200). Values in
            // between blend linearly.
            int r = (int)(60  + phase * 60);
            int g = (int)(0   + phase * 30);
            int b = (int)(120 + phase * 80);
            // The alpha byte is ORed in because fill takes ARGB, and a zero alpha would make the
            // column invisible.
            int galaxyColor = 0xFF000000 | (r << 16) | (g << 8) | b;
            // Each column runs from y+1 to y+4, giving a bar 3 pixels tall just inside the border.
            gfx.fill(x + 1 + i, y + 1, x + 2 + i, y + 4, galaxyColor);
        }

        // Title
        gfx.drawString(font, Component.literal("✦ Refinement Nexus"),
                x + 8, y + 7, 0xFFC8A0FF, false);

        // ── Target slot area ─────────────────────────────────────────────────
        gfx.drawString(font, Component.literal("Item"),
                x + SLOT_TARGET_X, y + SLOT_TARGET_Y - 10, 0xFFAAAAAA, false);
        // drawSlotBg draws outward from the slot's item corner, so the same offsets serve both the
        // frame and the item position.
        drawSlotBg(gfx, x + SLOT_TARGET_X, y + SLOT_TARGET_Y, 0xFF6644AA);

        // ── Rarity input slot ─────────────────────────────────────────────────
        gfx.drawString(font, Component.literal("Rarity Gem"),
                x + SLOT_RARITY_X - 26, y + SLOT_RARITY_Y - 3, 0xFFAAAAAA, false);
        drawSlotBg(gfx, x + SLOT_RARITY_X, y + SLOT_RARITY_Y, 0xFF5555FF); // blue tint

        // ── Quality input slot ────────────────────────────────────────────────
        gfx.drawString(font, Component.literal("Quality Gem"),
                x + SLOT_QUALITY_X - 26, y + SLOT_QUALITY_Y - 3, 0xFFAAAAAA, false);
        drawSlotBg(gfx, x + SLOT_QUALITY_X, y + SLOT_QUALITY_Y, 0xFF55FF55); // green tint

        // ── Line from target slot toward the gem slots ───────────────────────
        gfx.fill(x + SLOT_TARGET_X + 18, y + 42,
                 x + SLOT_RARITY_X - 2,  y + 43, 0xFF555577);

        // ── Stat display (if the target slot holds an item) ──────────────────
        ItemStack target = menu.getSlot(RefinementNexusMenu.SLOT_TARGET).getItem();
        // Stats are read from the menu slot on every frame, so they change as soon as the server
        // syncs new data.
        if (!target.isEmpty()) {
            RQItemData data = target.get(ModDataComponents.RQ_DATA.get());
            if (data != null) {
                // Rarity + lock
                String rarLock = data.rarityLocked() ? " §6[L]" : "";
                // Only the tier name takes the tier colour; the label uses the default white and
                // the lock marker uses its own formatting code.
                gfx.drawString(font,
                        Component.literal("Rarity: ")
                                .append(Component.literal(data.rarity().getDisplayName())
                                        .withStyle(s -> s.withColor(data.rarity().getColor())))
                                .append(Component.literal(rarLock)),
                        x + 8, y + 20, 0xFFFFFFFF, false);

                // Quality + lock
                String qLock = data.qualityLocked() ? " §6[L]" : "";
                gfx.drawString(font,
                        Component.literal("Quality: ")
                                .append(Component.literal(data.quality().getDisplayName())
                                        .withStyle(s -> s.withColor(data.quality().getColor())))
                                .append(Component.literal(qLock)),
                        x + 8, y + 30, 0xFFFFFFFF, false);

                // Power bar (5-segment)
                int power  = data.getPowerLevel();
                // Power is turned into five segments at 20 points each. For example, 70 / 20.0 =
                // 3.5 rounds up to 4, giving four filled squares and one empty one.
                int fill   = (int) Math.round(power / 20.0);
                String bar = "■".repeat(fill) + "□".repeat(5 - fill);
                // The colour steps at 80 and at 50 points, so a power of 79 still uses the middle
                // colour.
                int barColor = power >= 80 ? 0xFF55FF : power >= 50 ? 0xFFAA00 : 0x55FF55;
                gfx.drawString(font,
                        Component.literal("Power: " + bar + " " + power)
                                .withStyle(s -> s.withColor(barColor)),
                        x + 8, y + 40, 0xFFFFFFFF, false);

                // XP cost
                int cost = RefinementNexusMenu.getXpCost(data);
                // canAfford is false when there is no player, so the cost is then drawn in the red
                // style.
                Minecraft mc = Minecraft.getInstance();
                boolean canAfford = mc.player != null &&
                        (mc.player.isCreative() || mc.player.experienceLevel >= cost);
                gfx.drawString(font,
                        Component.literal("Cost: " + cost + " lvl" + (cost == 1 ? "" : "s"))
                                .withStyle(canAfford ? s -> s.withColor(0x55FF55) : s -> s.withColor(0xFF5555)),
                        x + 8, y + 57, 0xFFFFFFFF, false);
            } else {
                // Shown for a damageable or non-damageable item alike whenever it has no R&Q
                // component.
                gfx.drawString(font, Component.literal("§7No R&Q — click Reroll to assign!"),
                        x + 8, y + 35, 0xFFFFFFFF, false);
            }
        }

        // ── Feedback line ─────────────────────────────────────────────────────
        if (feedbackTimer > 0 && !feedbackMsg.isEmpty()) {
            // The message stays drawn only while the timer is positive, even if it is not empty.
            gfx.drawString(font, Component.literal(feedbackMsg), x + 8, y + 92, 0xFFFFFFFF, false);
        }

        // ── player inventory separator ────────────────────────────────────────
        gfx.fill(x + 7, y + 97, x + GUI_WIDTH - 7, y + 98, 0xFF334466);
        // This darker block fills the panel from the separator down to the bottom border, behind
        // the player inventory slots.
        gfx.fill(x + 7, y + 99, x + GUI_WIDTH - 7, y + GUI_HEIGHT - 2, 0xFF111122);
        // The inventory title is drawn here because renderLabels draws nothing.
        gfx.drawString(font, playerInventoryTitle, x + 8, y + 95, 0xFF8888AA, false);
    }

    /**
     * Draws three nested squares: a 20-pixel accent frame starting 2 pixels out, an 18-pixel dark
     * ring, and the 16-pixel face where the item itself renders.
     */
    private void drawSlotBg(GuiGraphics gfx, int x, int y, int accentColor) {
        // Outer accent border
        gfx.fill(x - 2, y - 2, x + 18, y + 18, accentColor);
        // Inner dark slot
        gfx.fill(x - 1, y - 1, x + 17, y + 17, 0xFF0D0D1A);
        gfx.fill(x,     y,     x + 16, y + 16, 0xFF222235);
    }

    /**
     * Left empty so the default title and inventory labels do not draw over the ones renderBg
     * places.
     */
    protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) {
        // We draw labels manually in renderBg above for full control.
    }

    // ── render ────────────────────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // The game draws the background (and its blur, once a frame) before render, so the
        // container and tooltips paint on top of it.
        super.render(gfx, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so it appears above the slots and their items.
        renderTooltip(gfx, mouseX, mouseY);

        // The countdown happens after drawing, so a message set with N frames is visible for N
        // frames.
        if (feedbackTimer > 0) feedbackTimer--;
    }
}
