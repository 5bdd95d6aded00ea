/*
 * Mutable per-player state: a list of body snapshots, a switch cooldown end tick, a combat lock
 * end tick, the active slot index and the last known name. Slot numbers run from 0 to MAX_TOTAL -
 * 1. allocateSlot counts the active slot and every snapshot's slot as taken, and CODEC persists
 * all five values.
 */
package com.garletro.multibody.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OwnerRoster {
    /** Hard cap on total bodies per player (1 active + 3 background). */
    public static final int MAX_TOTAL = 4;

    public final List<BodySnapshot> snapshots;
    public long switchCooldownEndTick;
    public long combatLockEndTick;
    public int activeSlotIndex;
    public String lastKnownName;

    public OwnerRoster() {
        this(new ArrayList<>(), 0L, 0L, 0, "");
    }

    public OwnerRoster(List<BodySnapshot> snapshots, long cooldown, long combat, int activeSlot, String name) {
        // Copies the given list into a new ArrayList, so later changes to snapshots do not reach
        // the caller's list.
        this.snapshots = new ArrayList<>(snapshots);
        this.switchCooldownEndTick = cooldown;
        this.combatLockEndTick = combat;
        this.activeSlotIndex = activeSlot;
        // A null name becomes an empty name, so lastKnownName is non-null right after
        // construction.
        this.lastKnownName = name == null ? "" : name;
    }

    /** @return a free slot index, or -1 if all MAX_TOTAL slots are in use. */
    public int allocateSlot() {
        Set<Integer> used = new HashSet<>();
        // The active slot counts as used even with no snapshot for it. With active slot 0 and
        // snapshots in slots 1 and 3, the result is 2. With slots 0 to 3 all taken, the result is
        // -1.
        used.add(activeSlotIndex);
        for (BodySnapshot s : snapshots) used.add(s.slotIndex());
        for (int i = 0; i < MAX_TOTAL; i++) if (!used.contains(i)) return i;
        return -1;
    }

    /**
     * activeSlot and name fall back to 0 and an empty name when absent. snapshots, cooldownEnd and
     * combatEnd are required, so entries stored without the newer fields still load.
     */
    public static final Codec<OwnerRoster> CODEC = RecordCodecBuilder.create(i -> i.group(
            BodySnapshot.CODEC.listOf().fieldOf("snapshots").forGetter(r -> r.snapshots),
            Codec.LONG.fieldOf("cooldownEnd").forGetter(r -> r.switchCooldownEndTick),
            Codec.LONG.fieldOf("combatEnd").forGetter(r -> r.combatLockEndTick),
            Codec.INT.optionalFieldOf("activeSlot", 0).forGetter(r -> r.activeSlotIndex),
            Codec.STRING.optionalFieldOf("name", "").forGetter(r -> r.lastKnownName)
    ).apply(i, (snapshots, cooldownEnd, combatEnd, activeSlot, name) ->
            new OwnerRoster(snapshots, cooldownEnd, combatEnd, activeSlot, name)));
}
