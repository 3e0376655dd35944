package com.cymetra.serverfolders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import geoip.GeoIpStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.launch.FabricLauncher;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a user types it, launched through the stand-in launcher with the example servers. */
class ServerFoldersJobsTest {
    private static HttpServer geoIp;

    @TempDir
    Path gameDir;

    @BeforeAll
    static void startGeoIp() throws Exception {
        geoIp = GeoIpStandIn.start(0, Path.of("stubs/geoip.tsv"));
        System.setProperty("serverfolders.geoip.url", "http://127.0.0.1:" + geoIp.getAddress().getPort() + "/json/%s");
    }

    @AfterAll
    static void stopGeoIp() {
        geoIp.stop(0);
        System.clearProperty("serverfolders.geoip.url");
    }

    /** Launches the game on gameDir, types the commands, and returns the frames that `show` printed. */
    private List<String> play(String... commands) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            FabricLauncher.main(new String[] {this.gameDir.toString(), "stubs/servers.tsv"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return Arrays.stream(printed.toString(StandardCharsets.UTF_8).split("(?m)^(?=== )")).filter(frame -> frame.startsWith("== ")).toList();
    }

    private JsonElement config(String name) throws Exception {
        return JsonParser.parseString(Files.readString(this.gameDir.resolve("config").resolve(name)));
    }

    private static void assertShows(String frame, String... lines) {
        for (String line : lines) {
            assertTrue(frame.contains(line), () -> "missing " + line + " in\n" + frame);
        }
    }

    @Test
    void startShowsTheModsControlsAndWritesDefaults() throws Exception {
        String frame = play("show").get(0);
        assertShows(frame, "button \"Filter: All\" 12,8 126x20 active", "button \"☆ Favorite\" 142,8 124x20 inactive",
                "button \"Folders\" 270,8 90x20 active", "button \"Settings\" 364,8 110x20 active",
                "text 115,41 \"Sunrise SMP\"", "fill 458,36 170x232 aa121212", "text 470,48 \"No server selected\"");
        assertEquals(JsonParser.parseString("{\"ipDisplayMode\":\"ALWAYS\",\"uiLanguage\":\"ENGLISH\"}"), config("serverfolders.json"));
    }

    @Test
    void selectingAServerHighlightsItsRowAndFillsThePanel() throws Exception {
        List<String> frames = play("select Sunrise SMP", "show", "select Home LAN", "show");
        assertShows(frames.get(0), "border 78,38 304x36 ffe2b957", "text 470,48 \"Sunrise SMP\"", "\"☆ Normal", "Folder: —\"",
                "texture minecraft:servers/203.0.113.7:25565/icon 552,48 64x64", "\"IP: 203.0.113.7:25565\"",
                "\"Players: 12/100\"", "\"Location: ", "button \"☆ Favorite\" 142,8 124x20 active");
        assertShows(frames.get(1), "border 78,74 304x36 ffe2b957", "\"?\"", "\"IP: 192.168.1.20\"");
        assertFalse(frames.get(1).contains("border 78,38 304x36 ffe2b957"));
    }

    @Test
    void favoriteButtonTogglesAndIsKept() throws Exception {
        String frame = play("select Sunrise SMP", "click ☆ Favorite", "show").get(0);
        assertShows(frame, "button \"★ Remove\"", "\"★ Favorite");
        assertEquals("[\"203.0.113.7:25565\"]", config("serverfolders_state.json").getAsJsonObject().get("favorites").toString());

        frame = play("select Sunrise SMP", "click ★ Remove", "show").get(0);
        assertShows(frame, "button \"☆ Favorite\"", "\"☆ Normal");
        assertEquals("[]", config("serverfolders_state.json").getAsJsonObject().get("favorites").toString());
    }

    @Test
    void filterCyclesAllFavoritesThenEachFolder() throws Exception {
        List<String> frames = play("select Sunrise SMP", "click ☆ Favorite", "click Filter", "show", "click Filter", "show",
                "click Folders", "type Survival", "click Create folder", "type Creative", "click Create folder", "click Back",
                "click Filter", "show", "click Filter", "show", "click Filter", "show", "click Filter", "show", "click Filter");
        String[] labels = {"Favorites", "All", "Favorites", "Survival", "Creative", "All"};
        for (int i = 0; i < labels.length; i++) {
            assertShows(frames.get(i), "button \"Filter: " + labels[i] + "\"");
        }
        assertShows(frames.get(0), "\"Sunrise SMP\"");
        assertFalse(frames.get(0).contains("\"Home LAN\""));
        assertFalse(frames.get(3).contains("\"Sunrise SMP\""));
        assertShows(frames.get(5), "\"Sunrise SMP\"", "\"Home LAN\"", "\"Lost Realm\"", "\"Harbor Creative\"");
        assertEquals("favorites", config("serverfolders_state.json").getAsJsonObject().get("activeFilter").getAsString());
    }

    @Test
    void folderManagerCreatesAssignsRemovesAndDeletes() throws Exception {
        List<String> frames = play("select Sunrise SMP", "click Folders",
                "click Create folder", "type Survival", "click Create folder", "type Survival", "click Create folder",
                "type Creative", "click Create folder", "click ☆ Add to favorites", "show",
                "click Assign: Survival", "show",
                "click Folders", "click Delete", "show", "click Back", "show",
                "select Home LAN", "click Folders", "click Assign: Creative", "click Folders", "click Remove from folder", "show");
        assertShows(frames.get(0), "button \"★ Remove from favorites\"", "button \"Assign: Survival\" 200,122",
                "button \"Assign: Creative\" 200,146", "\"Selected: Sunrise SMP\"");
        assertEquals(1, frames.get(0).split("Assign: Survival", -1).length - 1);
        assertShows(frames.get(1), "== Play Multiplayer", "button \"Filter: Survival\"", "\"Sunrise SMP\"", "\"Folder: Survival\"");
        assertFalse(frames.get(1).contains("\"Home LAN\""));
        assertShows(frames.get(2), "== Server Folders", "button \"Assign: Creative\" 200,122");
        assertFalse(frames.get(2).contains("Assign: Survival"));
        assertShows(frames.get(3), "button \"Filter: All\"", "\"Folder: —\"", "\"Home LAN\"");
        assertShows(frames.get(4), "button \"Filter: Creative\"");
        assertFalse(frames.get(4).contains("\"Home LAN\""));
        assertEquals(JsonParser.parseString("{\"folders\":[\"Creative\"],\"favorites\":[\"203.0.113.7:25565\"],"
                + "\"folderAssignments\":{},\"activeFilter\":\"folder:Creative\",\"dirty\":true}"), config("serverfolders_state.json"));
    }

    @Test
    void settingsCycleIpDisplayAndLanguageAndAreKept() throws Exception {
        List<String> frames = play("select Home LAN", "click Settings", "click IP display", "click Back", "show",
                "click Settings", "click IP display", "click Language", "click Atrás", "show", "mouse 480 128", "show",
                "click Ajustes", "click Idioma", "show", "click Язык", "show", "click Мова", "show");
        assertShows(frames.get(0), "\"IP: Hidden\"");
        assertShows(frames.get(1), "\"IP: Pasa el cursor\"", "button \"Filtro: Todos\"", "button \"☆ Favorito\"",
                "button \"Carpetas\"", "button \"Ajustes\"", "\"Jugadores: 2/8\"");
        assertShows(frames.get(2), "\"IP: 192.168.1.20\"");
        assertShows(frames.get(3), "button \"Отображение IP: При наведении\"", "button \"Язык: Русский\"", "button \"Назад\"");
        assertShows(frames.get(4), "button \"Мова: Українська\"", "button \"Назад\"", "\"Налаштування ServerFolders\"");
        assertShows(frames.get(5), "button \"IP display: Show on hover\"", "button \"Language: English\"", "button \"Back\"");
        assertEquals(JsonParser.parseString("{\"ipDisplayMode\":\"HOVER\",\"uiLanguage\":\"ENGLISH\"}"), config("serverfolders.json"));

        play("click Settings", "click Language", "click Atrás");
        assertShows(play("select Home LAN", "show").get(0), "\"IP: Pasa el cursor\"", "button \"Carpetas\"");
    }

    @Test
    void restartBringsBackFoldersFavoritesAssignmentsAndFilter() throws Exception {
        play("select Sunrise SMP", "click ☆ Favorite", "click Folders", "type Survival", "click Create folder", "click Assign: Survival");
        String frame = play("show", "select Sunrise SMP", "show").get(1);
        assertShows(frame, "button \"Filter: Survival\"", "\"★ Favorite", "\"Folder: Survival\"", "border 78,38 304x36 ffe2b957");
        assertFalse(frame.contains("\"Home LAN\""));
    }

    @Test
    void unreadableStateAndSettingsAreKeptAsideNotOverwritten() throws Exception {
        Path config = Files.createDirectories(this.gameDir.resolve("config"));
        Files.writeString(config.resolve("serverfolders_state.json"), "{\"folders\":[\"Survival\"],");
        Files.writeString(config.resolve("serverfolders.json"), "{\"uiLanguage\":\"SPANISH\",");
        play("select Sunrise SMP", "click ☆ Favorite", "click Settings", "click IP display");
        assertEquals("{\"folders\":[\"Survival\"],", Files.readString(config.resolve("serverfolders_state.json.bak")));
        assertEquals("{\"uiLanguage\":\"SPANISH\",", Files.readString(config.resolve("serverfolders.json.bak")));
        assertEquals("[\"203.0.113.7:25565\"]", config("serverfolders_state.json").getAsJsonObject().get("favorites").toString());
    }

    @Test
    void compatibilityModeNarrowsThePanel() throws Exception {
        Files.createDirectories(this.gameDir.resolve("mods"));
        try (OutputStream file = Files.newOutputStream(this.gameDir.resolve("mods/raised.jar"));
             ZipOutputStream jar = new ZipOutputStream(file)) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write("{\"schemaVersion\":1,\"id\":\"raised\",\"version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertShows(play("show").get(0), "fill 468,36 160x232 aa121212");
    }

    @Test
    void locationIsLookedUpInTheBackground() throws Exception {
        List<String> frames = play("select Sunrise SMP", "show", "select Home LAN", "show", "select Lost Realm", "show",
                "wait 60", "show", "select Home LAN", "show", "select Sunrise SMP", "show");
        assertShows(frames.get(0), "\"Location: Looking up...\"");
        assertShows(frames.get(3), "\"Location: Unknown\"", "\"location\"");
        assertShows(frames.get(4), "\"Location: Local network\"");
        assertShows(frames.get(5), "\"Location: Port Lumen,\"", "\"Azuria\"");
    }
}
