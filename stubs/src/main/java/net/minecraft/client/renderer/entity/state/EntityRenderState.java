// Stand-in for Minecraft's EntityRenderState: where an entity is drawn.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
}
