// Stand-in for Minecraft's GameRenderer: runs the registered renderers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GameRenderer {
    public static void render(Minecraft mc) {
        var level = mc.player.level();
        var c = new SubmitNodeCollector();
        for (var e : level.entities.values()) {
            if (!(EntityRendererRegistry.RENDERERS.get(e.getType()) instanceof LivingEntityRenderer r)) continue;
            var s = (EntityRenderState) r.createRenderState();
            // The partial tick is fixed at 0 here, unlike Minecraft, which passes each frame's
            // partial tick so positions interpolate.
            r.extractRenderState((LivingEntity) e, s, 0f);
            r.submit(s, at(s.x, s.y, s.z), c, new CameraRenderState());
        }
        for (var be : level.blockEntities.values()) {
            var r = (BlockEntityRenderer) BlockEntityRenderers.RENDERERS.get(be.getType());
            if (r == null) continue;
            var s = (BlockEntityRenderState) r.createRenderState();
            r.extractRenderState(be, s, 0f, mc.player.blockPosition().getCenter(), null);
            r.submit(s, at(s.blockPos.getX(), s.blockPos.getY(), s.blockPos.getZ()), c, new CameraRenderState());
        }
        // Particles are printed and dropped each frame instead of drawn as in Minecraft.
        if (!level.particles.isEmpty()) System.out.println("[render] particles " + level.particles);
        level.particles.clear();
    }

    private static PoseStack at(double x, double y, double z) {
        PoseStack pose = new PoseStack();
        pose.translate(x, y, z);
        return pose;
    }
}
