// Stand-in for Minecraft's Mob: a living entity with goals and persistence.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // Sets only max health; Minecraft's also adds follow range.
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0);
    }

    protected void registerGoals() {
    }

    public void setPersistenceRequired() {
    }
}
