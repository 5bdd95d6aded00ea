/*
 * Runs the server side of a player owning several bodies: binding a dormant copy at an effigy
 * block, switching into a stored body, dismissing, renaming, and moving into another body when the
 * active one dies. Each entry point fetches the player's roster from BodyRegistry, checks limits,
 * then changes the roster's snapshot list and active slot. Stored bodies are BodyEntity instances
 * in the world, which the roster tracks through BodySnapshot records keyed by entity UUID and slot
 * index. Changes end in sync, which marks the registry dirty, can flush storage, and resends the
 * roster. Refusals go out as red chat text or as a SwitchDeniedPayload.
 */
package com.garletro.multibody.switch_;

import com.garletro.multibody.MultibodyRegistry;
import com.garletro.multibody.block.SoulEffigyBlock;
import com.garletro.multibody.compat.TrinketsCompat;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.net.RosterSyncPayload;
import com.garletro.multibody.net.SwitchDeniedPayload;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.BodySnapshot;
import com.garletro.multibody.registry.OwnerRoster;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side operations for binding, switching, dismissing, and death-redirect.
 *
 * <h2>Atomic swap</h2>
 * {@link #atomicSwap} spawns the new inactive body BEFORE discarding the target
 * body, so the owner always has a body in the world during the swap.
 */
public final class SwitchEngine {

    /**
     * Hard cap shared with OwnerRoster; the configured maximum is clamped into it.
     */
    public static final int MAX_TOTAL = OwnerRoster.MAX_TOTAL;

    private SwitchEngine() {}

    private static int cfgMaxTotal() {
        // Keeps the configured total between 2 and MAX_TOTAL, so a config of 1 acts as 2 and
        // anything above the cap acts as the cap.
        return Math.min(MAX_TOTAL, Math.max(2, MultibodyConfig.get().maxTotal));
    }
    private static int cfgSwitchCooldown() {
        // Negative config values become 0, meaning no cooldown.
        return Math.max(0, MultibodyConfig.get().switchCooldownTicks);
    }
    private static int cfgSwitchXpLevelCost() {
        // Negative config values become 0, meaning switching costs no levels.
        return Math.max(0, MultibodyConfig.get().switchXpLevelCost);
    }

    /** Pack the owner's roster into the wire form. */
    public static RosterSyncPayload syncPayload(OwnerRoster roster) {
        // List.copyOf takes an unmodifiable copy, so later changes to the roster's mutable list do
        // not alter a payload already built.
        return new RosterSyncPayload(List.copyOf(roster.snapshots),
                roster.switchCooldownEndTick, roster.activeSlotIndex);
    }

    /** Leave a dormant body on top of the effigy holding the player's gear and state. */
    public static void tryBind(ServerPlayer player, ServerLevel level, BlockPos effigy) {
        BlockState state = level.getBlockState(effigy);
        OwnerRoster roster = rosterOf(player);
        double cost = MultibodyConfig.get().bindHealthCost;
        if (state.getValue(SoulEffigyBlock.BOUND)) {
            fail(player, "This effigy is already bound.");
            return;
        }
        // The 1 counts the active body on top of the stored ones. With a maximum of 3 and two
        // stored bodies, 1 + 2 >= 3 refuses.
        if (1 + roster.snapshots.size() >= cfgMaxTotal()) {
            fail(player, "You already have the maximum of " + cfgMaxTotal() + " bodies.");
            return;
        }
        // Health must be strictly above the cost, so binding can never bring health to zero. With
        // a cost of 4, health 4 is refused and 4.5 is allowed.
        if (player.getHealth() <= cost) {
            fail(player, "Binding costs " + cost + " health; you need more than that.");
            return;
        }
        // The body stands centred on top of the effigy block and gets a new slot. It captures the
        // player's state here, before the inventory is cleared below.
        BodyEntity body = spawnBody(player, level,
                effigy.getX() + 0.5, effigy.getY() + 1, effigy.getZ() + 0.5, roster.allocateSlot());
        body.setBoundEffigyPos(effigy);
        level.addFreshEntity(body);

        // The gear now belongs to the body, so the player's inventory and trinket slots are
        // emptied.
        player.getInventory().clearContent();
        TrinketsCompat.apply(player, List.of());
        player.setHealth(player.getHealth() - (float) cost);
        level.setBlockAndUpdate(effigy, state.setValue(SoulEffigyBlock.BOUND, true));
        // The snapshot is taken only after the entity has been added, and records its UUID,
        // dimension and position.
        roster.snapshots.add(snapshotOf(body, level));
        sync(player, roster);
    }

    /** Switch into the body in {@code slot}, or tell the client why not. */
    public static void requestSwitch(ServerPlayer player, int slot) {
        OwnerRoster roster = rosterOf(player);
        long now = player.level().getGameTime();
        BodySnapshot target = snapshotIn(roster, slot);
        // The order of checks decides which reason the client sees. A slot that is both on
        // cooldown and empty reports COOLDOWN. Remaining time is end minus now, so an end of 1200
        // at tick 1000 reports 200.
        if (slot == roster.activeSlotIndex) {
            deny(player, SwitchDenyReason.ALREADY_ACTIVE, 0);
        } else if (now < roster.switchCooldownEndTick) {
            deny(player, SwitchDenyReason.COOLDOWN, roster.switchCooldownEndTick - now);
        } else if (now < roster.combatLockEndTick) {
            deny(player, SwitchDenyReason.IN_COMBAT, roster.combatLockEndTick - now);
        } else if (target == null) {
            deny(player, SwitchDenyReason.EMPTY_SLOT, 0);
        } else if (target.health() <= 0) {
            deny(player, SwitchDenyReason.BODY_DEAD, 0);
        } else if (player.experienceLevel < cfgSwitchXpLevelCost()) {
            deny(player, SwitchDenyReason.NOT_ENOUGH_XP, 0);
        } else {
            // A stored body whose chunk is not loaded is not found, and the switch is denied as
            // BODY_UNLOADED.
            BodyEntity body = findBody(player.level().getServer(), target.bodyEntityUuid());
            if (body == null) deny(player, SwitchDenyReason.BODY_UNLOADED, 0);
            else atomicSwap(player, roster, target, body);
        }
    }

    /**
     * The body left behind is spawned and added before enter replaces the player's state, so it
     * captures the pre-swap gear and health. The player is never without a body in the world. It
     * keeps the old active slot and has no bound effigy.
     */
    private static void atomicSwap(ServerPlayer player, OwnerRoster roster, BodySnapshot target, BodyEntity body) {
        ServerLevel level = (ServerLevel) player.level();
        BodyEntity left = spawnBody(player, level,
                player.getX(), player.getY(), player.getZ(), roster.activeSlotIndex);
        level.addFreshEntity(left);
        enter(player, roster, target, body);
        roster.snapshots.add(snapshotOf(left, level));
        // The cooldown counts from the current game time, and the XP cost is paid by giving
        // negative levels.
        roster.switchCooldownEndTick = level.getGameTime() + cfgSwitchCooldown();
        player.giveExperienceLevels(-cfgSwitchXpLevelCost());
        sync(player, roster);
    }

    /** Dismiss one of the player's bodies: its items drop where it stands and its effigy frees up. */
    public static InteractionResult tryDismiss(ServerPlayer player, BodyEntity body) {
        // A body with no owner gives null here, which never equals the player's UUID, so the
        // dismissal is refused.
        if (!player.getUUID().equals(body.getOwnerUuid().orElse(null))) {
            fail(player, "That body is not yours.");
            return InteractionResult.FAIL;
        }
        ServerLevel level = (ServerLevel) body.level();
        // Stored items are drained and dropped as item entities at the body's position.
        for (ItemStack stack : body.drainStoredItems()) {
            level.addFreshEntity(new ItemEntity(level, body.getX(), body.getY(), body.getZ(), stack));
        }
        unbindEffigy(body);
        OwnerRoster roster = rosterOf(player);
        // The snapshot is matched by entity UUID, not by slot.
        roster.snapshots.removeIf(s -> s.bodyEntityUuid().equals(body.getUUID()));
        // The entity is discarded only after unbindEffigy has read its level and effigy position.
        body.discard();
        sync(player, roster);
        return InteractionResult.SUCCESS;
    }

    /** Rename the body in {@code slot}; an empty label restores the default one. */
    public static void tryRename(ServerPlayer player, int slot, String label) {
        // The length limit applies after trimming, so "  Scout  " counts as 5 characters.
        String trimmed = label.trim();
        int max = MultibodyConfig.get().maxLabelLength;
        if (trimmed.length() > max) {
            fail(player, "Name too long (max " + max + " characters).");
            return;
        }
        OwnerRoster roster = rosterOf(player);
        BodySnapshot s = snapshotIn(roster, slot);
        if (s == null) {
            // Slots are shown 1-based.
            fail(player, "No body in slot #" + (slot + 1));
            return;
        }
        String name = trimmed.isEmpty() ? defaultLabel(slot) : trimmed;
        // The snapshot is replaced at the same list position with a copy whose label is the only
        // change.
        roster.snapshots.set(roster.snapshots.indexOf(s),
                new BodySnapshot(s.bodyEntityUuid(), s.dim(), s.pos(), s.health(), name, s.slotIndex()));
        BodyEntity body = findBody(player.level().getServer(), s.bodyEntityUuid());
        // If the body is not loaded, only the snapshot carries the new name.
        if (body != null) body.setLabel(name);
        sync(player, roster);
    }

    /** On the active body's death, move the player into the first living loaded body. */
    public static boolean handleActiveDeath(ServerPlayer player) {
        OwnerRoster roster = rosterOf(player);
        // The first snapshot in list order whose body is loaded and whose recorded health is
        // positive wins. Returning straight after enter matters, because enter removes from the
        // list being iterated. Returns false when no body qualifies.
        for (BodySnapshot s : roster.snapshots) {
            BodyEntity body = findBody(player.level().getServer(), s.bodyEntityUuid());
            if (body != null && s.health() > 0) {
                enter(player, roster, s, body);
                sync(player, roster);
                return true;
            }
        }
        return false;
    }

    /** Move the player into a dormant body: its place and state, its slot; the body and its effigy go. */
    private static void enter(ServerPlayer player, OwnerRoster roster, BodySnapshot snap, BodyEntity body) {
        // The empty relative-movement set makes the coordinates absolute. The player takes the
        // body's level, position and facing.
        player.teleportTo((ServerLevel) body.level(), body.getX(), body.getY(), body.getZ(), Set.of(),
                body.getYRot(), body.getXRot(), false);
        // The body's stored state is written onto the player after the teleport. The effigy is
        // then freed before the body is discarded.
        body.applyTo(player);
        unbindEffigy(body);
        body.discard();
        roster.snapshots.remove(snap);
        // The player now occupies the slot the entered body held.
        roster.activeSlotIndex = snap.slotIndex();
    }

    private static BodyEntity spawnBody(ServerPlayer player, ServerLevel level, double x, double y, double z, int slot) {
        BodyEntity body = MultibodyRegistry.BODY_ENTITY_TYPE.create(level, EntitySpawnReason.TRIGGERED);
        // The new body takes the player's facing and its given coordinates. It captures the
        // player's current state and gets the default label for its slot.
        body.snapTo(x, y, z, player.getYRot(), player.getXRot());
        body.captureFrom(player);
        body.setSlotIndex(slot);
        body.setLabel(defaultLabel(slot));
        return body;
    }

    /**
     * Health comes from the body's stored value, and position is rounded to its block.
     */
    private static BodySnapshot snapshotOf(BodyEntity body, ServerLevel level) {
        return new BodySnapshot(body.getUUID(), level.dimension(), body.blockPosition(),
                body.getStoredHealth(), body.getLabel(), body.getSlotIndex());
    }

    private static void unbindEffigy(BodyEntity body) {
        BlockPos pos = body.getBoundEffigyPos();
        if (pos == null) return;
        ServerLevel level = (ServerLevel) body.level();
        BlockState state = level.getBlockState(pos);
        // The effigy is reset only if the block there is still a soul effigy. A broken or replaced
        // block is left untouched.
        if (state.is(MultibodyRegistry.SOUL_EFFIGY)) {
            level.setBlockAndUpdate(pos, state.setValue(SoulEffigyBlock.BOUND, false));
        }
    }

    private static @Nullable BodyEntity findBody(MinecraftServer server, UUID uuid) {
        for (ServerLevel level : server.getAllLevels()) {
            // Searches every loaded level and returns the first entity with this UUID that is a
            // BodyEntity.
            if (level.getEntity(uuid) instanceof BodyEntity body) return body;
        }
        return null;
    }

    private static @Nullable BodySnapshot snapshotIn(OwnerRoster roster, int slot) {
        // Returns the first snapshot with this slot index, or null when the slot is empty.
        return roster.snapshots.stream().filter(s -> s.slotIndex() == slot).findFirst().orElse(null);
    }

    private static OwnerRoster rosterOf(ServerPlayer player) {
        // The roster is looked up in the server-wide BodyRegistry by player UUID.
        return BodyRegistry.get(player.level().getServer()).getOrCreate(player.getUUID());
    }

    private static String defaultLabel(int slot) {
        // Slot 0 becomes "Body #1".
        return "Body #" + (slot + 1);
    }

    /** Mark the roster dirty, flush it if configured, and resend it to the player. */
    private static void sync(ServerPlayer player, OwnerRoster roster) {
        MinecraftServer server = player.level().getServer();
        BodyRegistry.get(server).markDirty();
        if (MultibodyConfig.get().forceFlushOnMutate) {
            // When enabled, the overworld's saved-data storage is saved right away instead of
            // waiting for the next autosave.
            server.overworld().getDataStorage().saveAndJoin();
        }
        ServerPlayNetworking.send(player, syncPayload(roster));
    }

    private static void deny(ServerPlayer player, SwitchDenyReason reason, long remainingTicks) {
        // remainingTicks is 0 for reasons that do not depend on time.
        ServerPlayNetworking.send(player, new SwitchDeniedPayload(reason, remainingTicks));
    }

    private static void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message).withStyle(ChatFormatting.RED));
    }
}
