package com.garletro.multibody.client;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;

/**
 * Render state for a body entity; extends {@link AvatarRenderState} so the inherited skin and
 * layer-visibility fields are available.
 */
public class BodyRenderState extends AvatarRenderState {
    /**
     * Body texture, resolved in extractRenderState; returned by
     * {@link BodyEntityRenderer#getTextureLocation}.
     */
    public Identifier skinTexture;

    /** True when the resolved skin uses the slim/Alex model. Captured here so the renderer's
     *  state carries it without re-resolving the skin in {@code submit()}. */
    public boolean slim;
}
