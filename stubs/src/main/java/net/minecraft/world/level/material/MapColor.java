// Stand-in for Minecraft's MapColor: the map colour a block names.
package net.minecraft.world.level.material;

public enum MapColor {
    COLOR_BROWN, STONE
}
