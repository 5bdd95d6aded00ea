/*
 * Serializable record of one trinket stack: the trinket slot group id, the index inside that
 * group's inventory, and the stack itself, encoded under the keys slot, idx and item.
 */
package com.garletro.multibody.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

public record TrinketEntry(String slotId, int index, ItemStack stack) {
    public static final Codec<TrinketEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("slot").forGetter(TrinketEntry::slotId),
            Codec.INT.fieldOf("idx").forGetter(TrinketEntry::index),
            ItemStack.CODEC.fieldOf("item").forGetter(TrinketEntry::stack)
    ).apply(i, TrinketEntry::new));
}
