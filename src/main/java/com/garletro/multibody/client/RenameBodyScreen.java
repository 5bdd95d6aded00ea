package com.garletro.multibody.client;

import com.garletro.multibody.net.RenameBodyPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Small prompt for renaming a body slot. Save or Enter sends the entered name to the server;
 * Cancel closes without sending.
 */
public class RenameBodyScreen extends Screen {

    private static final int FIELD_W = 220;
    private static final int FIELD_H = 20;

    private final int slotIndex;
    private final String currentLabel;

    private EditBox nameField;

    public RenameBodyScreen(int slotIndex, String currentLabel) {
        // The title shows the slot number 1-based: slot 0 is "Rename Body #1".
        super(Component.literal("Rename Body #" + (slotIndex + 1)));
        this.slotIndex = slotIndex;
        // A null label opens the prompt with an empty field.
        this.currentLabel = currentLabel != null ? currentLabel : "";
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the prompt is open.
        return false;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;
        this.nameField = new EditBox(this.font, cx - FIELD_W / 2, cy - FIELD_H / 2, FIELD_W, FIELD_H,
            Component.literal("Body name"));
        // This matches the 32-character limit in the hint text drawn below.
        this.nameField.setMaxLength(32);
        this.nameField.setValue(this.currentLabel);
        this.nameField.setFocused(true);
        this.addRenderableWidget(this.nameField);
        // Focus starts in the field so typing goes straight into it.
        this.setInitialFocus(this.nameField);

        // The buttons are 100 wide with a 20-pixel gap, spanning cx-110 to cx-10 and cx+10 to
        // cx+110.
        this.addRenderableWidget(Button.builder(Component.literal("Save"), b -> submit())
            .bounds(cx - 110, cy + FIELD_H + 4, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
            .bounds(cx + 10, cy + FIELD_H + 4, 100, 20).build());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Checked before super, so either Enter key submits and is consumed whatever widget has
        // focus.
        if (event.key() == 257 /* GLFW_KEY_ENTER */ || event.key() == 335 /* KP_ENTER */) {
            submit();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Flat dark overlay across the screen, then the widgets, the title and hint text.
        g.fill(0, 0, this.width, this.height, 0xC0000000);

        // Drawn after the overlay fill so the widgets sit on top of it.
        super.extractRenderState(g, mouseX, mouseY, delta);

        int cx = this.width / 2;
        int cy = this.height / 2;
        g.centeredText(this.font, Component.literal("Rename Body #" + (slotIndex + 1)).withStyle(s -> s.withBold(true)),
            cx, cy - FIELD_H - 20, 0xFFFFFFFF);
        g.centeredText(this.font, Component.literal("Up to 32 characters. Empty = reset to default."),
            cx, cy + FIELD_H + 30, 0xFFAAAAAA);
    }

    private void submit() {
        String text = this.nameField.getValue();
        // The text is sent exactly as typed, including empty; the hint says an empty name resets
        // to the default.
        ClientPlayNetworking.send(new RenameBodyPayload(slotIndex, text));
        // Closes right away without waiting for any reply from the server.
        onClose();
    }
}
