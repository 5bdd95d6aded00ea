/*
 * Draws a dimmed overlay with a 2x2 grid of cards, one per roster slot, and turns mouse clicks on
 * those cards into switch requests or a rename screen. The roster list and active slot come from
 * RosterCache when the screen is built. Each frame, extractRenderState indexes the snapshots by
 * slot, places each card and picks the live-player, stored-body or empty renderer, then adds a
 * cooldown and hint footer. mouseClicked recomputes the same card geometry to find which card was
 * hit, so both methods must keep identical layout math.
 */
package com.garletro.multibody.client;

import com.garletro.multibody.net.RequestSwitchPayload;
import com.garletro.multibody.registry.BodySnapshot;
import com.garletro.multibody.registry.OwnerRoster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * "Body Identity Wheel" – 2x2 grid card layout of your multibody roster,
 * one card per slot. The active slot shows live data of the local player;
 * other slots show their stored body or an empty placeholder.
 *
 * Left-clicking a living inactive body requests that switch; right-clicking
 * a card opens the rename screen.
 */
public class SwitchWheelScreen extends Screen {

    /**
     * Number of cards drawn and hit-tested; slots are laid out two per row, so slot / 2 picks the
     * row and slot % 2 the column.
     */
    private static final int MAX_TOTAL = OwnerRoster.MAX_TOTAL;

    // Card geometry
    private static final int CARD_W     = 150;
    /**
     * With these sizes the grid is 150*2+18 = 318 px wide and 76*2+14 = 166 px tall, and render
     * and click code both centre that block on the screen.
     */
    private static final int CARD_H     = 76;
    private static final int CARD_GAP_X = 18;
    private static final int CARD_GAP_Y = 14;

    /**
     * The list reference and the active slot index are fetched once, when the screen is
     * constructed, not on each frame or click.
     */
    private final List<BodySnapshot> snaps = RosterCache.get();
    private final int                activeSlot = RosterCache.activeSlotIndex();

    public SwitchWheelScreen() {
        super(Component.translatable("screen.multibody.wheel.title"));
    }

    /**
     * Returning false keeps the game running while the wheel is open, so the game time behind the
     * cooldown countdown keeps advancing.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The base screen renders first, then the full-screen translucent black fill is drawn over
        // it before the cards.
        super.extractRenderState(g, mouseX, mouseY, delta);

        int cx = this.width / 2;
        int cy = this.height / 2;

        // Example: on an 854x480 screen cx = 427 and cy = 240, so leftX = 427 - 159 = 268 and topY
        // = 240 - 83 = 157.
        int totalW = CARD_W * 2 + CARD_GAP_X;
        int totalH = CARD_H * 2 + CARD_GAP_Y;
        int leftX  = cx - totalW / 2;
        int topY   = cy - totalH / 2;

        // Background dim
        g.fill(0, 0, this.width, this.height, 0xA0000000);

        // Title
        g.centeredText(this.font,
                Component.literal("Switch Body").withStyle(s -> s.withBold(true)),
                cx, topY - 20, 0xFFFFFFFF);

        // Index snapshots by slot for quick lookup
        Map<Integer, BodySnapshot> bySlot = new HashMap<>();
        // If two snapshots share a slot index, the later one in the list overwrites the earlier
        // and only it is drawn.
        for (BodySnapshot s : snaps) bySlot.put(s.slotIndex(), s);

        // Render the 2x2 grid in slot order: 0 (top-left), 1 (top-right),
        // 2 (bottom-left), 3 (bottom-right). The active slot replaces whatever
        // is currently under that index.
        for (int slot = 0; slot < MAX_TOTAL; slot++) {
            // Slot 3 gives col 1, row 1, so with leftX 268 the card sits at x = 268 + 168 = 436
            // and y = topY + 90.
            int col = slot % 2;
            int row = slot / 2;
            int x = leftX + col * (CARD_W + CARD_GAP_X);
            int y = topY  + row * (CARD_H + CARD_GAP_Y);

            // Hover is computed for every card but only the stored-body renderer uses it for
            // highlighting.
            boolean hover = inCard(mouseX, mouseY, x, y);

            // The active slot always shows the local player, even if a snapshot also claims that
            // slot index.
            if (slot == activeSlot) {
                drawSelfCard(g, x, y, slot);
            } else {
                BodySnapshot s = bySlot.get(slot);
                if (s != null) {
                    drawBodyCard(g, x, y, s, hover);
                } else {
                    drawEmptySlot(g, x, y, slot);
                }
            }
        }

        // Cooldown line + hint below the grid
        int hintY = topY + totalH + 14;
        // The footer starts 14 px below the grid's bottom edge.
        drawCooldownAndHint(g, cx, hintY);
    }

    // -------- Card renderers ---------------------------------------------

    private void drawSelfCard(GuiGraphicsExtractor g, int x, int y, int slot) {
        int top    = y;
        int bottom = y + CARD_H;
        int left   = x;
        int right  = x + CARD_W;
        int center = x + CARD_W / 2;

        g.fill(left, top, right, bottom, 0xE0001A10);
        drawBorder(g, left, top, right, bottom, 0xFF44CC88);

        g.centeredText(this.font, Component.literal("#" + (slot + 1)).withStyle(ChatFormatting.GRAY),
                left + 12, top + 6, 0xFF66AA88);

        g.centeredText(this.font,
                Component.literal("◆ YOU (active) ◆").withStyle(s -> s.withBold(true)),
                center, top + 6, 0xFF44CC88);

        // Pull live data from the local player where possible.
        LocalPlayer me = Minecraft.getInstance().player;
        // Without a local player the card shows a dash and returns, skipping the health, position
        // and dimension lines.
        if (me == null) {
            g.centeredText(this.font, Component.literal("—"), center, top + 30, 0xFF888888);
            return;
        }

        BlockPos p = me.blockPosition();
        // Only the path of the dimension identifier is shown, without its namespace.
        String dim = me.level().dimension().identifier().getPath();
        g.centeredText(this.font,
                Component.literal(String.format("%.0f / %.0f HP",
                        me.getHealth(), me.getMaxHealth())),
                center, top + 26, 0xFFFFFFFF);
        g.centeredText(this.font,
                Component.literal(String.format("XYZ  %d, %d, %d", p.getX(), p.getY(), p.getZ())),
                center, top + 42, 0xFFBBBBBB);
        g.centeredText(this.font,
                Component.literal(dim),
                center, top + 58, 0xFF888888);
    }

    private void drawBodyCard(GuiGraphicsExtractor g, int x, int y, BodySnapshot s, boolean hover) {
        int top    = y;
        int bottom = y + CARD_H;
        int left   = x;
        int right  = x + CARD_W;
        int center = x + CARD_W / 2;

        // Zero or negative health counts as dead; mouseClicked uses the same test to refuse
        // switching to the body.
        boolean dead = s.health() <= 0f;

        // Dead styling takes precedence over hover, so a dead card keeps its red look under the
        // cursor.
        int bg     = dead ? 0xE03A0E0E : (hover ? 0xE0202830 : 0xC0000000);
        int border = dead ? 0xFFCC4444 : (hover ? 0xFFFFCC44 : 0xFF555555);
        int labelColor = dead ? 0xFFFF4444 : 0xFFFFFFFF;

        g.fill(left, top, right, bottom, bg);
        drawBorder(g, left, top, right, bottom, border);

        g.centeredText(this.font, Component.literal("#" + (s.slotIndex() + 1)).withStyle(ChatFormatting.GRAY),
                left + 12, top + 6, 0xFF888888);

        g.centeredText(this.font,
                Component.literal(s.label()).withStyle(st -> st.withBold(true)),
                center, top + 6, labelColor);

        String status = dead ? "DEAD — slot will clear" : String.format("%.0f HP", s.health());
        g.centeredText(this.font, Component.literal(status),
                center, top + 26, dead ? 0xFFFF6666 : 0xFFAAAAAA);

        BlockPos p = s.pos();
        g.centeredText(this.font,
                Component.literal(String.format("XYZ  %d, %d, %d", p.getX(), p.getY(), p.getZ())),
                center, top + 42, 0xFFAAAAAA);
        g.centeredText(this.font,
                Component.literal(s.dim().identifier().getPath()),
                center, top + 58, 0xFF888888);
    }

    private void drawEmptySlot(GuiGraphicsExtractor g, int x, int y, int slot) {
        int top    = y;
        int bottom = y + CARD_H;
        int left   = x;
        int right  = x + CARD_W;
        int center = x + CARD_W / 2;

        // Dashed-ish border to imply "available"
        g.fill(left, top, right, bottom, 0x60101010);
        // Empty slots get the dashed outline instead of the solid one.
        drawDashedBorder(g, left, top, right, bottom, 0xFF333333);

        g.centeredText(this.font, Component.literal("#" + (slot + 1)).withStyle(ChatFormatting.DARK_GRAY),
                left + 12, top + 6, 0xFF444444);

        g.centeredText(this.font, Component.literal("empty slot"),
                center, top + 30, 0xFF555555);
        g.centeredText(this.font, Component.literal("bind a Soul Effigy"),
                center, top + 44, 0xFF444444);
    }

    // -------- Cooldown / hint footer --------------------------------------

    private void drawCooldownAndHint(GuiGraphicsExtractor g, int cx, int y) {
        LocalPlayer me = Minecraft.getInstance().player;
        long now = (me != null && me.level() != null) ? me.level().getGameTime() : 0L;
        // With no player or level, now is 0, so the whole stored end tick is treated as remaining.
        long remainingTicks = RosterCache.cooldownEndTick() - now;
        if (remainingTicks > 0) {
            // Ticks are converted at 20 per second; 50 remaining ticks show as 2.5s.
            float seconds = remainingTicks / 20f;
            g.centeredText(this.font,
                    Component.literal(String.format("⏱  Switch cooldown:  %.1fs", seconds))
                            .withStyle(s -> s.withColor(0xFFFFCC44)),
                    cx, y, 0xFFFFCC44);
            // The hint line moves down only when a cooldown line was drawn above it.
            y += 14;
        }
        g.centeredText(this.font,
                Component.literal("Left-click: switch  •  Right-click: rename  •  Shift-right-click body in world: dismiss"),
                cx, y, 0xFF888888);

        // The active identity is always counted as one on top of the snapshots; two snapshots show
        // "3 / MAX_TOTAL  (1 active + 2 inactive)".
        g.centeredText(this.font,
                Component.literal(String.format("Total identities: %d / %d  (1 active + %d inactive)",
                        1 + snaps.size(), MAX_TOTAL, snaps.size())),
                cx, y + 12, 0xFF666666);
    }

    // -------- Hit testing --------------------------------------------------

    private boolean inCard(int mouseX, int mouseY, int cardX, int cardY) {
        // Both edges are inclusive, so a card responds over CARD_W + 1 by CARD_H + 1 pixels; the
        // gaps are wide enough that neighbouring cards never overlap.
        return mouseX >= cardX && mouseX <= cardX + CARD_W
                && mouseY >= cardY && mouseY <= cardY + CARD_H;
    }

    // -------- Border helpers -----------------------------------------------

    private static void drawBorder(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int color) {
        // Four 1 px strips are drawn inside the rectangle, so the border takes no space outside
        // the card's bounds.
        g.fill(x1,     y1,     x2,         y1 + 1, color);
        g.fill(x1,     y2 - 1, x2,         y2,     color);
        g.fill(x1,     y1,     x1 + 1,     y2,     color);
        g.fill(x2 - 1, y1,     x2,         y2,     color);
    }

    private static void drawDashedBorder(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int color) {
        int dashLen = 4;
        int gap     = 3;
        // Dashes repeat every 7 px (4 drawn, 3 skipped); on a 150 px edge the last one starts at
        // 147 and is clamped to 3 px.
        for (int x = x1; x < x2; x += dashLen + gap) {
            int end = Math.min(x + dashLen, x2);
            g.fill(x, y1, end, y1 + 1, color);
            g.fill(x, y2 - 1, end, y2, color);
        }
        for (int yy = y1; yy < y2; yy += dashLen + gap) {
            int end = Math.min(yy + dashLen, y2);
            g.fill(x1, yy, x1 + 1, end, color);
            g.fill(x2 - 1, yy, x2, end, color);
        }
    }

    // -------- Mouse interaction -------------------------------------------

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        int button = event.button();
        // Buttons other than left (0) and right (1) are handed to the base screen untouched.
        if (button != 0 && button != 1) return super.mouseClicked(event, consumed);

        double mouseX = event.x();
        double mouseY = event.y();

        // This geometry must match extractRenderState exactly, or clicks would land on different
        // cards than the ones drawn.
        int cx = this.width / 2;
        int cy = this.height / 2;
        int totalW = CARD_W * 2 + CARD_GAP_X;
        int totalH = CARD_H * 2 + CARD_GAP_Y;
        int leftX  = cx - totalW / 2;
        int topY   = cy - totalH / 2;

        Map<Integer, BodySnapshot> bySlot = new HashMap<>();
        for (BodySnapshot s : snaps) bySlot.put(s.slotIndex(), s);

        for (int slot = 0; slot < MAX_TOTAL; slot++) {
            int col = slot % 2;
            int row = slot / 2;
            int x = leftX + col * (CARD_W + CARD_GAP_X);
            int y = topY  + row * (CARD_H + CARD_GAP_Y);

            // Same inclusive bounds as inCard, but tested against the event's double coordinates.
            boolean inside = mouseX >= x && mouseX <= x + CARD_W
                          && mouseY >= y && mouseY <= y + CARD_H;
            if (!inside) continue;

            BodySnapshot s = bySlot.get(slot);
            if (button == 1) {
                // Right-click: open rename screen — but not for empty inactive slots
                if (slot != activeSlot && s == null) return true;
                // The active slot can be renamed even without a snapshot; it then opens with an
                // empty label.
                String currentLabel = (s != null) ? s.label() : "";
                Minecraft.getInstance().setScreen(new RenameBodyScreen(slot, currentLabel));
                return true;
            }

            // Left-click: switch — but not to the active slot, empty slot, or a dead body
            if (slot == activeSlot || s == null || s.health() <= 0f) return true;
            // s.slotIndex() equals slot here because s was looked up by that key.
            ClientPlayNetworking.send(new RequestSwitchPayload(s.slotIndex()));
            // The wheel closes right after sending, without waiting for the server to accept or
            // reject the switch.
            onClose();
            return true;
        }

        // Reached only when the click fell outside every card.
        return super.mouseClicked(event, consumed);
    }
}
