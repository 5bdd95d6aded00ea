// Stand-in for Minecraft's Language: en_us strings from assets/<mod id>/lang/en_us.json of every loaded mod.
package net.minecraft.locale;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.fabricmc.loader.api.FabricLoader;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    /**
     * The instance is built once on first call and never replaced, unlike Minecraft, where
     * choosing another language replaces it.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String mod : FabricLoader.getInstance().getModIds()) {
                try (InputStream in = Language.class.getResourceAsStream("/assets/" + mod + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> instance.strings.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
