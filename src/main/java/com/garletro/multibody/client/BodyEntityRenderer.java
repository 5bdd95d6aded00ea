package com.garletro.multibody.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;

import java.util.UUID;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Renders a body entity with the skin of its owner, using the wide or slim player model
 * depending on the resolved skin.
 */
public class BodyEntityRenderer extends LivingEntityRenderer<BodyEntity, BodyRenderState, PlayerModel> {

    /** Held locally so we can swap {@link #model} between the wide and slim variants per-render. */
    private final PlayerModel wideModel;
    private final PlayerModel slimModel;

    public BodyEntityRenderer(EntityRendererProvider.Context ctx) {
        // The wide model goes to the superclass, so it is the one in this.model between renders;
        // 0.5f is the shadow radius.
        super(ctx, new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
        // Keep a handle on the wide model because submit() swaps this.model and needs both
        // variants.
        this.wideModel = this.model;
        this.slimModel = new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override
    public BodyRenderState createRenderState() {
        return new BodyRenderState();
    }

    @Override
    public void extractRenderState(BodyEntity entity, BodyRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // A missing owner becomes null, and the skin cache maps null to the vanilla default skin.
        UUID owner = entity.getOwnerUuid().orElse(null);
        PlayerSkin skin = BodySkinCache.playerSkinFor(owner);
        // Keep the full skin on the avatar state as well as the texture path.
        state.skin = skin;
        // Without a body texture on the skin, fall back to the cached per-UUID texture.
        state.skinTexture = skin != null && skin.body() != null
            ? skin.body().texturePath()
            : BodySkinCache.textureFor(owner);
        // Stored on the state so submit() can pick the model without resolving the skin again.
        state.slim = BodySkinCache.isSlim(owner);
        // Every outer skin layer is shown, while the cape and extra ears are always hidden.
        state.showHat = true;
        state.showJacket = true;
        state.showLeftSleeve = true;
        state.showRightSleeve = true;
        state.showLeftPants = true;
        state.showRightPants = true;
        state.showCape = false;
        state.showExtraEars = false;
    }

    @Override
    public void submit(BodyRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Swap the model to the wide or slim variant before delegating, then restore on the way out.
        PlayerModel previous = this.model;
        // The finally block restores the field even if super.submit throws, so a slim render never
        // leaves the slim model in place for the next body.
        this.model = state.slim ? this.slimModel : this.wideModel;
        try {
            super.submit(state, poseStack, collector, camera);
        } finally {
            this.model = previous;
        }
    }

    @Override
    public Identifier getTextureLocation(BodyRenderState state) {
        return state.skinTexture;
    }

    /**
     * Tint from the config's {@code bodyTintArgb}; 0 means no tint (plain white).
     */
    @Override
    protected int getModelTint(BodyRenderState state) {
        int tint = MultibodyConfig.get().bodyTintArgb;
        // Zero maps to opaque white, which leaves the texture unchanged; any other value, alpha
        // included, is used as given.
        return tint == 0 ? 0xFFFFFFFF : tint;
    }
}
