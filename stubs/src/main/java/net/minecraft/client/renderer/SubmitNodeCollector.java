// Stand-in for Minecraft's SubmitNodeCollector: prints each submission.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.rendertype.RenderTypes.RenderType;
import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public void submitModel(PlayerModel m, PoseStack pose, Identifier texture, int tint) {
        // Prints a line instead of queueing the model for drawing, as the game's collector does.
        print("model=" + m.root().getPath() + " texture=" + texture + " tint=" + Integer.toHexString(tint), pose);
    }

    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer r) {
        VertexConsumer b = new VertexConsumer();
        r.render(pose.last(), b);
        print("geometry type=" + type.name() + " texture=" + type.texture() + " quad=" + b.vertices, pose);
    }

    private static void print(String what, PoseStack pose) {
        PoseStack.Pose p = pose.last();
        System.out.println("[render] " + what + " at " + n(p.x) + "," + n(p.y) + "," + n(p.z));
    }

    private static String n(double d) { return d % 1 == 0 ? "" + (long) d : "" + d; }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
