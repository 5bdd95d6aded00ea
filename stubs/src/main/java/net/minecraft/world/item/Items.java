// Stand-in for Minecraft's Items: the vanilla items the mod and the console use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    /**
     * Apple, sword, armor and shield are plain items here, without the food, weapon, armor and
     * blocking behaviour Minecraft gives them.
     */
    public static final Item APPLE = register("apple", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties()));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties()));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties()));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Item.Properties()));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Item.Properties()));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties()));
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));

    private Items() {
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.parse(id), item);
    }
}
