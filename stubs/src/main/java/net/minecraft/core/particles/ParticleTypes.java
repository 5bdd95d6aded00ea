// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final Identifier SOUL = Identifier.parse("soul");
    public static final Identifier SOUL_FIRE_FLAME = Identifier.parse("soul_fire_flame");

    private ParticleTypes() {
    }
}
