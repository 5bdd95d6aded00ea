/*
 * Network payload that carries a slot index and a label string under the multibody:rename_body id.
 * CODEC writes the slot as a VarInt and then the label as UTF-8. It reads them back in that same
 * order to build a new record.
 */
package com.garletro.multibody.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RenameBodyPayload(int slotIndex, String label) implements CustomPacketPayload {
    public static final Type<RenameBodyPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("multibody", "rename_body"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RenameBodyPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, RenameBodyPayload::slotIndex,
                    ByteBufCodecs.STRING_UTF8, RenameBodyPayload::label,
                    RenameBodyPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
