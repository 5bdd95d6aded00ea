/*
 * Immutable record of one body's saved state: its entity UUID, dimension key, block position,
 * health, label and slot index. Its CODEC is used for persistent storage.
 */
package com.garletro.multibody.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record BodySnapshot(
        UUID bodyEntityUuid,
        ResourceKey<Level> dim,
        BlockPos pos,
        float health,
        String label,
        int slotIndex
) {
    /**
     * Stores the fields under short keys (body, dim, pos, hp, label, slot). Every field uses
     * fieldOf and is therefore required, so a stored entry that lacks one fails to decode.
     */
    public static final Codec<BodySnapshot> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("body").forGetter(BodySnapshot::bodyEntityUuid),
            ResourceKey.codec(Registries.DIMENSION).fieldOf("dim").forGetter(BodySnapshot::dim),
            BlockPos.CODEC.fieldOf("pos").forGetter(BodySnapshot::pos),
            Codec.FLOAT.fieldOf("hp").forGetter(BodySnapshot::health),
            Codec.STRING.fieldOf("label").forGetter(BodySnapshot::label),
            Codec.INT.fieldOf("slot").forGetter(BodySnapshot::slotIndex)
    ).apply(i, BodySnapshot::new));
}
