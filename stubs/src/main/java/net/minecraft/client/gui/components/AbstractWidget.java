// Stand-in for Minecraft's AbstractWidget: a GUI control in a box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x0, int y0, int w, int h, Component m) {
        x = x0;
        y = y0;
        width = w;
        height = h;
        message = m;
    }

    public boolean isMouseOver(double mx, double my) {
        // Ignores the active and visible flags, which Minecraft also checks.
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /**
     * Always false here; Minecraft's widget handles a left click inside its bounds.
     */
    public boolean mouseClicked(MouseButtonEvent e, boolean consumed) { return false; }

    public boolean keyPressed(KeyEvent e) { return false; }

    public boolean charTyped(CharacterEvent e) { return false; }

    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    void draw(GuiGraphicsExtractor g, int mx, int my, int inside, Font font, Component text) {
        g.fill(x, y, x + width, y + height, focused || isMouseOver(mx, my) ? 0xFFFFFFFF : 0xFF808080);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, inside);
        g.centeredText(font, text, x + width / 2, y + (height - font.lineHeight) / 2, 0xFFFFFFFF);
    }

    public abstract void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta);
}
