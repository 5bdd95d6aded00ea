package com.garletro.multibody.mixin;

import com.garletro.multibody.MultibodyRegistry;
import com.garletro.multibody.block.SoulTombBlock;
import com.garletro.multibody.block.SoulTombBlockEntity;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.OwnerRoster;
import com.garletro.multibody.switch_.SwitchEngine;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multibody mixin on {@link ServerPlayer}
 * (method {@code die}). On a player death:
 *
 * <ol>
 *   <li>If bodies are bound (≥1 snapshot) or the config enables
 *       tomb-on-every-death, spawn a {@link SoulTombBlock} holding the
 *       player's inventory and up to 700 XP, then clear the player.</li>
 *   <li>If bodies are bound, additionally route the death through
 *       {@link SwitchEngine#handleActiveDeath}; when it handles the
 *       death, the rest of vanilla's death pipeline is cancelled.</li>
 *   <li>Otherwise vanilla's death handling runs unchanged.</li>
 * </ol>
 */
@Mixin(ServerPlayer.class)
public abstract class PlayerDeathMixin {

    /**
     * HEAD runs before vanilla drops the inventory, so the tomb can take the items first.
     * cancellable allows the handoff to stop the rest of die.
     */
    @Inject(method = "die(Lnet/minecraft/world/damagesource/DamageSource;)V",
            at = @At("HEAD"), cancellable = true)
    private void multibody$autoSwitch(DamageSource cause, CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        // Only the server side has a registry or places tombs.
        if (!(self.level() instanceof ServerLevel level)) return;

        BodyRegistry reg = BodyRegistry.get(level.getServer());
        OwnerRoster roster = reg.getOrCreate(self.getUUID());
        boolean hasBodies = !roster.snapshots.isEmpty();
        boolean tombAlways = MultibodyConfig.get().tombAlwaysOnDeath;

        // Build a tomb only when bodies are bound or the config opts
        // into tomb-on-every-death; otherwise leave the death to vanilla.
        if (!hasBodies && !tombAlways) {
            return;
        }

        // ---- Tomb-on-death ----
        BlockPos deathPos = self.blockPosition();
        BlockPos tombPos = findTombSpot(level, deathPos);
        // Only water waterlogs the tomb. Other fluids leave WATERLOGGED false.
        boolean waterAtSpot = level.getFluidState(tombPos).is(Fluids.WATER);
        Inventory inv = self.getInventory();

        // Capture XP up front (cap at min(totalExperience, 700)).
        int xpToStore = computeDroppableXp(self);

        // Place the tomb BlockState first so the BE exists; then
        // seed it with the player's inventory and XP.
        BlockState tombState = MultibodyRegistry.SOUL_TOMB.defaultBlockState()
                .setValue(SoulTombBlock.WATERLOGGED, waterAtSpot);
        // The block must be placed before its block entity can be fetched.
        level.setBlockAndUpdate(tombPos, tombState);
        if (level.getBlockEntity(tombPos) instanceof SoulTombBlockEntity tomb) {
            tomb.initFromDeath(
                    self.getUUID(),
                    self.getGameProfile().name(),
                    inv,
                    xpToStore,
                    level.getGameTime());
        } else {
            // Returning before the clear leaves the inventory and XP in place, so vanilla drops
            // them as usual.
            return; // No tomb here (outside the world): leave the death and its drops to vanilla.
        }

        // Clear the live player so vanilla doesn't drop their items.
        inv.clearContent();
        // XP is zeroed so vanilla drops no orbs. Anything above the 700 cap is lost, e.g. 1000 XP
        // stores 700 and discards 300.
        self.experienceLevel = 0;
        self.experienceProgress = 0f;
        self.totalExperience = 0;

        // Send location message to the dying player.
        String dim = level.dimension().identifier().getPath();
        // The message is sent even if the handoff below does not take the death.
        self.sendSystemMessage(Component.literal(String.format(
                "\u26B0  Tomb at  %d, %d, %d  in  %s. Return to reclaim.",
                tombPos.getX(), tombPos.getY(), tombPos.getZ(), dim))
                .withStyle(ChatFormatting.GOLD), false);

        // ---- Body hand-off ----
        if (hasBodies && SwitchEngine.handleActiveDeath(self)) {
            // Cancel only when the handoff took the death. With tombAlwaysOnDeath and no bodies,
            // vanilla death goes on with an already empty inventory.
            ci.cancel();
        }
    }

    /**
     * Pick a world position to plant the tomb. Starting at the death
     * position, scan upward through fluid or replaceable blocks and
     * return the first air block. If a solid block or the world top is
     * reached first, return the highest fluid/replaceable block passed.
     * Solid blocks at the death position itself are climbed out of; if
     * none was passed by the world top, return the spot above it.
     */
    private static BlockPos findTombSpot(ServerLevel level, BlockPos deathPos) {
        // getMaxY is inclusive, hence <= in the loop.
        int maxY = level.getMaxY();
        BlockPos p = deathPos;
        BlockPos highestOpen = null;
        for (int y = deathPos.getY(); y <= maxY; y++) {
            BlockState s = level.getBlockState(p);
            boolean fluid = !s.getFluidState().isEmpty();
            boolean openAir = s.isAir();
            boolean replaceable = s.canBeReplaced();
            // Air wins at once, even above fluid or replaceable blocks already passed.
            if (openAir) return p;
            if (fluid || replaceable) {
                highestOpen = p;
                p = p.above();
                continue;
            }
            // Solid block — stop climbing, unless none open was passed yet (died inside it).
            if (highestOpen != null) break;
            // Still inside solid blocks at or above the death spot, so keep climbing.
            p = p.above();
        }
        // If everything up to maxY is solid, p ends one block above the world. No block entity
        // exists there, so the caller falls back to vanilla.
        return highestOpen != null ? highestOpen : p;
    }

    /** Returns the player's total XP, capped at 700. */
    private static int computeDroppableXp(ServerPlayer player) {
        return Math.min(player.totalExperience, 700);
    }
}
