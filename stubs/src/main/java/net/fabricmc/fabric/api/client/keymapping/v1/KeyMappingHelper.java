// Stand-in for Fabric API's KeyMappingHelper: registers key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping k) {
        KeyMapping.ALL.add(k);
        return k;
    }
}
