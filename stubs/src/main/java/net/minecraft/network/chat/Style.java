// Stand-in for Minecraft's Style: the colour and boldness of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Colour is a raw RGB Integer here, not a TextColor as in Minecraft.
 */
public record Style(Integer color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(int rgb) {
        return new Style(rgb, bold);
    }

    public Style withColor(ChatFormatting format) {
        return withColor(format.getColor());
    }

    public Style withBold(boolean bold) {
        return new Style(color, bold);
    }
}
