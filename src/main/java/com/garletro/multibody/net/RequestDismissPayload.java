package com.garletro.multibody.net;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Network payload that carries the UUID of one body entity under the multibody:request_dismiss id.
 * Only that UUID is encoded.
 */
public record RequestDismissPayload(UUID bodyEntityUuid) implements CustomPacketPayload {
    public static final Type<RequestDismissPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("multibody", "request_dismiss"));

    /**
     * A composite with one field, so the wire form is just the UUID. Adding a component changes
     * the byte layout that both encoding and decoding must follow.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestDismissPayload> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, RequestDismissPayload::bodyEntityUuid,
                    RequestDismissPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
