// Stand-in for Minecraft's Style: a text colour (RGB or none) and an italic flag.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer getColor, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) { return new Style(rgb, italic); }
    public Style withColor(ChatFormatting format) { return new Style(format.getColor(), italic); }
    public Style withItalic(Boolean italic) { return new Style(getColor, italic); }
}
