// Stand-in for Blaze3D's InputConstants: key codes and types.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_B = 66;
    public static final Key UNKNOWN = new Key(-1);

    /**
     * Only KEYSYM exists here. The real enum also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }

    public record Key(int getValue) {}
}
