// Stand-in for Minecraft's Font: the typeface of GUI text.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8);
}
