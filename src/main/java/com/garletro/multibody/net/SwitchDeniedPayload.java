/*
 * Payload that reports a refused switch under multibody:switch_denied. It carries a reason and a
 * remaining tick count, and the count is encoded as a VarLong.
 */
package com.garletro.multibody.net;

import com.garletro.multibody.switch_.SwitchDenyReason;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SwitchDeniedPayload(SwitchDenyReason reason, long remainingTicks) implements CustomPacketPayload {
    // Constructor for callers that don't care about the cooldown value.
    public SwitchDeniedPayload(SwitchDenyReason reason) { this(reason, 0L); }

    public static final Type<SwitchDeniedPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("multibody", "switch_denied"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SwitchDeniedPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT.map(i -> SwitchDenyReason.values()[i], SwitchDenyReason::ordinal),
                    SwitchDeniedPayload::reason,
                    ByteBufCodecs.VAR_LONG, SwitchDeniedPayload::remainingTicks,
                    SwitchDeniedPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
