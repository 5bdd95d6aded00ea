// Stand-in for Minecraft's BlockEntityRenderState: where a block entity is drawn.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public BlockPos blockPos;

    public static void extractBase(BlockEntity be, BlockEntityRenderState s, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        s.blockPos = be.getBlockPos();
    }
}
