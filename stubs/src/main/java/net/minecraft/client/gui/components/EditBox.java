// Stand-in for Minecraft's EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setValue(String value) {
        this.value = value.substring(0, Math.min(value.length(), maxLength));
    }

    public String getValue() { return value; }

    public boolean charTyped(CharacterEvent e) {
        // Appends at the end, with no cursor or filtering, unlike Minecraft.
        if (isFocused() && value.length() < maxLength) value += Character.toString(e.codepoint());
        return isFocused();
    }

    public boolean keyPressed(KeyEvent e) {
        // Handles one key code only; Minecraft's box knows many editing keys.
        boolean back = isFocused() && e.key() == 259;
        if (back && !value.isEmpty()) value = value.substring(0, value.length() - 1);
        return back;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        draw(g, mx, my, 0xFF000000, font, Component.literal(value + (isFocused() ? "_" : "")));
    }
}
