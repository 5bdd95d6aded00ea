package com.garletro.multibody.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.garletro.multibody.MultibodyMod;
import com.garletro.multibody.entity.BodyEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * One registry for the whole server, mapping owner UUID to roster.
 */
public class BodyRegistry extends SavedData {
    /** Wrapping record so Mojang SavedData serialization can round-trip the owner key map. */
    private record Entry(UUID owner, OwnerRoster roster) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("owner").forGetter(Entry::owner),
                OwnerRoster.CODEC.fieldOf("roster").forGetter(Entry::roster)
        ).apply(i, Entry::new));
    }

    private static final Codec<BodyRegistry> CODEC =
            Entry.CODEC.listOf().xmap(
                    entries -> {
                        BodyRegistry r = new BodyRegistry();
                        // If the saved list repeats an owner, the later entry wins.
                        for (Entry e : entries) r.byOwner.put(e.owner, e.roster);
                        return r;
                    },
                    r -> r.byOwner.entrySet().stream()
                            .map(e -> new Entry(e.getKey(), e.getValue()))
                            .toList());

    public static final SavedDataType<BodyRegistry> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("multibody", "roster"),
            BodyRegistry::new,
            CODEC,
            DataFixTypes.SAVED_DATA_FORCED_CHUNKS
    );

    private final Map<UUID, OwnerRoster> byOwner = new HashMap<>();

    public OwnerRoster getOrCreate(UUID owner) {
        // Only marks dirty when a new roster is actually created.
        return byOwner.computeIfAbsent(owner, k -> { setDirty(); return new OwnerRoster(); });
    }

    public OwnerRoster get(UUID owner) {
        return byOwner.get(owner);
    }

    public Map<UUID, OwnerRoster> allRosters() {
        // The map is read-only but the rosters are not; call markDirty after changing one, or the
        // change may not be saved.
        return Collections.unmodifiableMap(byOwner);
    }

    public void markDirty() {
        setDirty();
    }

    /**
     * Resolve (or migrate) the roster for a player. If a roster is already keyed by
     * {@code currentUuid}, update its {@code lastKnownName} and return it. Otherwise, if
     * a roster exists whose {@code lastKnownName} equals {@code currentName}, remove it
     * from the old key, move it to the new key, and return it.
     * Otherwise create a fresh roster on {@code currentUuid}.
     */
    public OwnerRoster resolveByName(UUID currentUuid, String currentName) {
        return resolveByName(currentUuid, currentName, null);
    }

    /**
     * Same as {@link #resolveByName(UUID, String)} but, when a UUID migration occurs, also
     * rebinds every snapshotted BodyEntity in the server's levels (via UUID lookup)
     * to the new owner. Pass {@code null} server to skip the entity rebind.
     */
    public OwnerRoster resolveByName(UUID currentUuid, String currentName, MinecraftServer server) {
        OwnerRoster own = byOwner.get(currentUuid);
        if (own != null) {
            // Null or empty names never overwrite a stored name.
            if (currentName != null && !currentName.isEmpty() && !currentName.equals(own.lastKnownName)) {
                own.lastKnownName = currentName;
                setDirty();
            }
            return own;
        }
        // An empty name never migrates, so rosters with an empty lastKnownName are never matched.
        if (currentName != null && !currentName.isEmpty()) {
            UUID match = null;
            // The first match stops the search. Iteration order is that of a HashMap, so if two
            // rosters share a name, which one moves is not fixed.
            for (var e : byOwner.entrySet()) {
                if (currentName.equals(e.getValue().lastKnownName)) {
                    match = e.getKey();
                    break;
                }
            }
            if (match != null) {
                // Remove before putting so the roster ends up under exactly one key.
                OwnerRoster roster = byOwner.remove(match);
                byOwner.put(currentUuid, roster);
                setDirty();
                MultibodyMod.LOGGER.info("[multibody] migrated roster {} → {} for player '{}'",
                        match, currentUuid, currentName);
                if (server != null) {
                    // Only bodies that getEntity finds in some level are rebound; any others keep
                    // the old owner UUID.
                    for (BodySnapshot s : roster.snapshots) {
                        for (ServerLevel lvl : server.getAllLevels()) {
                            Entity e = lvl.getEntity(s.bodyEntityUuid());
                            if (e instanceof BodyEntity body) {
                                body.setOwnerUuid(currentUuid);
                                break;
                            }
                        }
                    }
                }
                return roster;
            }
        }
        // Always creates here, since no roster is keyed by currentUuid, so getOrCreate already
        // marks it dirty.
        OwnerRoster created = getOrCreate(currentUuid);
        if (currentName != null) created.lastKnownName = currentName;
        return created;
    }

    public static BodyRegistry get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // Always stored in the overworld so every dimension sees the same registry.
        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }
}
