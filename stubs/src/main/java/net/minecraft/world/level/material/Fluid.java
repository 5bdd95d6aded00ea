// Stand-in for Minecraft's Fluid: a fluid kind.
package net.minecraft.world.level.material;

public class Fluid {
    /**
     * The falling argument is ignored, unlike Minecraft, which sets it.
     */
    public FluidState getSource(boolean falling) {
        return new FluidState(this);
    }
}
