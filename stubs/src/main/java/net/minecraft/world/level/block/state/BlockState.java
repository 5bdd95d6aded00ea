// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> values) {
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        // A property the state lacks gives null here; Minecraft's throws.
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        // Any property is accepted and added; Minecraft's setValue throws for a property the block
        // does not have.
        Map<Property<?>, Comparable<?>> copy = new java.util.LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(getBlock, copy);
    }

    public boolean is(Block block) {
        return getBlock == block;
    }

    public boolean isAir() {
        // Only the air block counts; Minecraft's also counts cave and void air.
        return getBlock == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return getBlock.properties.replaceable;
    }

    public FluidState getFluidState() {
        return getBlock.getFluidState(this);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public static BlockState parse(String text) {
        int i = text.indexOf('[');
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(i < 0 ? text : text.substring(0, i))).defaultBlockState();
        if (i >= 0) {
            for (String kv : text.substring(i + 1, text.length() - 1).split(",")) {
                String[] p = kv.split("=");
                for (Property<?> prop : state.values.keySet())
                    if (prop.getName().equals(p[0])) state = state.with(prop, p[1]);
            }
        }
        return state;
    }

    private <T extends Comparable<T>> BlockState with(Property<T> prop, String value) {
        return setValue(prop, prop.parse(value));
    }

    @Override
    public String toString() {
        String id = BuiltInRegistries.BLOCK.getKey(getBlock).toString();
        return values.isEmpty() ? id : id + new TreeMap<>(values.entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().getName(), Map.Entry::getValue))).toString()
                .replace('{', '[').replace('}', ']').replace(" ", "");
    }
}
