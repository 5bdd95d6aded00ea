// Stand-in for Minecraft's SoundType: the sound set a block names (no sound here).
package net.minecraft.world.level.block;

public enum SoundType {
    WOOD, STONE
}
