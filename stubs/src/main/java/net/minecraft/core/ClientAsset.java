// Stand-in for Minecraft's ClientAsset (textures).
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    record Texture(Identifier texturePath) implements ClientAsset {}
}
