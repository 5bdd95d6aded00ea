package com.garletro.multibody.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Network payload that carries one slot index under the multibody:request_switch id. It is encoded
 * as a single VarInt.
 */
public record RequestSwitchPayload(int slotIndex) implements CustomPacketPayload {
    public static final Type<RequestSwitchPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("multibody", "request_switch"));

    /**
     * A VarInt takes one byte for values 0 to 127, so slot 3 goes out as one byte. A negative
     * index would take five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestSwitchPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, RequestSwitchPayload::slotIndex,
                    RequestSwitchPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
