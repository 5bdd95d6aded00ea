// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab, known by its key.
package net.minecraft.world.item;

public class CreativeModeTab {
}
