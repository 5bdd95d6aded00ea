// Stand-in for Minecraft's Screen: a GUI page of widgets taking input.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    protected int width, height;
    protected Font font = new Font();
    protected Minecraft minecraft;

    /**
     * The title is dropped here, whereas the game's Screen keeps it for getTitle.
     */
    protected Screen(Component title) {}

    public final void init(Minecraft mc, int width, int height) {
        minecraft = mc;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T w) {
        widgets.add(w);
        return w;
    }

    protected void setInitialFocus(AbstractWidget w) {
        if (focused != null) focused.setFocused(false);
        (focused = w).setFocused(true);
    }

    public boolean isPauseScreen() { return true; }

    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        for (AbstractWidget w : widgets) w.extractRenderState(g, mx, my, delta);
    }

    public final void render(GuiGraphicsExtractor g, int mx, int my) {
        extractRenderState(g, mx, my, 0);
    }

    public boolean mouseClicked(MouseButtonEvent e, boolean consumed) {
        for (AbstractWidget w : widgets)
            if (w.isMouseOver(e.x(), e.y())) {
                setInitialFocus(w);
                return w.mouseClicked(e, consumed);
            }
        return false;
    }

    public boolean keyPressed(KeyEvent e) {
        // Key 256 is GLFW's Escape, and here it always closes the screen, whereas the game's
        // Screen first asks shouldCloseOnEsc.
        if (e.key() == 256) onClose();
        return e.key() == 256 || focused != null && focused.keyPressed(e);
    }

    public boolean charTyped(CharacterEvent e) { return focused != null && focused.charTyped(e); }

    public void onClose() { Minecraft.getInstance().setScreen(null); }
}
