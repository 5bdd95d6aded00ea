/*
 * Registers codecs for three serverbound and two clientbound payloads, then server receivers for
 * the three serverbound ones. Each receiver schedules its work with ctx.server().execute so it
 * runs as a server task. Dismiss and rename requests are dropped silently when Throttle.check
 * rejects them, while switch requests go straight to SwitchEngine.requestSwitch with the requested
 * slot index.
 */
package com.garletro.multibody;

import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.net.RenameBodyPayload;
import com.garletro.multibody.net.RequestDismissPayload;
import com.garletro.multibody.net.RequestSwitchPayload;
import com.garletro.multibody.net.RosterSyncPayload;
import com.garletro.multibody.net.SwitchDeniedPayload;
import com.garletro.multibody.net.Throttle;
import com.garletro.multibody.switch_.SwitchEngine;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class MultibodyNetworking {

    private MultibodyNetworking() {
    }

    public static void register() {
        // Payload type registrations.
        PayloadTypeRegistry.serverboundPlay().register(RequestSwitchPayload.TYPE, RequestSwitchPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(RequestDismissPayload.TYPE, RequestDismissPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(RenameBodyPayload.TYPE, RenameBodyPayload.CODEC);
        // The clientbound registrations let the server encode RosterSyncPayload and
        // SwitchDeniedPayload when it sends them.
        PayloadTypeRegistry.clientboundPlay().register(RosterSyncPayload.TYPE, RosterSyncPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SwitchDeniedPayload.TYPE, SwitchDeniedPayload.CODEC);

        // Server-side handlers.
        ServerPlayNetworking.registerGlobalReceiver(RequestSwitchPayload.TYPE, (payload, ctx) -> {
            ctx.server().execute(() -> SwitchEngine.requestSwitch(ctx.player(), payload.slotIndex()));
        });

        ServerPlayNetworking.registerGlobalReceiver(RequestDismissPayload.TYPE, (payload, ctx) -> {
            ctx.server().execute(() -> {
                ServerPlayer sp = ctx.player();
                if (!Throttle.check(sp, Throttle.Kind.DISMISS)) return;
                // Look up the Body entity by UUID across all levels.
                for (ServerLevel lvl : ctx.server().getAllLevels()) {
                    Entity e = lvl.getEntity(payload.bodyEntityUuid());
                    if (e instanceof BodyEntity body) {
                        SwitchEngine.tryDismiss(sp, body);
                        return;
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(RenameBodyPayload.TYPE, (payload, ctx) -> {
            ctx.server().execute(() -> {
                if (!Throttle.check(ctx.player(), Throttle.Kind.RENAME)) return;
                SwitchEngine.tryRename(ctx.player(), payload.slotIndex(), payload.label());
            });
        });
    }
}
