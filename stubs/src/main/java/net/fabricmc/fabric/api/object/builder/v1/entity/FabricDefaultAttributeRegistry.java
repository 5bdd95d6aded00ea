// Stand-in for Fabric API's FabricDefaultAttributeRegistry: base attributes of modded living entities.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.*;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class FabricDefaultAttributeRegistry {
    private static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) {
        ATTRIBUTES.put(type, builder.build());
    }

    public static AttributeSupplier get(EntityType<?> type) {
        AttributeSupplier a = ATTRIBUTES.get(type);
        return a != null ? a : Mob.createMobAttributes().build();
    }
}
