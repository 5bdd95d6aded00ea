// Stand-in for Minecraft's ValueInput: keyed save data reader.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Stream;

public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    default String getStringOr(String k, String d) { return read(k, Codec.STRING).orElse(d); }
    default int getIntOr(String k, int d) { return read(k, Codec.INT).orElse(d); }
    default long getLongOr(String k, long d) { return getLong(k).orElse(d); }
    default float getFloatOr(String k, float d) { return read(k, Codec.FLOAT).orElse(d); }
    default Optional<Long> getLong(String k) { return read(k, Codec.LONG); }

    default <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        List<T> l = read(key, codec.listOf()).orElse(List.of());
        return new TypedInputList<>() {
            public boolean isEmpty() { return l.isEmpty(); }
            public Stream<T> stream() { return l.stream(); }
            public Iterator<T> iterator() { return l.iterator(); }
        };
    }

    interface TypedInputList<T> extends Iterable<T> {
        boolean isEmpty();
        Stream<T> stream();
    }
}
