// Stand-in for Minecraft's Button: a labelled box pressed by a left click.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        // Zero size until bounds; Minecraft defaults to 150 by 20.
        super(0, 0, 0, 0, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public boolean mouseClicked(MouseButtonEvent e, boolean consumed) {
        // No click sound and no active check, unlike Minecraft's Button.
        if (e.button() != 0 || !isMouseOver(e.x(), e.y())) return false;
        onPress.onPress(this);
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        draw(g, mx, my, 0xFF6F6F6F, new Font(), message);
    }

    public interface OnPress {
        void onPress(Button b);
    }

    public record Builder(Button build) {
        public Builder bounds(int x, int y, int w, int h) {
            build.x = x;
            build.y = y;
            build.width = w;
            build.height = h;
            return this;
        }
    }
}
