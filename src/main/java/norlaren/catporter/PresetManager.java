/*
 * Keeps named integer delays in one static name-to-number map that all callers share, and stores
 * it as JSON under config. load merges the file into the map, every set or delete rewrites the
 * whole file, and reads come from memory.
 */
package norlaren.catporter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class PresetManager {
    private static final Path FILE = Path.of("config", CatporterUtilities.MOD_ID + ".json");
    private static final Gson GSON = new Gson();
    /**
     * Insertion order is kept, so the listing and the saved JSON follow the order in which names
     * were first set; setting a name again keeps its place.
     */
    private static final Map<String, Integer> presets = new LinkedHashMap<>();

    public static void load() {
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE)) {
            // putAll merges over the current entries, so names already in memory but absent from
            // the file stay.
            presets.putAll(GSON.fromJson(reader, new TypeToken<Map<String, Integer>>() {}.getType()));
        } catch (IOException e) {
            CatporterUtilities.LOGGER.error("Could not read presets", e);
        }
    }

    public static Map<String, Integer> getPresets() {
        // Returns the live map, so a caller's change, such as the test's clear, takes effect
        // without saving.
        return presets;
    }

    public static int getPreset(String name) {
        // An unknown name gives 0.
        return presets.getOrDefault(name, 0);
    }

    public static void setPreset(String name, int delay) {
        presets.put(name, delay);
        save();
    }

    public static void deletePreset(String name) {
        presets.remove(name);
        save();
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(presets));
        } catch (IOException e) {
            CatporterUtilities.LOGGER.error("Could not save presets", e);
        }
    }
}
