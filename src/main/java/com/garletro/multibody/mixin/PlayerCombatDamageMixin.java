package com.garletro.multibody.mixin;

import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.OwnerRoster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets the player's combat-lock release tick whenever the player is
 * damaged by any source. The lock lasts
 * {@link MultibodyConfig#combatLockTicks} ticks from the current game time.
 *
 * <p>Targets {@link ServerPlayer#hurtServer}. Only damage that was
 * applied and has a non-zero amount extends the lock.
 */
@Mixin(ServerPlayer.class)
public abstract class PlayerCombatDamageMixin {

    /**
     * Injecting at RETURN makes the hurt result available, so only damage that was applied sets
     * the lock.
     */
    @Inject(method = "hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z",
            at = @At("RETURN"))
    private void multibody$setCombatLock(ServerLevel level, DamageSource source,
                                         float amount,
                                         CallbackInfoReturnable<Boolean> cir) {
        // Only care about damage that actually applied (cir == true) and
        // was nonzero.
        if (!cir.getReturnValueZ()) return;
        if (amount <= 0f) return;
        ServerPlayer self = (ServerPlayer) (Object) this;

        BodyRegistry reg = BodyRegistry.get(level.getServer());
        OwnerRoster roster = reg.getOrCreate(self.getUUID());
        // Negative config values are clamped to 0, so the lock then ends at the current tick.
        int lockTicks = Math.max(0, MultibodyConfig.get().combatLockTicks);
        // This overwrites rather than extends. At tick 1000 with combatLockTicks 100 the end
        // becomes 1100, even if an earlier value was later.
        roster.combatLockEndTick = level.getGameTime() + lockTicks;
        // Mark the registry dirty so the new end tick is saved.
        reg.markDirty();
    }
}
