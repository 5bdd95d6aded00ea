// Stand-in for Fabric Loader: finds every fabric.mod.json on the class path, applies mixins, creates entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.IOException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixins;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of("run");

    private FabricLoader() throws Exception {
        for (URL root : Collections.list(FabricLoader.class.getClassLoader().getResources(""))) {
            // Reads only fabric.mod.json files under class-path directories; Fabric Loader also
            // loads mod jars.
            if (!root.getProtocol().equals("file")) continue;
            try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                for (Path p : files.filter(f -> f.endsWith("fabric.mod.json")).toList()) {
                    JsonObject json = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
                    mods.put(json.get("id").getAsString(), json);
                }
            }
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            try {
                instance = new FabricLoader();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Collection<String> getModIds() {
        return mods.keySet();
    }

    public void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void applyMixins() {
        for (JsonObject mod : mods.values())
            if (mod.has("mixins")) for (JsonElement m : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(m.getAsString());
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                try {
                    // Each entry must be a plain class name with a no-argument constructor; Fabric
                    // also accepts entries given as objects with an adapter and a value.
                    out.add(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return out;
    }
}
