/*
 * Reads and writes a player's trinket inventories through the Trinkets API, flattening them into a
 * list of TrinketEntry values and placing such a list back. TrinketsCompat guards its calls, so
 * these API classes are only touched when a Trinkets mod is loaded.
 */
package com.garletro.multibody.compat;

import eu.pb4.trinkets.api.TrinketAttachment;
import eu.pb4.trinkets.api.TrinketInventory;
import eu.pb4.trinkets.api.TrinketsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

final class TrinketsBridge {
    private TrinketsBridge() {}

    /**
     * Records a copy of each non-empty stack, so later changes to the player's trinkets do not
     * alter the captured list. Empty slots produce no entry.
     */
    static List<TrinketEntry> capture(Player player) {
        List<TrinketEntry> out = new ArrayList<>();
        TrinketAttachment att = TrinketsApi.getAttachment(player);
        for (Map.Entry<String, TrinketInventory> e : att.getInventories().entrySet()) {
            String slotId = e.getKey();
            TrinketInventory inv = e.getValue();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty()) {
                    out.add(new TrinketEntry(slotId, i, stack.copy()));
                }
            }
        }
        return out;
    }

    static void apply(Player player, List<TrinketEntry> entries) {
        TrinketAttachment att = TrinketsApi.getAttachment(player);
        // Every trinket slot is emptied first, so a slot with no matching entry ends up empty
        // instead of keeping the player's current item.
        for (TrinketInventory inv : att.getInventories().values()) {
            for (int i = 0; i < inv.getContainerSize(); i++) {
                if (!inv.getItem(i).isEmpty()) inv.setItem(i, ItemStack.EMPTY);
            }
        }
        for (TrinketEntry te : entries) {
            TrinketInventory inv = att.getInventory(te.slotId());
            // An entry is skipped, and its stack is not placed, if its slot group no longer exists
            // or its index is out of range, e.g. index 2 in a group of size 2.
            if (inv == null) continue;
            if (te.index() < 0 || te.index() >= inv.getContainerSize()) continue;
            inv.setItem(te.index(), te.stack().copy());
        }
    }
}
