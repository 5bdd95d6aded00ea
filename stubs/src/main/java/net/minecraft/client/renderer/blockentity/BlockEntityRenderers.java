// Stand-in for Minecraft's BlockEntityRenderers: a renderer per block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.*;

public final class BlockEntityRenderers {
    public static final HashMap<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDERERS = new HashMap<>();

    public static <T extends BlockEntity, S extends BlockEntityRenderState> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
        // Builds the renderer at once with an empty context, unlike Minecraft, which keeps the
        // provider and builds on resource reload.
        RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }
}
