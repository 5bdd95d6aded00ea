// Stand-in for Minecraft's PlayerModel: a model layer, wide or slim.
package net.minecraft.client.model.player;

public record PlayerModel(net.minecraft.resources.Identifier root, boolean slim) {
}
