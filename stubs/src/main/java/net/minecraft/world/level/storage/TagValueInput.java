// Stand-in for Minecraft's TagValueInput: a JSON-backed ValueInput.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

/**
 * Reads JSON here, whereas Minecraft's TagValueInput reads NBT.
 */
public record TagValueInput(JsonObject json) implements ValueInput {
    public <T> Optional<T> read(String key, Codec<T> codec) {
        try {
            return Optional.ofNullable(json.get(key)).map(codec::decode);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }
}
