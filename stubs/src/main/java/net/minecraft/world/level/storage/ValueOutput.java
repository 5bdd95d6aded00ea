// Stand-in for Minecraft's ValueOutput: keyed save data writer.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);
    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    default void putString(String k, String v) { store(k, Codec.STRING, v); }
    default void putInt(String k, int v) { store(k, Codec.INT, v); }
    default void putLong(String k, long v) { store(k, Codec.LONG, v); }
    default void putFloat(String k, float v) { store(k, Codec.FLOAT, v); }

    interface TypedOutputList<T> {
        void add(T value);
        boolean isEmpty();
    }
}
