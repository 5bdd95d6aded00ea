// Stand-in for Minecraft's LivingEntity: health, damage, death, effects and worn items.
package net.minecraft.world.entity;

import java.util.*;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;

public abstract class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Max health is fixed from the registered defaults; Minecraft reads the live attribute,
        // which modifiers can change.
        maxHealth = (float) FabricDefaultAttributeRegistry.get(type).getValue(Attributes.MAX_HEALTH);
        health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable()) return false;
        // Damage comes straight off health, without the armor and invulnerability ticks Minecraft
        // applies.
        setHealth(health - amount);
        if (health <= 0f) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // The entity is removed at once; Minecraft keeps it for a death animation first.
        dropAllDeathLoot((ServerLevel) level(), source);
        discard();
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    protected void pushEntities() {
    }

    public boolean canBeSeenAsEnemy() {
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeAllEffects() {
        effects.clear();
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        pushEntities();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        health = in.getFloatOr("Health", maxHealth);
    }
}
