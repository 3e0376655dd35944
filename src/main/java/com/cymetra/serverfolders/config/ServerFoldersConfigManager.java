/*
 * Keeps one shared preferences object in a static field, which load() fills from a pretty-printed
 * JSON file in the loader's config directory and save() writes back. load() creates the file with
 * defaults when it is absent, or moves an unparsable file aside to a .bak sibling and falls back
 * to defaults. It then fills in null fields, so both fields are non-null right after loading.
 * Until load() runs, get() returns a fresh default object.
 */
package com.cymetra.serverfolders.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads/saves client preferences to config/serverfolders.json.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("serverfolders.json");

    private static ServerFoldersConfig CONFIG = new ServerFoldersConfig();

    private ServerFoldersConfigManager() {}

    public static ServerFoldersConfig get() {
        return CONFIG;
    }

    /**
     * When the file is missing, defaults are written straight away so the file exists afterward,
     * and the early return skips the null checks because the defaults already satisfy them.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            CONFIG = new ServerFoldersConfig();
            save();
            return;
        }
        try {
            String json = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            ServerFoldersConfig loaded = GSON.fromJson(json, ServerFoldersConfig.class);
            // Gson yields null for empty input, such as an empty file, so defaults are used in
            // that case.
            CONFIG = loaded != null ? loaded : new ServerFoldersConfig();
        } catch (Exception ignored) {
            try {
                // keep the unreadable file, as the next save writes over it
                Files.move(CONFIG_PATH, CONFIG_PATH.resolveSibling("serverfolders.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException notMoved) {
                // left where it is
            }
            CONFIG = new ServerFoldersConfig();
        }
        // Backward compatibility: older JSONs may not have these fields -> default
        if (CONFIG.ipDisplayMode == null) {
            CONFIG.ipDisplayMode = IpDisplayMode.ALWAYS;
        }
        if (CONFIG.uiLanguage == null) {
            CONFIG.uiLanguage = UiLanguage.ENGLISH;
        }
    }

    public static void save() {
        try {
            // Parent directories are created first so the write does not fail when the config
            // directory is missing. Whatever CONFIG currently holds is written, so changes made
            // through get() persist only after save() is called.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(CONFIG);
            Files.writeString(CONFIG_PATH, json, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // write failures are silently ignored
        }
    }
}
