// Stand-in for Minecraft's BlockEntityRenderer: extracts and submits a block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();

    void extractRenderState(T be, S s, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumbling);

    void submit(S s, PoseStack pose, SubmitNodeCollector c, CameraRenderState camera);
}
