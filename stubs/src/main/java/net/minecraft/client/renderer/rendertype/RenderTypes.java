// Stand-in for Minecraft's RenderTypes and RenderType.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static RenderType text(Identifier texture) { return new RenderType("text", texture); }

    public record RenderType(String name, Identifier texture) {}
}
