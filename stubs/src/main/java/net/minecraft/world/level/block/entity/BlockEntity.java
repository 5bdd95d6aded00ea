// Stand-in for Minecraft's BlockEntity: per-block data, saved with the world.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Empty here, while Minecraft's version marks the chunk for saving and updates nearby
     * comparators.
     */
    public void setChanged() {
    }

    protected void saveAdditional(ValueOutput out) {
    }

    protected void loadAdditional(ValueInput in) {
    }

    public final void saveWithoutMetadata(ValueOutput out) {
        saveAdditional(out);
    }

    public final void loadWithComponents(ValueInput in) {
        loadAdditional(in);
    }
}
