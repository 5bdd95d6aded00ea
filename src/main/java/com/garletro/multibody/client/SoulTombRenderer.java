package com.garletro.multibody.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.garletro.multibody.block.SoulTombBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the Soul Tomb sigil from {@code textures/block/soul_tomb_glyph.png}, mapping the full
 * UV space onto a flat rect at a fixed depth in the block, at full brightness. Only rendered
 * when the tomb is currently bound; an empty tomb shows the bare model.
 */
public class SoulTombRenderer implements BlockEntityRenderer<SoulTombBlockEntity, SoulTombRenderer.State> {

    private static final Identifier GLYPH = Identifier.fromNamespaceAndPath(
        "multibody", "textures/block/soul_tomb_glyph.png");
    private static final int FULL_BRIGHT = 15728880; // 0xF000F0
    /** Z position of the sigil quad within the block. */
    private static final float Z = 0.26f;
    /** Sigil footprint: 75% wide. */
    private static final float X0 = 0.125f;
    private static final float X1 = 0.875f;
    /**
     * It is 0.8125 tall, running up to the block's top edge at 1.0.
     */
    private static final float Y0 = 0.1875f;
    private static final float Y1 = 1.0f;

    public SoulTombRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public State createRenderState() { return new State(); }

    @Override
    public void extractRenderState(SoulTombBlockEntity be, State state, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        BlockEntityRenderState.extractBase(be, state, crumbling);
        // A tomb counts as active only while it has an owner UUID.
        state.active = be.getOwnerUuid() != null;
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // An unbound tomb submits no geometry at all.
        if (!state.active) return;

        collector.submitCustomGeometry(pose, RenderTypes.text(GLYPH), (poseEntry, buffer) -> {
            // Quad in the plane z = Z: top-left, top-right, bottom-right, bottom-left.
            buffer.addVertex(poseEntry, X0, Y1, Z)
                .setColor(0xFFFFFFFF).setUv(0, 0).setLight(FULL_BRIGHT);
            // V runs from 0 at Y1 to 1 at Y0, so the image's top row sits at the top of the quad.
            buffer.addVertex(poseEntry, X1, Y1, Z)
                .setColor(0xFFFFFFFF).setUv(1, 0).setLight(FULL_BRIGHT);
            buffer.addVertex(poseEntry, X1, Y0, Z)
                .setColor(0xFFFFFFFF).setUv(1, 1).setLight(FULL_BRIGHT);
            buffer.addVertex(poseEntry, X0, Y0, Z)
                .setColor(0xFFFFFFFF).setUv(0, 1).setLight(FULL_BRIGHT);
        });
    }

    public static class State extends BlockEntityRenderState {
        /**
         * Stays false until extractRenderState sets it.
         */
        public boolean active = false;
    }
}
