// Stand-in for Minecraft's ModelLayers: the player layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final Identifier PLAYER = Identifier.parse("player"), PLAYER_SLIM = Identifier.parse("player_slim");
}
