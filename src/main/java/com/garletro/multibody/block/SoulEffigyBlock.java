/*
 * Turns an empty-hand use of this block into a bind request: on the server, a ServerPlayer that
 * passes the BIND throttle check is handed, with the level and position, to SwitchEngine.tryBind.
 * The block carries one boolean state, BOUND, which starts false and which nothing in this file
 * changes.
 */
package com.garletro.multibody.block;

import com.garletro.multibody.net.Throttle;
import com.garletro.multibody.switch_.SwitchEngine;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Right-click to bind a new body here; BOUND while a body is tied to it. */
public class SoulEffigyBlock extends Block {
    public static final BooleanProperty BOUND = BooleanProperty.create("bound");

    public SoulEffigyBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placed effigies start unbound; BOUND can be set here because Block's constructor has
        // already built the state definition through createBlockStateDefinition.
        registerDefaultState(stateDefinition.any().setValue(BOUND, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BOUND);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Client-side calls, players that are not ServerPlayer and throttled uses do nothing, yet
        // every path still returns SUCCESS.
        if (!level.isClientSide() && player instanceof ServerPlayer sp && Throttle.check(sp, Throttle.Kind.BIND)) {
            SwitchEngine.tryBind(sp, (ServerLevel) level, pos);
        }
        return InteractionResult.SUCCESS;
    }
}
