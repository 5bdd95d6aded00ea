/*
 * Defines an immobile, invulnerable mob that holds a player's stored body. captureFrom copies a
 * player's inventory, worn armor and offhand, trinkets, health, hunger, air and effects into the
 * entity. applyTo writes them back onto a player, replacing what the player had, while
 * drainStoredItems hands the stacks out and empties the lists. The stored state goes to and from
 * the entity's save data, and the owner UUID and label are synced to clients. On the server, tick
 * regularly copies the body's position into its owner's roster entry in BodyRegistry.
 */
package com.garletro.multibody.entity;

import com.garletro.multibody.compat.TrinketEntry;
import com.garletro.multibody.compat.TrinketsCompat;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.BodySnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class BodyEntity extends PathfinderMob {
    /**
     * Synced to clients; the empty-string default set in defineSynchedData means no label.
     */
    public static final EntityDataAccessor<String> LABEL =
            SynchedEntityData.defineId(BodyEntity.class, EntityDataSerializers.STRING);
    /**
     * The owner UUID is held in its string form because it is synced as a string; an empty value
     * means no owner.
     */
    public static final EntityDataAccessor<String> OWNER_UUID_STR =
            SynchedEntityData.defineId(BodyEntity.class, EntityDataSerializers.STRING);

    /**
     * Stored vitals start at a fresh player's values, and readAdditionalSaveData falls back to the
     * same numbers when a key is missing.
     */
    private float storedHealth = 20f;
    private int storedFood = 20;
    private float storedSaturation = 5f;
    private float storedExhaustion = 0f;
    private int storedAirSupply = 300;
    private final List<MobEffectInstance> storedEffects = new ArrayList<>();
    private final List<ItemStackWithSlot> storedItems = new ArrayList<>();
    /**
     * Worn items are keyed by their position in the five-entry armorSlots array used by
     * captureFrom and applyTo, not by inventory slot.
     */
    private final List<ItemStackWithSlot> storedEquipment = new ArrayList<>();
    private final List<TrinketEntry> storedTrinkets = new ArrayList<>();
    @Nullable private BlockPos boundEffigyPos;

    /**
     * Saved under Slot and read back with 0 as the default.
     */
    private int slotIndex = 0;

    private static final String NO_OWNER = "";

    public BodyEntity(EntityType<? extends BodyEntity> type, Level level) {
        super(type, level);
        // Invulnerable and marked persistent, so the body neither takes damage nor despawns.
        this.setInvulnerable(true);
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed and follow range keep the mob from walking or tracking anything;
        // registerGoals also adds no goals.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LABEL, "");
        builder.define(OWNER_UUID_STR, "");
    }

    /**
     * The body can be collided with but is never pushed and pushes nothing. It cannot be targeted
     * as an enemy, ignores all server-side damage by returning false, and drops no death loot, so
     * the normal death path does not drop its stored stacks.
     */
    @Override public boolean canBeCollidedWith(Entity entity) { return true; }
    @Override public boolean isPushable() { return false; }
    @Override protected void pushEntities() {}
    @Override public boolean canBeSeenAsEnemy() { return false; }
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
    @Override protected void registerGoals() {}
    @Override protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {}

    public void captureFrom(Player player) {
        // Each capture starts from empty lists, so a new capture overwrites the old one instead of
        // adding to it.
        storedItems.clear();
        Inventory inv = player.getInventory();
        // This output list lets Inventory.save write its slot-tagged stacks straight into
        // storedItems.
        var collector = new ValueOutput.TypedOutputList<ItemStackWithSlot>() {
            @Override public void add(ItemStackWithSlot item) { storedItems.add(item); }
            @Override public boolean isEmpty() { return storedItems.isEmpty(); }
        };
        inv.save(collector);

        storedEquipment.clear();
        // Order matters: position i here is saved as slot i, and applyTo maps it back through an
        // identical array. For example, a chestplate is stored as slot 1 and returns to CHEST.
        final EquipmentSlot[] armorSlots = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND
        };
        for (int i = 0; i < armorSlots.length; i++) {
            ItemStack worn = player.getItemBySlot(armorSlots[i]);
            // Empty slots are skipped, and copy keeps the stored stack separate from the player's.
            if (!worn.isEmpty()) {
                storedEquipment.add(new ItemStackWithSlot(i, worn.copy()));
            }
        }

        storedTrinkets.clear();
        // Gives an empty list when no Trinkets mod is loaded.
        storedTrinkets.addAll(TrinketsCompat.capture(player));

        storedHealth = player.getHealth();
        storedFood = player.getFoodData().getFoodLevel();
        storedSaturation = player.getFoodData().getSaturationLevel();
        storedExhaustion = player.getFoodData().exhaustionLevel;
        storedAirSupply = player.getAirSupply();
        storedEffects.clear();
        for (MobEffectInstance e : player.getActiveEffects()) {
            // Each effect is copied, so later ticking of the player's effects does not change the
            // stored ones.
            storedEffects.add(new MobEffectInstance(e));
        }
        // Capturing from a player also makes that player the owner.
        this.entityData.set(OWNER_UUID_STR, player.getUUID().toString());
    }

    public void applyTo(Player player) {
        // Clearing first means slots absent from the stored list come back empty. load is skipped
        // when nothing was stored, since the inventory is already empty.
        player.getInventory().clearContent();
        if (!storedItems.isEmpty()) {
            player.getInventory().load(new ValueInput.TypedInputList<ItemStackWithSlot>() {
                @Override public boolean isEmpty() { return storedItems.isEmpty(); }
                @Override public Stream<ItemStackWithSlot> stream() { return storedItems.stream(); }
                @Override public Iterator<ItemStackWithSlot> iterator() { return storedItems.iterator(); }
            });
        }
        final EquipmentSlot[] armorSlots = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND
        };
        ItemStack[] eq = new ItemStack[armorSlots.length];
        // Every slot starts as EMPTY, so setItemSlot below clears any slot without a stored entry.
        // Entries with a slot outside 0 to 4 are ignored.
        Arrays.fill(eq, ItemStack.EMPTY);
        for (ItemStackWithSlot entry : storedEquipment) {
            if (entry.slot() >= 0 && entry.slot() < eq.length) {
                eq[entry.slot()] = entry.stack();
            }
        }
        for (int i = 0; i < armorSlots.length; i++) {
            player.setItemSlot(armorSlots[i], eq[i]);
        }

        // Does nothing when no Trinkets mod is loaded, which leaves the player's trinkets as they
        // were.
        TrinketsCompat.apply(player, storedTrinkets);

        player.setHealth(storedHealth);
        player.getFoodData().setFoodLevel(storedFood);
        player.getFoodData().setSaturation(storedSaturation);
        player.getFoodData().exhaustionLevel = storedExhaustion;
        player.setAirSupply(storedAirSupply);
        // Existing effects are removed first so only the stored ones remain. Copies are added, so
        // the stored list can be applied again.
        player.removeAllEffects();
        for (MobEffectInstance e : storedEffects) {
            player.addEffect(new MobEffectInstance(e));
        }
    }

    public void setLabel(String label) {
        this.entityData.set(LABEL, label);
        // A null or empty label hides the name tag instead of showing a blank name.
        if (label == null || label.isEmpty()) {
            this.setCustomName(null);
            this.setCustomNameVisible(false);
        } else {
            this.setCustomName(Component.literal(label));
            this.setCustomNameVisible(true);
        }
    }

    public String getLabel() { return this.entityData.get(LABEL); }

    public Optional<UUID> getOwnerUuid() {
        String uuidStr = this.entityData.get(OWNER_UUID_STR);
        if (uuidStr == null || uuidStr.isEmpty()) return Optional.empty();
        // Malformed text yields no owner instead of throwing.
        try {
            return Optional.of(UUID.fromString(uuidStr));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    public void setOwnerUuid(@Nullable UUID uuid) {
        this.entityData.set(OWNER_UUID_STR, uuid != null ? uuid.toString() : "");
    }

    public int getSlotIndex() { return slotIndex; }
    public void setSlotIndex(int index) { this.slotIndex = index; }

    public @Nullable BlockPos getBoundEffigyPos() { return boundEffigyPos; }
    public void setBoundEffigyPos(@Nullable BlockPos pos) { this.boundEffigyPos = pos; }

    public float getStoredHealth() { return storedHealth; }

    /**
     * Collects stacks in the order inventory, equipment, trinkets, then clears those three lists
     * so the same stacks cannot be handed out twice. Vitals and effects stay stored.
     */
    public List<ItemStack> drainStoredItems() {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStackWithSlot entry : storedItems) {
            out.add(entry.stack());
        }
        for (ItemStackWithSlot entry : storedEquipment) {
            out.add(entry.stack());
        }
        for (TrinketEntry entry : storedTrinkets) {
            out.add(entry.stack());
        }
        storedItems.clear();
        storedEquipment.clear();
        storedTrinkets.clear();
        return out;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        // The Owner and Effigy keys are written only when set. The effigy position is packed into
        // one long with asLong and unpacked with BlockPos.of on read.
        getOwnerUuid().ifPresent(u -> out.store("Owner", UUIDUtil.CODEC, u));
        out.putString("Label", getLabel());
        out.putInt("Slot", slotIndex);
        out.putFloat("HP", storedHealth);
        out.putInt("Food", storedFood);
        out.putFloat("Saturation", storedSaturation);
        out.putFloat("Exhaustion", storedExhaustion);
        out.putInt("Air", storedAirSupply);
        if (boundEffigyPos != null) out.putLong("Effigy", boundEffigyPos.asLong());
        var invList = out.list("Items", ItemStackWithSlot.CODEC);
        for (ItemStackWithSlot item : storedItems) invList.add(item);
        var eqList = out.list("Equipment", ItemStackWithSlot.CODEC);
        for (ItemStackWithSlot item : storedEquipment) eqList.add(item);
        var trinketList = out.list("Trinkets", TrinketEntry.CODEC);
        for (var t : storedTrinkets) trinketList.add(t);
        var fxList = out.list("Effects", MobEffectInstance.CODEC);
        for (MobEffectInstance e : storedEffects) fxList.add(e);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        // Each list is cleared before it is filled, so reading into an existing entity does not
        // duplicate entries.
        super.readAdditionalSaveData(in);
        in.read("Owner", UUIDUtil.CODEC).ifPresent(this::setOwnerUuid);
        // Going through setLabel also restores the custom name and whether it is visible.
        setLabel(in.getStringOr("Label", ""));
        slotIndex = in.getIntOr("Slot", 0);
        storedHealth = in.getFloatOr("HP", 20f);
        storedFood = in.getIntOr("Food", 20);
        storedSaturation = in.getFloatOr("Saturation", 5f);
        storedExhaustion = in.getFloatOr("Exhaustion", 0f);
        storedAirSupply = in.getIntOr("Air", 300);
        in.getLong("Effigy").ifPresent(packed -> boundEffigyPos = BlockPos.of(packed));
        storedItems.clear();
        in.listOrEmpty("Items", ItemStackWithSlot.CODEC).stream().forEach(storedItems::add);
        storedEquipment.clear();
        in.listOrEmpty("Equipment", ItemStackWithSlot.CODEC).stream().forEach(storedEquipment::add);
        storedTrinkets.clear();
        in.listOrEmpty("Trinkets", TrinketEntry.CODEC).stream().forEach(storedTrinkets::add);
        storedEffects.clear();
        in.listOrEmpty("Effects", MobEffectInstance.CODEC).stream().forEach(storedEffects::add);
    }

    @Override
    public void tick() {
        super.tick();
        // Every 100 ticks, keep the owner's roster entry in sync with this body's position.
        if (tickCount % 100 != 0) return;
        // Roster syncing runs on the server only.
        if (!(level() instanceof ServerLevel sl)) return;
        var owner = getOwnerUuid().orElse(null);
        if (owner == null) return;
        var reg = BodyRegistry.get(sl.getServer());
        var roster = reg.get(owner);
        if (roster == null) {
            // Owner has no roster: adopt whichever roster lists this body.
            for (var entry : reg.allRosters().entrySet()) {
                for (int j = 0; j < entry.getValue().snapshots.size(); j++) {
                    var snap = entry.getValue().snapshots.get(j);
                    // The first roster that lists this body's UUID becomes its owner. Its position
                    // is updated on a later pass, not in this one.
                    if (snap.bodyEntityUuid().equals(getUUID())) {
                        this.setOwnerUuid(entry.getKey());
                        return;
                    }
                }
            }
            return;
        }
        boolean changed = false;
        // Only the first snapshot for this body is checked. It is replaced by one with the current
        // dimension and block position, and its health, label and slot index are carried over.
        for (int i = 0; i < roster.snapshots.size(); i++) {
            var s = roster.snapshots.get(i);
            if (!s.bodyEntityUuid().equals(getUUID())) continue;
            if (!s.pos().equals(blockPosition()) || !s.dim().equals(sl.dimension())) {
                roster.snapshots.set(i, new BodySnapshot(
                        s.bodyEntityUuid(), sl.dimension(), blockPosition(),
                        s.health(), s.label(), s.slotIndex()));
                changed = true;
            }
            break;
        }
        // The registry is marked dirty only when the body actually moved, so a body standing still
        // triggers no save.
        if (changed) reg.markDirty();
    }
}
