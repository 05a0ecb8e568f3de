// Stand-in for Minecraft's GuiGraphics: draws fills and text into an ARGB image and records the text drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }
    /** The RGB of the legacy codes §0 to §f. */
    private static final int[] CODES = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    /** The full text of each drawString call that drew something, § codes included. */
    public final List<String> drawnText = new ArrayList<>();
    private final BufferedImage image;
    private final Graphics2D g;
    private boolean blurred;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public BufferedImage image() { return image; }

    public void save(Path png) {
        try {
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** As in the game, one GuiGraphics draws one frame, and it may be blurred only once. */
    public void blurBeforeThisStratum() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
    }

    /** Fills [x1, x2) x [y1, y2), blended by the colour's alpha. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        // An x2 below x1 or a y2 below y1 fills nothing here; the game's fill swaps the corners
        // first.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** As since 1.21.6, a colour with alpha 0 draws nothing. */
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        drawnText.add(text.getString());
        g.setFont(font.awt);
        // The shadow flag is ignored here; the game draws a darker offset copy when it is true.
        draw(font, text, x, y, color & 0xFFFFFF, color & 0xFF000000);
    }

    /** Draws a part then its siblings, returning the x after them. */
    private int draw(Font font, Component part, int x, int y, int rgb, int alpha) {
        Integer own = part.getStyle().getColor();
        if (own != null) rgb = own;
        String s = part.getContents();
        int cur = rgb;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '§') {
                if (++i < s.length()) {
                    char code = Character.toLowerCase(s.charAt(i));
                    int n = Character.digit(code, 16);
                    if (n >= 0) cur = CODES[n];
                    else if (code == 'r') cur = rgb;
                }
                continue;
            }
            String glyph = String.valueOf(c);
            g.setColor(new Color(alpha | cur, true));
            g.drawString(glyph, x, y + 7);
            x += font.width(glyph);
        }
        for (Component sibling : part.getSiblings()) x = draw(font, sibling, x, y, rgb, alpha);
        return x;
    }
}
