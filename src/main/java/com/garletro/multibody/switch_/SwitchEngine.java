package com.garletro.multibody.switch_;

import com.garletro.multibody.MultibodyRegistry;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.net.RosterSyncPayload;
import com.garletro.multibody.net.Throttle;
import com.garletro.multibody.registry.BodySnapshot;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side operations for binding, switching, dismissing, and death-redirect.
 *
 * <h2>Atomic swap</h2>
 * {@link #atomicSwap} spawns the new inactive body BEFORE discarding the target
 * body, so the owner always has a body in the world during the swap.
 */
public final class SwitchEngine {

    public static final int MAX_TOTAL = 4;

    private SwitchEngine() {}

    private static int cfgMaxTotal() {
        return Math.min(MAX_TOTAL, Math.max(2, MultibodyConfig.get().maxTotal));
    }
    private static int cfgSwitchCooldown() {
        return Math.max(0, MultibodyConfig.get().switchCooldownTicks);
    }
    private static int cfgSwitchXpLevelCost() {
        return Math.max(0, MultibodyConfig.get().switchXpLevelCost);
    }

    /** Pack the owner's roster into the wire form. */
    public static RosterSyncPayload syncPayload(OwnerRosterHolder.Type roster) {
        throw new UnsupportedOperationException();
    }
}
