/*
 * Gates trinket capture and restore on whether a Trinkets mod is loaded, returning an empty list
 * or doing nothing otherwise.
 */
package com.garletro.multibody.compat;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

public final class TrinketsCompat {
    private TrinketsCompat() {}

    /**
     * Evaluated once when the class loads; either of the two mod ids counts as present.
     */
    public static final boolean PRESENT =
            FabricLoader.getInstance().isModLoaded("trinkets_updated")
            || FabricLoader.getInstance().isModLoaded("trinkets");

    public static List<TrinketEntry> capture(Player player) {
        return PRESENT ? TrinketsBridge.capture(player) : List.of();
    }

    public static void apply(Player player, List<TrinketEntry> entries) {
        if (PRESENT) TrinketsBridge.apply(player, entries);
    }
}
