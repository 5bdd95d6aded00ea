// Stand-in for Minecraft's DimensionDataStorage: saved data kept as JSON files under <world>/data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    private Path file(SavedDataType<?> type) {
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            try {
                if (dir == null || !Files.exists(file(type))) return type.constructor().get();
                // Data is read and written as JSON through the type's codec; Minecraft stores
                // saved data as compressed NBT files.
                return type.codec().decode(JsonParser.parseString(Files.readString(file(type))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        if (dir == null) return;
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(file(type).getParent());
                Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
