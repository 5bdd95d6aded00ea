/*
 * Holds the mod's tunable settings as public fields, stored as pretty-printed JSON in
 * multibody.json in the loader's config directory. init must run before load or save do anything,
 * because both return early while the path is unset. Until then get returns an instance with the
 * default values.
 */
package com.garletro.multibody.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garletro.multibody.MultibodyMod;
import com.garletro.multibody.registry.OwnerRoster;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class MultibodyConfig {
    public int maxTotal = OwnerRoster.MAX_TOTAL;
    /**
     * Durations are in game ticks: 20 * 6 is 120 ticks, which is six seconds at the normal 20
     * ticks per second.
     */
    public int switchCooldownTicks = 20 * 6;
    public int combatLockTicks = 20 * 5;
    public int maxLabelLength = 32;
    public boolean forceFlushOnMutate = true;
    public boolean bodiesUntargetable = true;
    public int bodyTintArgb = 0xFF8A8A8A;
    public double bindHealthCost = 6.0;
    public boolean tombAlwaysOnDeath = true;
    public int switchXpLevelCost = 3;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Volatile so callers of get see a newly loaded instance, because load swaps the whole object
     * instead of editing its fields.
     */
    private static volatile MultibodyConfig INSTANCE = new MultibodyConfig();
    private static Path PATH;

    public static MultibodyConfig get() { return INSTANCE; }

    public static void init() {
        PATH = FabricLoader.getInstance().getConfigDir().resolve("multibody.json");
        load();
    }

    public static synchronized boolean load() {
        if (PATH == null) return false;
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH);
                MultibodyConfig loaded = GSON.fromJson(json, MultibodyConfig.class);
                // A null result, which Gson gives for an empty file, keeps the current settings.
                if (loaded != null) INSTANCE = loaded;
            } else {
                // When there is no file yet, the current values are written out and the load still
                // counts as successful.
                save();
            }
            return true;
        } catch (IOException | JsonSyntaxException e) {
            MultibodyMod.LOGGER.error("[multibody] failed to load config; keeping current values", e);
            return false;
        }
    }

    public static synchronized void save() {
        if (PATH == null) return;
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            MultibodyMod.LOGGER.error("[multibody] failed to save config", e);
        }
    }
}
