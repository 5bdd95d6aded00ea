// Stand-in for Blaze3D's VertexConsumer: records vertex positions.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
    public final StringBuilder vertices = new StringBuilder();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.append("(" + x + "," + y + "," + z + ")");
        return this;
    }

    /**
     * Ignores the colour, unlike Blaze3D, which records it.
     */
    public VertexConsumer setColor(int argb) { return this; }

    public VertexConsumer setUv(float u, float v) { return this; }

    public VertexConsumer setLight(int light) { return this; }
}
