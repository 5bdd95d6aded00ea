// Stand-in for Fabric's EntityRendererRegistry: a renderer per entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;

public final class EntityRendererRegistry {
    public static final HashMap<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();

    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        // Creates the renderer now; Fabric stores the provider instead.
        RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
    }
}
