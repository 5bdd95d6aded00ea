/*
 * Client entry point that registers keybinds, the body and tomb renderers, two incoming payload
 * handlers and an end-of-tick key poll. Roster sync payloads overwrite RosterCache on the client
 * thread, switch-denied payloads become a colored overlay message, and key presses either open the
 * wheel screen or send a switch request for a slot. Keybinds.register runs first because the tick
 * handler reads OPEN_WHEEL and SWITCH_SLOT, which stay null until it has run.
 */
package com.garletro.multibody.client;

import com.garletro.multibody.MultibodyRegistry;
import com.garletro.multibody.net.RequestSwitchPayload;
import com.garletro.multibody.net.RosterSyncPayload;
import com.garletro.multibody.net.SwitchDeniedPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.network.chat.Component;

public class MultibodyClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Keybinds.register();

        EntityRendererRegistry.register(MultibodyRegistry.BODY_ENTITY_TYPE, BodyEntityRenderer::new);
        BlockEntityRenderers.register(MultibodyRegistry.SOUL_TOMB_BE_TYPE, SoulTombRenderer::new);

        // The payload is applied through execute, which queues the cache write onto the client
        // thread.
        ClientPlayNetworking.registerGlobalReceiver(RosterSyncPayload.TYPE, (payload, ctx) ->
            ctx.client().execute(() -> RosterCache.set(
                payload.snapshots(),
                payload.switchCooldownEndTick(),
                payload.activeSlotIndex()
            ))
        );

        ClientPlayNetworking.registerGlobalReceiver(SwitchDeniedPayload.TYPE, (payload, ctx) ->
            ctx.client().execute(() -> {
                // By the time the queued task runs there may be no player to show the message to,
                // so it is dropped.
                if (ctx.player() == null) return;
                // Reason → lang key, with a `.timed` variant when remainingTicks > 0:
                //   switch.denied.<reason>          (no time)
                //   switch.denied.<reason>.timed    (with %s substitution for seconds)
                String base = "switch.denied." + payload.reason().name().toLowerCase();
                Component msg;
                // A positive remainder picks the timed key in yellow; zero or a negative value
                // picks the plain key in red.
                if (payload.remainingTicks() > 0) {
                    // Ticks become seconds at 20 per tick-second, e.g. 30 remaining ticks gives
                    // 1.5f and the text "1.5".
                    String secs = String.format("%.1f", payload.remainingTicks() / 20f);
                    msg = Component.translatable(base + ".timed", secs)
                        .withStyle(s -> s.withColor(0xFFFFCC44));
                } else {
                    msg = Component.translatable(base)
                        .withStyle(s -> s.withColor(0xFFFF6666));
                }
                ctx.player().sendOverlayMessage(msg);
            })
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drain 'just pressed' inside the tick. While a screen is open, drain without acting.
            while (Keybinds.OPEN_WHEEL.consumeClick()) {
                if (client.screen == null && client.player != null) {
                    client.setScreen(new SwitchWheelScreen());
                }
            }
            for (int i = 0; i < Keybinds.SWITCH_SLOT.length; i++) {
                // Each queued click sends its own request; the index is 0-based, so the slot 1 key
                // sends 0.
                while (Keybinds.SWITCH_SLOT[i].consumeClick()) {
                    if (client.player != null) {
                        ClientPlayNetworking.send(new RequestSwitchPayload(i));
                    }
                }
            }
        });
    }
}
