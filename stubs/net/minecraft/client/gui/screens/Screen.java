// Stand-in for Minecraft's Screen: a titled screen of size width x height holding buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static final Font FONT = new Font();

    protected final Component title;
    public int width, height;
    protected Font font = FONT;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() { }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> getWidgets() { return widgets; }

    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.render(gfx, font);
    }

    /** One frame as the game draws it: the background, then the screen. */
    public void renderWithTooltipAndSubtitles(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        renderBackground(gfx, mouseX, mouseY, partialTick);
        render(gfx, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        gfx.blurBeforeThisStratum();
        gfx.fill(0, 0, width, height, 0xFF101010);
    }

    /** A left click on a button presses it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only left clicks reach the buttons, and the first one under the cursor wins; Minecraft
        // also sets focus and dragging, which this skips.
        if (event.button() != 0) return false;
        for (Button widget : widgets) {
            if (widget.isMouseOver(event.x(), event.y())) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }
}
