package com.garletro.multibody.net;

import com.garletro.multibody.registry.BodySnapshot;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Bundles a list of body snapshots, a switch cooldown end tick and an active slot index into one
 * payload under multibody:roster_sync. SNAPSHOT_CODEC turns each BodySnapshot into wire fields in
 * component order. CODEC wraps that codec as a length-prefixed list and then appends the two
 * scalars.
 */
public record RosterSyncPayload(List<BodySnapshot> snapshots, long switchCooldownEndTick, int activeSlotIndex)
        implements CustomPacketPayload {
    public static final Type<RosterSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("multibody", "roster_sync"));

    /**
     * Composite passes decoded values to BodySnapshot::new by position, so this field order must
     * match the record's components. The dimension key codec is cast to the component's
     * ResourceKey<Level> type.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, BodySnapshot> SNAPSHOT_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, BodySnapshot::bodyEntityUuid,
                    ResourceKey.streamCodec(Registries.DIMENSION).cast(), BodySnapshot::dim,
                    BlockPos.STREAM_CODEC, BodySnapshot::pos,
                    ByteBufCodecs.FLOAT, BodySnapshot::health,
                    ByteBufCodecs.STRING_UTF8, BodySnapshot::label,
                    ByteBufCodecs.VAR_INT, BodySnapshot::slotIndex,
                    BodySnapshot::new);

    /**
     * The list codec writes the element count first as a VarInt, so an empty roster spends one
     * byte on the list. VAR_LONG keeps small tick values short, but a large game time takes
     * several bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RosterSyncPayload> CODEC =
            StreamCodec.composite(
                    SNAPSHOT_CODEC.apply(ByteBufCodecs.list()), RosterSyncPayload::snapshots,
                    ByteBufCodecs.VAR_LONG, RosterSyncPayload::switchCooldownEndTick,
                    ByteBufCodecs.VAR_INT, RosterSyncPayload::activeSlotIndex,
                    RosterSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
