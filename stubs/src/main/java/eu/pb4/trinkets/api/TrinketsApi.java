// Stand-in for the Trinkets API's TrinketsApi: finds a living entity's trinket slots.
package eu.pb4.trinkets.api;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;

public final class TrinketsApi {
    private static final Map<LivingEntity, TrinketAttachment> ATTACHMENTS = new WeakHashMap<>();

    private TrinketsApi() {
    }

    public static TrinketAttachment getAttachment(LivingEntity entity) {
        return ATTACHMENTS.computeIfAbsent(entity, e -> new TrinketAttachment());
    }
}
