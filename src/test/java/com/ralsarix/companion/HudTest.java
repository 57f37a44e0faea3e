package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.hud.HudStyle;

import java.util.List;
import java.util.regex.Pattern;

import launcher.Launcher;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The HUD in a world: each module's reading, the HUD style and cache, F9, hiding, crash isolation, notifications. */
class HudTest {

    static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        // Set once for the class; tests whose readings depend on position set it again.
        game.run("world", "player pos 100.5 70 -20.2", "player look 90 0");
    }

    /** The game-font path, each test with only the HUD modules it names. */
    @BeforeEach
    void gameFont() {
        // Game-font path with no cache, so every module writes "text" lines each frame.
        for (Setting<?> s : HudStyle.INSTANCE.settings) {
            s.reset();
        }
        HudStyle.INSTANCE.cache.set(false);
        HudStyle.INSTANCE.smoothFont.set(false);
        for (HudModule m : Modules.hud()) {
            m.loadEnabled(false);
        }
        Modules.get("coordinates").settings.forEach(Setting::reset);
        // No popups over the HUD but in the notification test.
        Modules.get("notifications").loadEnabled(false);
    }

    /** Frames for about ms milliseconds, for the animations that run on the clock. */
    private static void frames(long ms) throws InterruptedException {
        // Ticks every 20 ms until ms has passed; for ms of zero or less it never ticks.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            game.run("tick");
        }
    }

    private static void only(String... ids) {
        for (String id : ids) {
            Modules.get(id).loadEnabled(true);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(String module, String id, T value) {
        // An id that matches no setting silently sets nothing.
        Modules.get(module).settings.stream().filter(s -> s.id.equals(id))
            .forEach(s -> ((Setting<T>) s).set(value));
    }

    private static void has(String out, String... lines) {
        for (String l : lines) {
            // The trailing "\n" anchors each expected line at its end only, so a fragment such as
            // a colour and value also matches.
            assertTrue(out.contains(l + "\n"), l + " in\n" + out);
        }
    }

    private static long count(String out, String regex) {
        // MULTILINE lets ^ and $ match at every line.
        return Pattern.compile(regex, Pattern.MULTILINE).matcher(out).results().count();
    }

    @Test
    void modulesDrawTheirReadings() {
        only("coordinates", "speed", "saturation", "clock", "cps", "performance", "armor", "effects", "keystrokes",
            "item_counter", "playtime", "server", "ping", "toggle_sprint", "watermark", "combo");
        set("coordinates", "show_nether", true);
        set("watermark", "show_name", true);
        set("watermark", "show_ping", true);
        // 0.28 blocks a tick is 5.60 b/s. After 20 ticks x is 106.1, shown as 106, and z -20.2
        // floors to -21. The nether reading divides by 8: 106.1/8 = 13, -20.2/8 = -3. Speed for 30
        // s shows 0:29 after one second, and strength for 5 s shows 0:04.
        game.run("player pos 100.5 70 -20.2", "player motion 0.28 0 0", "player food 17 3.5", "player armor head iron_helmet 100",
            "player armor feet iron_boots 200", "player hold arrow 32", "scroll 0 0 -1", "player hold ender_pearl 16",
            "player effect speed 30 1", "player effect strength 5", "tick 20", "player motion 0 0 0",
            "click 100 100", "click 100 100", "click 100 100 right", "hold W", "key LEFT_CONTROL");
        String out = game.run("frame");
        // Releases W and presses the sprint key again to undo the toggle.
        game.run("release W", "key LEFT_CONTROL");
        has(out, "text 4 4 #FF7C5CFF \"XYZ\"", "text 26 4 #FFECEEF6 \"106 70 -21\"", "text 26 15 #FFECEEF6 \"W  -X\"",
            "text 38 26 #FFECEEF6 \"biome.minecraft.plains\"", "text 44 37 #FFECEEF6 \"13 70 -3\"",
            "text 38 71 #FFECEEF6 \"5.60 b/s\"", "text 32 110 #FFECEEF6 \"17/20\"", "text 26 121 #FFECEEF6 \"3.5\"",
            "text 393 31 #FFECEEF6 \"2 | 1\"", "text 198 17 #FFECEEF6 \"Singleplayer\"",
            // armour left of 250 (a quarter or less in coral), then the held stack's count
            "text 405 188 #FFECEEF6 \"150\"", "text 405 206 #FFFF6B4A \"50\"", "text 405 224 #FFECEEF6 \"16\"",
            "text 343 52 #FFECEEF6 \"Speed II\"", "text 399 52 #FF7C5CFF \"0:29\"", "text 399 72 #FFFF6B4A \"0:04\"",
            "text 44 84 #FFECEEF6 \"32\"", "text 44 95 #FFECEEF6 \"16\"", "text 4 106 #FF7C5CFF \"ENDER PEARL\"",
            // keystrokes: W held is lit, S is not; the mouse buttons show the clicks of the last second
            "text 32 67 #FFFFFFFF \"W\"", "text 32 91 #FFECEEF6 \"S\"", "text 2 122 #FFECEEF6 \"2 CPS\"",
            "text 4 142 #FF7C5CFF \"SPRINT\"");
        assertTrue(Pattern.compile("\"\\d+  1% \\d+\"\n.*\"RAM\"\n.*\"\\d+\\.\\d / \\d+\\.\\d GB\"").matcher(out).find(), out);
        assertTrue(Pattern.compile("\"\\d\\d:\\d\\d\"").matcher(out).find(), out);
        assertTrue(Pattern.compile("\"TIME\"\n.*\"0:00:\\d\\d\"").matcher(out).find(), out);
        assertTrue(out.contains("\"Overdose\"") && out.contains("\"Player\""), out);
        // In singleplayer the ping is hidden, and the combo shows nothing without hits.
        assertFalse(out.contains("PING") || out.contains(" ms\"") || out.contains("COMBO"), out);

        // On a remote server: the player-list latency (red above 150 ms) and the address; in the nether the
        // overworld coordinates.
        out = game.run("server play.example.net", "player ping 180", "dimension nether", "frame");
        // Back in the overworld for the tests after this one.
        game.run("dimension overworld");
        has(out, "text 186 17 #FFECEEF6 \"play.example.net\"", "text 387 58 #FFFF6B4A \"180 ms\"",
            "#FF999A9F \"180 ms\"",
            "text 4 37 #FF7C5CFF \"OVERWORLD\"", "text 62 37 #FFECEEF6 \"848 70 -162\"");
    }

    @Test
    void styleAndCache() {
        only("coordinates");
        HudModule coords = (HudModule) Modules.get("coordinates");
        // At scale 2 the 174 x 39 block is 348 x 78, so it starts at 427 - 348 = 79 and 240 - 78 =
        // 162; with padding 4 x 2, the text lands at 87, 170.
        coords.fx = 1;
        coords.fy = 1;
        coords.scale = 2f;
        String out = game.run("player pos 100.5 70 -20.2", "frame");
        // Block 174 x 39 at scale 2 in the bottom-right corner of 427 x 240; the padding scales too.
        has(out, "text 87 170 #FF7C5CFF \"XYZ\"", "text 131 170 #FFECEEF6 \"100 70 -21\"");
        // The background is one flat mesh; the accent bar adds a second, and zero background
        // opacity leaves none.
        assertEquals(1, count(out, "^mesh QUADS \\d+ position_color"), out);
        HudStyle.INSTANCE.accentBar.set(true);
        HudStyle.INSTANCE.textShadow.set(true);
        out = game.run("frame");
        assertEquals(2, count(out, "^mesh QUADS \\d+ position_color"), out);
        has(out, "shadow \"XYZ\"", "shadow \"100 70 -21\"");
        HudStyle.INSTANCE.accentBar.set(false);
        HudStyle.INSTANCE.bgOpacity.set(0.0);
        assertEquals(0, count(game.run("frame"), "^mesh QUADS \\d+ position_color"));
        coords.fx = 0;
        coords.fy = 0;
        coords.scale = 1f;

        // The cache bakes after a resize and then only composites its texture until the rate allows a new bake.
        HudStyle.INSTANCE.cache.set(true);
        HudStyle.INSTANCE.cacheFps.set(10.0);
        // At 10 fps a new bake waits 100 ms, so the frame right after the bake only composites.
        String baked = game.run("resize 854 480", "frame");
        String kept = game.run("frame");
        assertTrue(baked.contains("\"XYZ\"") && count(baked, "^mesh QUADS 4 position_tex \\d+$") == 1, baked);
        assertFalse(kept.contains("text "), kept);
        assertEquals(1, count(kept, "^mesh QUADS 4 position_tex \\d+$"), kept);
        // A minimised window has no size for the texture: the HUD is drawn directly.
        String direct = game.run("resize 0 0", "frame");
        game.run("resize 854 480");
        assertTrue(direct.contains("\"XYZ\"") && count(direct, "^mesh QUADS 4 position_tex") == 0, direct);
    }

    @Test
    void smoothFontDrawsGlyphs() {
        only("coordinates");
        HudStyle.INSTANCE.smoothFont.set(true);
        String out = game.run("player pos 100.5 70 -20.2", "frame");
        assertFalse(out.contains("text "), out);
        // One glyph quad per visible character: XYZ, "100 70 -21", DIR, "W  -X", BIOME, the biome key.
        List<String> glyphs = out.lines().filter(l -> l.matches("mesh QUADS \\d+ position_tex_color overdose:font/onest-500-\\d+"))
            .map(l -> l.split(" ")[2]).limit(6).toList();
        // Four vertices a glyph: XYZ 12, "100 70 -21" 8 glyphs 32, "W  -X" 12, BIOME 20, the
        // 22-character key 88.
        assertEquals(List.of("12", "32", "12", "12", "20", "88"), glyphs, out);
    }

    @Test
    void f9HidesAndHudHidesUnderGuiDebugAndEditor() throws Exception {
        only("coordinates", "combo");
        assertTrue(game.run("tick", "frame").contains("\"XYZ\""));
        assertFalse(game.run("key F9", "tick", "frame").contains("text "));
        assertTrue(game.run("key F9", "tick", "frame").contains("\"XYZ\""));

        assertFalse(game.run("key F1", "frame").contains("text "));
        // With F1 and F3 both on, the HUD stays hidden; F1 goes off first, then F3.
        assertFalse(game.run("key F1", "key F3", "frame").contains("text "));
        assertTrue(game.run("key F3", "frame").contains("\"XYZ\""));

        // In the HUD editor only the editor draws the modules, once, with preview values (combo 5).
        game.run("key RIGHT_SHIFT");
        // Waits out the menu animation before clicking.
        frames(300);
        String out = game.run("click 350 39", "tick", "screen", "frame");
        has(out, "screen com.ralsarix.companion.gui.HudEditorScreen", "text 417 111 #FFECEEF6 \"5\"");
        // The coordinates label appears once, so the normal HUD pass does not draw under the
        // editor.
        assertEquals(1, count(out, "\"XYZ\"$"), out);
        game.run("key ESCAPE", "tick", "key ESCAPE");
        // Waits out the closing animation before checking that no screen is open.
        frames(500);
        assertEquals("screen none\n", game.run("screen"));
    }

    @Test
    void crashingModuleIsSwitchedOffOthersKeepDrawing() {
        only("coordinates");
        HudModule boom = new HudModule("boom", true, 1, 1) {
            @Override
            public int width() {
                return 40;
            }

            @Override
            public int height() {
                return 20;
            }

            @Override
            public void render(GuiGraphics g, boolean preview) {
                throw new IllegalStateException("boom");
            }
        };
        // Scale 2 on the first module, so any transform it left behind would move the coordinates
        // text off 4, 4.
        boom.scale = 2f;
        // Index 0, so it renders before coordinates in the same frame.
        Modules.hud().add(0, boom);
        try {
            // In the same frame the next module still draws at its own place, not moved by the failed one.
            String out = game.run("player pos 100.5 70 -20.2", "frame");
            has(out, "text 4 4 #FF7C5CFF \"XYZ\"");
            assertFalse(boom.enabled());
            assertTrue(Game.log().contains("[Overdose] HUD boom выключен из-за ошибки: java.lang.IllegalStateException: boom"));
            has(game.run("frame"), "text 4 4 #FF7C5CFF \"XYZ\"");
        } finally {
            // Removed even on failure, so no other test sees it.
            Modules.hud().remove(boom);
        }
    }

    @Test
    void toggleInWorldPopsNotificationThatExpires() throws Exception {
        // 40 vertices is 10 glyphs, one quad each.
        String title = "mesh QUADS 40 position_tex_color overdose:font/onest-600-17\n"; // "Fullbright"
        Modules.get("notifications").loadEnabled(true);
        set("notifications", "notify_duration", 1.0);
        // Not with a screen open.
        game.run("key RIGHT_SHIFT", "tick");
        Modules.get("fullbright").toggle();
        assertFalse(game.run("frame").contains(title));
        game.run("key ESCAPE");
        frames(500);
        assertEquals("screen none\n", game.run("screen"));
        Modules.get("fullbright").toggle();
        // Taken after the toggle, so the bounds below measure the popup's own life.
        long born = System.currentTimeMillis();
        assertTrue(game.run("tick 3", "frame").contains(title));
        // Gone once the frame draws no text or mesh at all (no HUD module is on here): its title fades out
        // before the popup has slid off the edge and is dropped.
        while (count(game.run("frame"), "^(text|mesh) ") > 0) {
            assertTrue(System.currentTimeMillis() - born < 3000, "still shown");
            Thread.sleep(20);
        }
        // It must outlast notify_duration, 1 s, yet be gone within the 3 s bound above.
        assertTrue(System.currentTimeMillis() - born > 1000, "gone before its duration");
        Modules.get("fullbright").loadEnabled(false);
    }
}
