/*
 * Holds the roster from the latest sync for client-side readers, starting empty with slot 0 and
 * cooldown end 0.
 */
package com.garletro.multibody.client;

import com.garletro.multibody.registry.BodySnapshot;

import java.util.List;

/**
 * Last-received roster, kept in memory on the client. Overwritten (not merged) whenever a
 * {@code RosterSyncPayload} arrives.
 */
public final class RosterCache {
    private static volatile List<BodySnapshot> snapshots = List.of();
    private static volatile long switchCooldownEndTick = 0L;
    private static volatile int activeSlotIndex = 0;

    private RosterCache() {}

    public static void set(List<BodySnapshot> snaps, long cooldownEndTick, int activeSlot) {
        // List.copyOf gives an unmodifiable copy, so get() can return it directly; it throws on a
        // null list or null element.
        snapshots = List.copyOf(snaps);
        switchCooldownEndTick = cooldownEndTick;
        activeSlotIndex = activeSlot;
    }

    public static List<BodySnapshot> get() {
        return snapshots;
    }

    public static long cooldownEndTick() {
        return switchCooldownEndTick;
    }

    public static int activeSlotIndex() {
        return activeSlotIndex;
    }
}
