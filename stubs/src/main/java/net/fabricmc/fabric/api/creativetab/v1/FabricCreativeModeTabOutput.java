// Stand-in for Fabric API's FabricCreativeModeTabOutput: the item list of a creative tab being built.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.Item;

public interface FabricCreativeModeTabOutput {
    void accept(Item item);
}
