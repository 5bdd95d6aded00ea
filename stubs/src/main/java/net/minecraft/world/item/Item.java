// Stand-in for Minecraft's Item: an item kind, registered by id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
    public Item(Properties properties) {
    }

    public static class Properties {
        /**
         * The key is ignored here; Minecraft's Item throws when no id is set.
         */
        public Properties setId(ResourceKey<Item> key) {
            return this;
        }
    }
}
