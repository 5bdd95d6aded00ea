// Stand-in for Minecraft's Level: blocks (stone from y = -64 to 0, air above and below), block entities, entities and game time.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.parse("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.parse("the_end"));

    private final ResourceKey<Level> dimension;
    protected final MinecraftServer server;
    private final boolean clientSide;
    public final Map<BlockPos, BlockState> blocks;
    public final Map<BlockPos, BlockEntity> blockEntities;
    public final Map<UUID, Entity> entities;
    public final Map<String, Integer> particles = new TreeMap<>();
    private final RandomSource random = RandomSource.create();

    protected Level(ResourceKey<Level> dimension, MinecraftServer server, Level shared) {
        this.dimension = dimension;
        this.server = server;
        this.clientSide = shared != null;
        this.blocks = shared != null ? shared.blocks : new LinkedHashMap<>();
        this.blockEntities = shared != null ? shared.blockEntities : new LinkedHashMap<>();
        this.entities = shared != null ? shared.entities : new LinkedHashMap<>();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return server.getGameTime();
    }

    public RandomSource getRandom() {
        return random;
    }

    private static final int MIN_Y = -64;

    public int getMaxY() {
        return 319;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : (pos.getY() <= 0 && pos.getY() >= MIN_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() > getMaxY()) return false;
        BlockEntity old = blockEntities.remove(pos);
        blocks.put(pos, state);
        if (old != null && getBlockState(pos).getBlock() == old.getBlockState().getBlock()) {
            old.setBlockState(state);
            blockEntities.put(pos, old);
        } else if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Counts particles by path instead of showing them.
     */
    public void addParticle(Identifier type, double x, double y, double z, double dx, double dy, double dz) {
        particles.merge(type.getPath(), 1, Integer::sum);
    }

    public Entity getEntity(UUID id) {
        return entities.get(id);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) if (type.isInstance(e) && box.contains(e.position())) out.add(type.cast(e));
        return out;
    }

    /**
     * Replaces any entity with the same UUID and returns true, unlike Minecraft, which refuses a
     * duplicate UUID.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUUID());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.getBlockState().getBlock() instanceof EntityBlock eb) {
                BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
            }
        }
        // A client level reaches the server's own entity objects through the shared map, so
        // stopping here keeps each entity to one tick.
        if (clientSide) return;
        for (Entity e : List.copyOf(entities.values())) if (!e.isRemoved()) e.tick();
    }
}
