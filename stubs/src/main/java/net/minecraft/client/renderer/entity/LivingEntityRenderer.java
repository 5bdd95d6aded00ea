// Stand-in for Minecraft's LivingEntityRenderer: submits a model with texture and tint.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends EntityRenderState, M extends PlayerModel> extends EntityRenderer<T, S> {
    protected M model;

    /**
     * The context and shadow radius are ignored here, unlike Minecraft, which keeps the shadow
     * radius.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        this.model = model;
    }

    public abstract S createRenderState();

    public void extractRenderState(T e, S s, float partialTick) {
        s.x = e.getX();
        s.y = e.getY();
        s.z = e.getZ();
    }

    public void submit(S s, PoseStack pose, SubmitNodeCollector c, CameraRenderState camera) {
        c.submitModel(model, pose, getTextureLocation(s), getModelTint(s));
    }

    public abstract Identifier getTextureLocation(S s);

    protected int getModelTint(S s) { return -1; }
}
