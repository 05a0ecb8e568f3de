// Stand-in for Minecraft's AbstractContainerScreen: a centred panel showing a menu's slots, clicked with the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Background, buttons, each held item as a plain square, then labels. */
    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        renderBg(gfx, partialTick, mouseX, mouseY);
        super.render(gfx, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) {
            if (!slot.hasItem()) continue;
            int x = leftPos + slot.x, y = topPos + slot.y;
            // Draws an opaque square coloured from the description id's hash, in place of the item
            // model Minecraft renders.
            gfx.fill(x, y, x + 16, y + 16, 0xFF404040 | slot.getItem().getItem().getDescriptionId().hashCode());
        }
        renderLabels(gfx, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics gfx, float partialTick, int mouseX, int mouseY);

    protected abstract void renderLabels(GuiGraphics gfx, int mouseX, int mouseY);

    protected void renderTooltip(GuiGraphics gfx, int mouseX, int mouseY) { }

    /** Buttons first, then a click on a slot's 16x16 item area goes to the menu. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        for (Slot slot : menu.slots) {
            double dx = event.x() - leftPos - slot.x, dy = event.y() - topPos - slot.y;
            // Hits only the 16x16 area; Minecraft's hover test reaches one pixel beyond each edge.
            if (dx >= 0 && dx < 16 && dy >= 0 && dy < 16) {
                menu.clicked(slot.index, event.button(), Minecraft.getInstance().player);
                return true;
            }
        }
        return false;
    }
}
