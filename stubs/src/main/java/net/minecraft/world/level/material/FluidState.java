// Stand-in for Minecraft's FluidState: the fluid in a block space.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public boolean is(Fluid other) {
        return fluid == other;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }
}
