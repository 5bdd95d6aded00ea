// Stand-in for Minecraft's Relative: the teleport coordinates taken as relative.
package net.minecraft.world.entity;

public enum Relative {
    X
}
