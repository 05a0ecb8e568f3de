// Stand-in for Minecraft's Font: a small plain java.awt font that GuiGraphics draws with.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);

    /**
     * Widths count § codes as glyphs here; the game's font skips formatting codes.
     */
    final java.awt.Font awt = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 9);

    /** Width in pixels of the text as given. */
    public int width(String text) { return (int) Math.round(awt.getStringBounds(text, FRC).getWidth()); }
}
