// Stand-in for Blaze3D's PoseStack: a translation.
package com.mojang.blaze3d.vertex;

/**
 * Unlike Minecraft's PoseStack, this keeps a single summed offset, with no matrices and no push or
 * pop.
 */
public class PoseStack {
    private final Pose pose = new Pose();

    public void translate(double x, double y, double z) {
        pose.x += x;
        pose.y += y;
        pose.z += z;
    }

    public Pose last() { return pose; }

    public static class Pose {
        public double x, y, z;
    }
}
