// Stand-in for Minecraft's GuiGraphicsExtractor: draws boxes and text into an image.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.*;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public BufferedImage image() { return image; }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        // Reversed corners draw nothing here, where Minecraft swaps them.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int argb) {
        Integer c = text.getStyle().color();
        String s = text.getString();
        g.setFont(text.getStyle().bold() ? font.awt.deriveFont(java.awt.Font.BOLD) : font.awt);
        g.setColor(new Color(c != null ? 0xFF000000 | c : argb, true));
        g.drawString(s, centerX - g.getFontMetrics().stringWidth(s) / 2, y + g.getFontMetrics().getAscent());
    }
}
