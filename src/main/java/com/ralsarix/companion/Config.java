/*
 * Persists module state and HUD visibility in one pretty-printed JSON file under config. load
 * applies stored values to modules that must already be registered, falling back to a one-time
 * import of the legacy properties file. markDirty and flushIfDirty debounce writes coming from the
 * tick loop, and save writes the whole state through a temporary file.
 */
package com.ralsarix.companion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Состояние лежит одним JSON-файлом; старый properties-файл переносится при
 * первом запуске.
 */
public final class Config {

    private static final Path FILE = Path.of("config", "overdose-companion.json");
    private static final Path LEGACY = Path.of("config", "overdose-companion.properties");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static volatile boolean hudVisible = true;

    /**
     * dirty and dirtyAt form the debounce state: markDirty sets both and save clears dirty.
     */
    private static boolean dirty;
    private static long dirtyAt;

    private Config() {
    }

    /** Отсутствующие в файле модули и настройки остаются по умолчанию; ошибка
     *  чтения только логируется. */
    public static void load() {
        if (!Files.exists(FILE)) {
            migrateLegacy();
            return;
        }
        try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            // A parse error or a root that is not an object is caught below and only logged,
            // leaving every value unchanged.
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            if (root.has("hudVisible")) {
                hudVisible = root.get("hudVisible").getAsBoolean();
            }
            JsonObject mods = root.has("modules") ? root.getAsJsonObject("modules") : new JsonObject();
            // Modules are looked up by their id in the file, so entries for ids that are not
            // registered are ignored.
            for (Module m : Modules.all()) {
                if (!mods.has(m.id)) {
                    continue; // новый модуль: дефолты
                }
                JsonObject o = mods.getAsJsonObject(m.id);
                if (o.has("enabled")) {
                    m.loadEnabled(o.get("enabled").getAsBoolean());
                }
                JsonObject s = o.has("settings") ? o.getAsJsonObject("settings") : new JsonObject();
                for (Setting<?> st : m.settings) {
                    JsonElement e = s.get(st.id);
                    if (e != null) {
                        st.read(e);
                    }
                }
                // Positions are clamped to 0..1 and scale to 0.5..3.0, so a stored scale of 5
                // loads as 3.0; a hud object missing x, y or scale throws, and the modules after
                // it in the loop keep their defaults.
                if (m instanceof HudModule h && o.has("hud")) {
                    JsonObject p = o.getAsJsonObject("hud");
                    h.fx = clamp(p.get("x").getAsDouble());
                    h.fy = clamp(p.get("y").getAsDouble());
                    h.scale = (float) Math.max(0.5, Math.min(3.0, p.get("scale").getAsDouble()));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[Overdose] не удалось прочитать конфиг: " + e);
        }
    }

    /** Переносим видимость HUD и угол панели производительности, сохраняем
     *  JSON и переименовываем старый файл. */
    private static void migrateLegacy() {
        if (!Files.exists(LEGACY)) {
            return;
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(LEGACY)) {
            p.load(r);
            hudVisible = Boolean.parseBoolean(p.getProperty("hud.visible", "true"));
            // floorMod keeps the corner in 0..3 even for negatives: -1 becomes 3, giving fx 1.0
            // and fy 1.0, while a corner of 1 gives fx 1.0 and fy 0.0.
            int corner = Math.floorMod(Integer.parseInt(p.getProperty("hud.corner", "1")), 4);
            // 0 левый-верх, 1 правый-верх, 2 левый-низ, 3 правый-низ
            Module perf = Modules.get("performance");
            if (perf instanceof HudModule h) {
                h.fx = corner % 2 == 0 ? 0.0 : 1.0;
                h.fy = corner < 2 ? 0.0 : 1.0;
            }
            // Saving before renaming means the JSON exists on the next start, so load no longer
            // reaches this migration; a non-numeric corner throws before either step, is ignored,
            // and leaves the legacy file to be retried.
            save();
            Files.move(LEGACY, LEGACY.resolveSibling("overdose-companion.properties.old"),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    public static void markDirty() {
        dirty = true;
        dirtyAt = System.currentTimeMillis();
    }

    /** Пишем только после секунды без изменений. */
    public static void flushIfDirty() {
        // Each markDirty pushes dirtyAt forward, so a burst of toggles produces one save a second
        // after the last one.
        if (dirty && System.currentTimeMillis() - dirtyAt > 1000) {
            save();
        }
    }

    /** Сохраняет все модули из {@link Modules}. */
    public static synchronized void save() {
        // Cleared before the JSON is built, so a markDirty arriving during the save sets it again
        // and schedules another write.
        dirty = false;
        JsonObject root = new JsonObject();
        // Every registered module is written with all its settings, defaults included, under a
        // format version of 2.
        root.addProperty("version", 2);
        root.addProperty("hudVisible", hudVisible);
        JsonObject mods = new JsonObject();
        for (Module m : Modules.all()) {
            JsonObject o = new JsonObject();
            o.addProperty("enabled", m.enabled());
            JsonObject s = new JsonObject();
            for (Setting<?> st : m.settings) {
                s.add(st.id, st.write());
            }
            o.add("settings", s);
            if (m instanceof HudModule h) {
                JsonObject p = new JsonObject();
                p.addProperty("x", h.fx);
                p.addProperty("y", h.fy);
                p.addProperty("scale", h.scale);
                o.add("hud", p);
            }
            mods.add(m.id, o);
        }
        root.add("modules", mods);
        try {
            Files.createDirectories(FILE.getParent());
            Path tmp = FILE.resolveSibling(FILE.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
            // Атомарное переименование: файл не останется полузаписанным
            Files.move(tmp, FILE, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.out.println("[Overdose] не удалось сохранить конфиг: " + e);
        }
    }

    /**
     * Keeps a HUD fraction within 0..1, so 1.4 becomes 1.0.
     */
    private static double clamp(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
