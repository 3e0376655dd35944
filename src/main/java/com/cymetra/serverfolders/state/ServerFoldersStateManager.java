/*
 * Keeps the mod's folder and favorites state in one static object and writes all of it as
 * pretty-printed JSON to the config directory. Until load runs, and after it fails, get returns a
 * fresh default state.
 */
package com.cymetra.serverfolders.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads/saves folders, favorites, folder assignments and the active filter to config/serverfolders_state.json.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersStateManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path STATE_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("serverfolders_state.json");

    /**
     * Replaced, not mutated, by load, so a reference taken from get before load goes stale.
     */
    private static ServerFoldersState STATE = new ServerFoldersState();

    private ServerFoldersStateManager() {}

    public static ServerFoldersState get() {
        return STATE;
    }

    public static void load() {
        if (!Files.exists(STATE_PATH)) {
            STATE = new ServerFoldersState();
            // A missing file is written out at once, and this path returns before the null checks
            // below.
            save();
            return;
        }
        try {
            String json = Files.readString(STATE_PATH, StandardCharsets.UTF_8);
            ServerFoldersState loaded = GSON.fromJson(json, ServerFoldersState.class);
            // An empty file makes Gson return null, giving a default state without writing the
            // file.
            STATE = loaded != null ? loaded : new ServerFoldersState();
        } catch (Exception ignored) {
            try {
                // keep the unreadable file, as the next save writes over it
                Files.move(STATE_PATH, STATE_PATH.resolveSibling("serverfolders_state.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException notMoved) {
                // left where it is
            }
            // After a parse failure the file is renamed to .bak, replacing any earlier backup, and
            // nothing is written until the next save.
            STATE = new ServerFoldersState();
        }
        // Backward compatibility: older JSONs may not have these fields -> default
        if (STATE.folders == null) {
            STATE.folders = new ArrayList<>();
        }
        if (STATE.favorites == null) {
            STATE.favorites = new LinkedHashSet<>();
        }
        if (STATE.folderAssignments == null) {
            STATE.folderAssignments = new LinkedHashMap<>();
        }
        if (STATE.activeFilter == null) {
            STATE.activeFilter = "all";
        }
    }

    public static void markDirtyAndSave() {
        // dirty is only set here; nothing in this class clears it.
        STATE.dirty = true;
        save();
    }

    public static void save() {
        try {
            // Creates the config folder first, so a save still works when that folder does not
            // exist yet.
            Files.createDirectories(STATE_PATH.getParent());
            String json = GSON.toJson(STATE);
            Files.writeString(STATE_PATH, json, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // write failures are silently ignored
        }
    }
}
