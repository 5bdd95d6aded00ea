/*
 * Holds what a player left behind at a Soul Tomb: the owner's UUID and name, stored XP, the game
 * time of death and copies of the inventory's non-empty stacks. initFromDeath fills these fields,
 * the getters and clearItems let other code read or empty them, and saveAdditional and
 * loadAdditional persist them under matching keys. clientTick only draws soul particles on the
 * client.
 */
package com.garletro.multibody.block;

import com.garletro.multibody.MultibodyRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class SoulTombBlockEntity extends BlockEntity {

    @Nullable
    private UUID ownerUuid;
    private String ownerName = "";
    private int storedXp = 0;
    private long deathGameTime = 0L;
    private final List<ItemStack> items = new ArrayList<>();

    public SoulTombBlockEntity(BlockPos pos, BlockState state) {
        super(MultibodyRegistry.SOUL_TOMB_BE_TYPE, pos, state);
    }

    public void initFromDeath(UUID uuid, String name, Inventory inv, int xp, long gameTime) {
        this.ownerUuid = uuid;
        this.ownerName = name == null ? "" : name;
        this.storedXp = xp;
        this.deathGameTime = gameTime;

        // Stacks are copied so later changes to the live inventory don't reach the tomb. Empty
        // slots are skipped, which compacts the list: stacks in slots 0 and 5 end up at indices 0
        // and 1.
        items.clear();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s == null || s.isEmpty()) continue;
            items.add(s.copy());
        }
        setChanged();
    }

    @Nullable public UUID getOwnerUuid() { return ownerUuid; }
    public String getOwnerName() { return ownerName; }
    public int getStoredXp() { return storedXp; }
    /**
     * Returns the backing list itself, so changes made through it alter the tomb's contents
     * without calling setChanged.
     */
    public List<ItemStack> getItems() { return items; }

    /**
     * Empties the items and XP but keeps the owner and the death time.
     */
    public void clearItems() {
        items.clear();
        storedXp = 0;
        setChanged();
    }

    /**
     * Each call has a 40% chance of a soul particle in a 0.4-block cube around the block's top
     * centre, with x and z from 0.3 to 0.7 and y from 0.8 to 1.2, drifting up at 0.02. It also has
     * an 8% chance of a soul-fire flame within 0.1 of the top face's centre.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, SoulTombBlockEntity be) {
        if (!level.isClientSide()) return;
        RandomSource rng = level.getRandom();
        if (rng.nextFloat() < 0.4f) {
            level.addParticle(ParticleTypes.SOUL,
                    pos.getX() + 0.30 + rng.nextDouble() * 0.4,
                    pos.getY() + 0.80 + rng.nextDouble() * 0.4,
                    pos.getZ() + 0.30 + rng.nextDouble() * 0.4,
                    0.0, 0.02, 0.0);
        }
        if (rng.nextFloat() < 0.08f) {
            level.addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                    pos.getX() + 0.5 + (rng.nextDouble() - 0.5) * 0.2,
                    pos.getY() + 1.0,
                    pos.getZ() + 0.5 + (rng.nextDouble() - 0.5) * 0.2,
                    0.0, 0.005, 0.0);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        // Owner is written only when it is set, so a tomb with no owner loads back with ownerUuid
        // null.
        if (ownerUuid != null) {
            out.store("Owner", UUIDUtil.CODEC, ownerUuid);
        }
        out.putString("OwnerName", ownerName);
        out.putInt("Xp", storedXp);
        out.putLong("DeathTime", deathGameTime);

        ValueOutput.TypedOutputList<ItemStackWithSlot> list = out.list("Items", ItemStackWithSlot.CODEC);
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s == null || s.isEmpty()) continue;
            list.add(new ItemStackWithSlot(i, s));
        }
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        // Missing keys fall back to null, an empty name, zero XP, time 0 and an empty list. Stored
        // slot numbers are ignored and stacks are appended in saved order, which rebuilds the same
        // compact list.
        ownerUuid = in.read("Owner", UUIDUtil.CODEC).orElse(null);
        ownerName = in.getStringOr("OwnerName", "");
        storedXp = in.getIntOr("Xp", 0);
        deathGameTime = in.getLongOr("DeathTime", 0L);
        items.clear();
        in.listOrEmpty("Items", ItemStackWithSlot.CODEC).stream()
                .forEach(iws -> items.add(iws.stack()));
    }
}
