// Stand-in for Minecraft's TagValueOutput: a JSON-backed ValueOutput.
package net.minecraft.world.level.storage;

import com.google.gson.*;
import com.mojang.serialization.Codec;

/**
 * Writes JSON here, whereas Minecraft's TagValueOutput writes NBT.
 */
public record TagValueOutput(JsonObject json) implements ValueOutput {
    public <T> void store(String key, Codec<T> codec, T v) { json.add(key, codec.encode(v)); }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        JsonArray a = new JsonArray(); json.add(key, a);
        return new TypedOutputList<>() {
            public void add(T v) { a.add(codec.encode(v)); }
            public boolean isEmpty() { return a.isEmpty(); }
        };
    }
}
