// Stand-in for Minecraft's KeyMapping: a named key binding; queues presses.
package net.minecraft.client;

import java.util.*;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        // Type and category are dropped here, while Minecraft's KeyMapping keeps both.
        key = keyCode;
    }

    public String getName() { return name; }

    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }

    public void press() { clicks++; }

    public static KeyMapping find(String s) {
        for (KeyMapping k : ALL)
            if (k.name.equals(s) || s.length() == 1 && s.toUpperCase().charAt(0) == k.key) return k;
        return null;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
