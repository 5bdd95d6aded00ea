/*
 * Defines a waterloggable block whose SoulTombBlockEntity carries the owner, the items and the
 * stored XP. The block creates that entity, gives it a ticker on the client only, and handles the
 * bare-hand right-click. Reclaiming runs on the server: it checks the clicker's UUID against the
 * tomb's owner, hands over the items and XP, empties the entity, and then replaces the block with
 * water or air according to WATERLOGGED.
 */
package com.garletro.multibody.block;

import com.garletro.multibody.MultibodyRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** Holds a dead player's items and XP until the owner right-clicks it. */
public class SoulTombBlock extends Block implements EntityBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public SoulTombBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Tombs start dry. The property can be set here because the Block constructor has already
        // called createBlockStateDefinition before this line runs.
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged tomb reports a still water source, so water shows and behaves around it;
        // otherwise the block's default fluid applies.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SoulTombBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Server levels and other block-entity types get null, so ticking happens only on the
        // client. The type check is what makes the cast below hold.
        if (!level.isClientSide() || type != MultibodyRegistry.SOUL_TOMB_BE_TYPE) return null;
        return (l, pos, s, be) -> SoulTombBlockEntity.clientTick(l, pos, s, (SoulTombBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only answers SUCCESS so the swing shows; every change happens in the
        // server-side call.
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        if (!(level.getBlockEntity(pos) instanceof SoulTombBlockEntity tomb)) return InteractionResult.PASS;
        // Anyone but the stored owner gets a red message naming the owner and FAIL, and nothing is
        // moved.
        if (!sp.getUUID().equals(tomb.getOwnerUuid())) {
            sp.sendSystemMessage(Component.literal("This tomb belongs to " + tomb.getOwnerName() + ".")
                    .withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        for (ItemStack stack : tomb.getItems()) {
            // When add returns false, the stack as it now stands is dropped at the player's
            // position, so a full inventory loses nothing; BlocksTest fills all 36 slots to check
            // this.
            if (!sp.getInventory().add(stack)) {
                level.addFreshEntity(new ItemEntity(level, sp.getX(), sp.getY(), sp.getZ(), stack));
            }
        }
        sp.giveExperiencePoints(tomb.getStoredXp());
        // The entity is emptied before the block is replaced, so the stacks handed out above stay
        // only with the player.
        tomb.clearItems();
        // A waterlogged tomb turns back into water, as the reclaim test at 8,1,8 expects.
        level.setBlockAndUpdate(pos, state.getValue(WATERLOGGED)
                ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState());
        sp.sendSystemMessage(Component.literal("You reclaim your belongings from the tomb.")
                .withStyle(ChatFormatting.GREEN));
        return InteractionResult.SUCCESS;
    }
}
