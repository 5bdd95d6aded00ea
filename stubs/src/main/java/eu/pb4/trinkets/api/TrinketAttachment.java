// Stand-in for the Trinkets API's TrinketAttachment: a player's trinket slots (necklace, ring x2).
package eu.pb4.trinkets.api;

import java.util.*;

public class TrinketAttachment {
    private final Map<String, TrinketInventory> inventories = new LinkedHashMap<>(Map.of(
            "necklace", new TrinketInventory(1), "ring", new TrinketInventory(2)));

    public Map<String, TrinketInventory> getInventories() {
        return inventories;
    }

    public TrinketInventory getInventory(String slot) {
        return inventories.get(slot);
    }
}
