// Stand-in for Minecraft's GameTestHelper: a test's spot in the overworld, its schedule and its outcome.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    final List<Object[]> scheduled = new ArrayList<>();
    boolean succeeded;

    GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative);
    }

    public void setBlock(BlockPos relative, Block block) {
        level.setBlockAndUpdate(absolutePos(relative), block.defaultBlockState());
    }

    public BlockState getBlockState(BlockPos relative) {
        return level.getBlockState(absolutePos(relative));
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos relative) {
        E entity = type.create(level, EntitySpawnReason.TRIGGERED);
        BlockPos p = absolutePos(relative);
        entity.snapTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, 0f, 0f);
        level.addFreshEntity(entity);
        return entity;
    }

    public void hurt(Entity entity, DamageSource source, float amount) {
        entity.hurtServer(level, source, amount);
    }

    public ServerPlayer makeMockServerPlayerInLevel() {
        // No connection is attached, so ServerPlayer.sendSystemMessage prints nothing for this
        // player, unlike Minecraft's mock player, which gets one.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "test-mock-player"), PermissionLevel.ALL);
        player.snapTo(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5, 0f, 0f);
        return player;
    }

    public void runAfterDelay(long ticks, Runnable task) {
        scheduled.add(new Object[] {level.getGameTime() + ticks, task});
    }

    public void assertEntityPresent(EntityType<?> type, BlockPos relative, double radius) {
        AABB box = new AABB(absolutePos(relative)).inflate(radius);
        if (level.getEntitiesOfClass(Entity.class, box).stream().noneMatch(e -> e.getType() == type))
            fail("Expected entity of the type near " + relative);
    }

    public void succeed() {
        succeeded = true;
    }

    public void fail(String message) {
        // Throws IllegalStateException, unlike Minecraft, which throws its game-test assertion
        // exception.
        throw new IllegalStateException(message);
    }
}
