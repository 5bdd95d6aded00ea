// Stand-in for Minecraft's Entity: position, rotation, synced data, names, ticking and save data.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private Component customName;
    private boolean customNameVisible, invulnerable, shiftKeyDown, removed;
    private int airSupply = 300;
    public int tickCount;
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void tick() {
        tickCount++;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        this.airSupply = air;
    }

    public boolean canBeCollidedWith(Entity entity) {
        return false;
    }

    public boolean isPushable() {
        // Returns true for every entity, unlike Minecraft's base Entity, which returns false and
        // leaves living entities to override it.
        return true;
    }

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    protected abstract void addAdditionalSaveData(ValueOutput out);

    protected abstract void readAdditionalSaveData(ValueInput in);

    public void saveWithoutId(ValueOutput out) {
        out.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        out.store("UUID", UUIDUtil.CODEC, uuid);
        // Only yaw is stored, under Yaw, unlike Minecraft, which saves yaw and pitch together
        // under Rotation along with motion, air, custom name and more.
        out.putFloat("Yaw", yRot);
        addAdditionalSaveData(out);
    }

    public void load(ValueInput in) {
        in.read("Pos", Codec.DOUBLE.listOf()).ifPresent(p -> setPos(p.get(0), p.get(1), p.get(2)));
        in.read("UUID", UUIDUtil.CODEC).ifPresent(this::setUUID);
        yRot = in.getFloatOr("Yaw", 0f);
        readAdditionalSaveData(in);
    }
}
