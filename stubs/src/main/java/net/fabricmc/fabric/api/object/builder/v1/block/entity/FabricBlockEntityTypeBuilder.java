// Stand-in for Fabric API's FabricBlockEntityTypeBuilder: builds a block entity type for some blocks.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;

public record FabricBlockEntityTypeBuilder<T extends BlockEntity>(BlockEntityType.BlockEntitySupplier<? extends T> factory, Block... blocks) {
    public static <T extends BlockEntity> FabricBlockEntityTypeBuilder<T> create(BlockEntityType.BlockEntitySupplier<? extends T> factory, Block... blocks) {
        return new FabricBlockEntityTypeBuilder<>(factory, blocks);
    }

    public BlockEntityType<T> build() {
        return new BlockEntityType<>(factory, Set.of(blocks));
    }
}
