/*
 * Rate-limits each player per action kind by storing the game tick of that player's last accepted
 * action in a shared concurrent map. check stores the new tick and returns true only when enough
 * ticks have passed. clear drops a player's record.
 */
package com.garletro.multibody.net;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.server.level.ServerPlayer;

public final class Throttle {
    /** Per-player rate limits for the cheap one-shot payload handlers (not switch). */
    public enum Kind { BIND(40), DISMISS(20), RENAME(20); final int minIntervalTicks; Kind(int t){ minIntervalTicks = t; } }

    private static final ConcurrentMap<UUID, long[]> LAST_ACTION_TICK = new ConcurrentHashMap<>();

    private Throttle() {}

    public static boolean check(ServerPlayer player, Kind kind) {
        long now = player.level().getGameTime();
        long[] arr = LAST_ACTION_TICK.computeIfAbsent(player.getUUID(), k -> {
            long[] never = new long[Kind.values().length];
            // Seeding with Long.MIN_VALUE / 2 lets the first check pass. The subtraction on the
            // next line stays far above any interval, whereas Long.MIN_VALUE would overflow to a
            // negative number.
            Arrays.fill(never, Long.MIN_VALUE / 2);
            return never;
        });
        int idx = kind.ordinal();
        synchronized (arr) {
            // Example for DISMISS (20): after an accepted action at tick 100, a request at tick
            // 115 gives 15 and is refused without updating the array. A request at tick 120 passes
            // and stores 120.
            if (now - arr[idx] < kind.minIntervalTicks) return false;
            arr[idx] = now;
            return true;
        }
    }

    public static void clear(UUID player) {
        LAST_ACTION_TICK.remove(player);
    }
}
