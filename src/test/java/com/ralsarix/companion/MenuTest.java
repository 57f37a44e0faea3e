package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.gui.HudEditorScreen;
import com.ralsarix.companion.gui.MenuScreen;
import com.ralsarix.companion.gui.MenuTheme;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.hud.HudStyle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import launcher.Launcher;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The menu, the HUD editor, the companion keys in Controls and the language, driven by script lines.
 * Menu clicks are in its view pixels: at the GUI size 427x240 the menu scales by ui = 2/3 to a
 * 640x360 view; its window is 470x280 at (85, 40), the grid has 4 columns of 106x70 cards from
 * (99, 106) every 112 x 76, a settings page lists two columns of width 215 from (99, 136).
 */
class MenuTest {
    private static final Path CONFIG = Path.of("config", "overdose-companion.json");
    private static Launcher game;
    private static float ui;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        game.run("world");
        var w = game.mc.getWindow();
        // Same scale as the menu's own; at 427x240 it is 0.667. If they differ, every click lands
        // off target.
        ui = Math.max(0.55F, Math.min(1F, Math.min(w.getGuiScaledWidth() / 640F, w.getGuiScaledHeight() / 360F)));
    }

    private static String run(String... lines) {
        String out = game.run(lines);
        // A script line that fails prints "error:", and the test fails on it.
        assertFalse(out.contains("error:"), out);
        return out;
    }

    /**
     * Frames until the menu's animations have run at least 0.7 s, so fades, slides and the card stagger settle.
     * Their clock steps each frame by the time since the last one, but at most 0.1 s: under load it falls behind
     * the wall clock, so the steps are summed here, each capped a little lower, the first (unknown) one not counted.
     */
    private static void settle() {
        double ran = 0;
        long last = 0;
        // At least 8 frames, even when they run fast enough to reach 0.7 s sooner.
        for (int i = 0; i < 8 || ran < 0.7; i++) {
            run("frame");
            long now = System.nanoTime();
            if (i > 0) {
                // Capped just under the menu's 0.1 s, so a slow frame never counts for more than
                // the menu advanced.
                ran += Math.min(0.09, (now - last) / 1e9);
            }
            last = now;
        }
    }

    private static void click(double vx, double vy, String button) {
        // View pixels times ui give GUI pixels: 300 in the view is 200 at ui 2/3.
        run(String.format(Locale.ROOT, "click %.4f %.4f %s", vx * ui, vy * ui, button));
        settle();
    }

    private static void click(double vx, double vy) {
        click(vx, vy, "left");
    }

    private static void card(int i, String button) {
        // Column i % 4, row i / 4, aimed at the centre (half of 106x70): card 5 is at (264, 217).
        click(99 + i % 4 * 112 + 53, 106 + i / 4 * 76 + 35, button);
    }

    private static float tw(String s, float size) {
        return SmoothFont.width(s, size, SmoothFont.Weight.MEDIUM);
    }

    /** Right Shift in the world opens the menu; the "All" chip shows every module. */
    private static void open() {
        run("key RIGHT_SHIFT", "tick");
        assertInstanceOf(MenuScreen.class, game.mc.screen);
        settle();
        // (104, 84) lies in the "All" chip.
        click(104, 84);
    }

    private static void waitClosed() {
        // Waits at most 5 s for the fade; if the menu is still open, the assert below fails.
        long end = System.currentTimeMillis() + 5000;
        while (game.mc.screen instanceof MenuScreen && System.currentTimeMillis() < end) {
            run("frame");
        }
        assertNull(game.mc.screen);
    }

    @Test
    void opensOnlyWithoutScreenAndClosesWithFadeSavingOnce() throws Exception {
        // With Controls open, Right Shift does not open the menu.
        run("controls", "key RIGHT_SHIFT", "tick");
        assertInstanceOf(KeyBindsScreen.class, game.mc.screen);
        run("key ESCAPE");
        assertNull(game.mc.screen);

        for (String close : List.of("key RIGHT_SHIFT", "key ESCAPE", "click 2 2")) {
            open();
            // Deleted after opening, so a file afterwards proves that closing saved it.
            Files.deleteIfExists(CONFIG);
            run(close, "frame");
            // Still fading out, nothing saved yet.
            assertInstanceOf(MenuScreen.class, game.mc.screen, close);
            assertFalse(Files.exists(CONFIG), close);
            waitClosed();
            assertTrue(Files.exists(CONFIG), close);
            Files.delete(CONFIG);
            // More ticks write nothing: the close saves once.
            run("tick 3");
            assertFalse(Files.exists(CONFIG), close);
        }
    }

    @Test
    void clickTogglesCardAndChipsFilter() {
        Module zoom = Modules.get("zoom");
        boolean on = zoom.enabled();
        open();
        // All: HUD style, then zoom.
        card(1, "left");
        assertEquals(!on, zoom.enabled());
        card(1, "left");
        assertEquals(on, zoom.enabled());
        // Chips All, HUD, Camera: under Camera zoom is the first card.
        float camera = 99 + tw("All", 8.5F) + 18 + 5 + tw("HUD", 8.5F) + 18 + 5;
        click(camera + 6, 84);
        card(0, "left");
        assertEquals(!on, zoom.enabled());
        // A right click opens the page and toggles nothing; Escape goes back, then closes.
        card(0, "right");
        assertEquals(!on, zoom.enabled());
        zoom.setEnabled(on);
        run("key ESCAPE", "key ESCAPE");
        waitClosed();
    }

    @Test
    void settingsPageSwitchSliderColourAndBack() {
        HudStyle style = HudStyle.INSTANCE;
        Module zoom = Modules.get("zoom");
        boolean on = zoom.enabled();
        open();
        // HUD style has no toggle: a click opens its page. Column 0: colour, opacity slider, accent bar.
        card(0, "left");

        // The swatch opens the picker at (320, 129); its square is 96x76 from (328, 137).
        click(200, 146);
        // From the square's centre to past its bottom-left corner, which gives black.
        run(String.format(Locale.ROOT, "drag %.4f %.4f %.4f %.4f", 376 * ui, 175 * ui, 300 * ui, 240 * ui));
        assertEquals(0xFF000000, style.textColor.argb());
        run("key ESCAPE");
        settle();

        // Track from x 107, 199 wide, hit between y 173 and 189; range 0..100, step 5.
        run(String.format(Locale.ROOT, "drag %.4f %.4f %.4f %.4f", 200 * ui, 181 * ui, (107 + 199 * 0.71) * ui, 181 * ui));
        assertEquals(70.0, style.bgOpacity.get());
        run(String.format(Locale.ROOT, "scroll %.4f %.4f 1", 200 * ui, 181 * ui));
        assertEquals(75.0, style.bgOpacity.get());
        run(String.format(Locale.ROOT, "drag %.4f %.4f %.4f %.4f", 200 * ui, 181 * ui, 700 * ui, 181 * ui));
        // A drag past the end clamps at 100, and scrolling does not go beyond it.
        run(String.format(Locale.ROOT, "scroll %.4f %.4f 1", 200 * ui, 181 * ui));
        assertEquals(100.0, style.bgOpacity.get());

        boolean bar = style.accentBar.on();
        click(200, 202);
        assertEquals(!bar, style.accentBar.on());

        // Escape goes back to the grid, where card 1 toggles zoom.
        run("key ESCAPE");
        settle();
        assertInstanceOf(MenuScreen.class, game.mc.screen);
        card(1, "left");
        assertEquals(!on, zoom.enabled());
        zoom.setEnabled(on);
        // Reset, since the game is shared with the other tests.
        style.textColor.reset();
        style.bgOpacity.reset();
        style.accentBar.reset();
        run("key ESCAPE");
        waitClosed();
    }

    @Test
    void searchTypingEditingEnterAndEscape() {
        Module zoom = Modules.get("zoom");
        boolean on = zoom.enabled();
        open();
        // "zoox" matches nothing, so Enter toggles nothing.
        run("type zoox", "key ENTER");
        assertEquals(on, zoom.enabled());
        // "zoo" matches zoom only.
        run("key BACKSPACE", "key ENTER");
        assertEquals(!on, zoom.enabled());
        // A click leaves the box (Enter does nothing), Ctrl+F focuses it again.
        click(300, 102);
        run("key ENTER");
        assertEquals(!on, zoom.enabled());
        run("hold LEFT_CONTROL", "key F", "release LEFT_CONTROL", "key ENTER");
        assertEquals(on, zoom.enabled());
        // Escape clears the query: the full grid is back, card 1 is zoom.
        run("key ESCAPE");
        settle();
        card(1, "left");
        assertEquals(!on, zoom.enabled());
        zoom.setEnabled(on);
        run("key ESCAPE");
        waitClosed();
    }

    @Test
    void themePresetRewritesFiveColours() {
        MenuTheme t = MenuTheme.INSTANCE;
        open();
        // Header buttons from the right edge 541 at y 50..68: "Edit HUD", then "Theme".
        float hudW = tw("Edit HUD", 8.5F) + 22, themeW = tw("Theme", 8.5F) + 22;
        // Right edge minus "Edit HUD", the 6 px gap and half of "Theme": the centre of the Theme
        // button.
        click(541 - hudW - 6 - themeW / 2, 59);
        // Preset chips at y 154..166 from x 107, each its label's width + 14, 4 apart.
        float violet = Math.round(tw("Violet", 7.5F)) + 14;
        // Violet's width is rounded, as the menu lays it out; 6 px into the next chip selects
        // ocean.
        click(107 + violet + 4 + 6, 160);
        assertEquals("ocean", t.preset.get());
        assertEquals(List.of(0xFF3BA7FF, 0xFF2FD6C6, 0xFF0F1A26, 0xFF1C3550, 0xFFE8F4FA),
            List.of(t.accent.argb(), t.accent2.argb(), t.panel.argb(), t.row.argb(), t.text.argb()));
        // (110, 160) is in the first chip, Violet, which restores its accent.
        click(110, 160);
        assertEquals(0xFF7C5CFF, t.accent.argb());
        run("key ESCAPE", "key ESCAPE");
        waitClosed();
    }

    /** Drags a HUD element by a point 5 px inside it so that its corner lands on (x, y). */
    private static void drag(HudModule m, double x, double y) {
        int w = game.mc.getWindow().getGuiScaledWidth(), h = game.mc.getWindow().getGuiScaledHeight();
        // Both points are 5 px in, so the grabbed point keeps its offset.
        run(String.format(Locale.ROOT, "drag %d %d %.2f %.2f", m.screenX(w) + 5, m.screenY(h) + 5, x + 5, y + 5));
    }

    @Test
    void hudEditorPreviewDragSnapScaleHideResetAndClose() throws Exception {
        HudStyle.INSTANCE.smoothFont.set(false);
        open();
        Files.deleteIfExists(CONFIG);
        click(541 - (tw("Edit HUD", 8.5F) + 22) / 2, 59);
        assertInstanceOf(HudEditorScreen.class, game.mc.screen);
        // Opening the editor saves the config.
        assertTrue(Files.exists(CONFIG));
        // Enabled elements show preview content: no effect is active, the effects list still shows two.
        String frame = run("frame");
        for (String s : List.of("\"XYZ\"", "\"FPS\"", "\"Speed II\"", "\"LMB\"", "\"Overdose\"")) {
            assertTrue(frame.contains(s), s + "\n" + frame);
        }

        // Only coordinates (174x39 at 0,0) and performance (102 wide at 325,0) stay on.
        HudModule c = (HudModule) Modules.get("coordinates"), p = (HudModule) Modules.get("performance");
        List<HudModule> on = Modules.hud().stream().filter(Module::enabled).toList();
        for (HudModule m : Modules.hud()) {
            m.loadEnabled(m == c || m == p);
        }
        // free = 427 - 174 = 253, the span that fx runs over; fx = x / free.
        int free = 427 - c.width();
        // 2.5 px from centred snaps to the centre, with Shift it stays.
        drag(c, free / 2.0 + 2.5, 60);
        assertEquals(0.5, c.fx, 1e-9);
        // fy runs over the free height: 60 / (240 - 39).
        assertEquals(60.0 / (240 - c.height()), c.fy, 1e-9);
        run("hold LEFT_SHIFT");
        drag(c, free / 2.0 + 2.5, 60);
        run("release LEFT_SHIFT");
        // With Shift there is no snap: (126.5 + 2.5) / 253.
        assertEquals((free / 2.0 + 2.5) / free, c.fx, 1e-9);
        // 1.5 px from 2 px before performance snaps there.
        double before = p.screenX(427) - 2 - c.width();
        drag(c, before - 1.5, 60);
        assertEquals(before / free, c.fx, 1e-9);

        // "Reset layout", centred at y 222..235.
        run("click 213.5 228");
        assertEquals(List.of(0.0, 0.0, 1f), List.of(c.fx, c.fy, c.scale));
        run("scroll 5 5 1");
        // A scroll step is 0.1; the scale clamps to 0.5..3.
        assertEquals(1.1f, c.scale);
        run("scroll 5 5 40");
        assertEquals(3f, c.scale);
        run("scroll 5 5 -40");
        assertEquals(0.5f, c.scale);
        // A right click hides the element.
        run("click 5 5 right");
        assertFalse(c.enabled());

        // Deleted first, so the file after Escape proves that leaving the editor saves.
        Files.delete(CONFIG);
        run("key ESCAPE");
        assertInstanceOf(MenuScreen.class, game.mc.screen);
        assertTrue(Files.exists(CONFIG));
        // Restores the elements that were on before the test.
        on.forEach(m -> m.loadEnabled(true));
        c.scale = 1f;
        HudStyle.INSTANCE.smoothFont.set(true);
        run("key ESCAPE");
        waitClosed();
    }

    @Test
    void controlsListCompanionKeysOnceAfterVanilla() {
        // Reloaded first, so the check also covers the keys after a reload.
        game.mc.options.load();
        // The list follows the HUD in the printout.
        String en = run("controls", "frame");
        en = en.substring(en.indexOf("\"key.categories.movement\""));
        int gameplay = en.indexOf("\"key.categories.gameplay\""), own = en.indexOf("\"Overdose\"");
        assertTrue(gameplay > 0 && own > gameplay, en);
        for (String s : List.of("Overdose menu", "Hide / show HUD", "Zoom", "Freelook", "Toggle fullbright")) {
            // split with -1 keeps trailing empties, so the pieces minus one count the occurrences:
            // each label exactly once.
            assertEquals(1, en.split("\"" + s + "\"", -1).length - 1, s + "\n" + en);
        }
        run("key ESCAPE");
        assertNull(game.mc.screen);
    }

    @Test
    void languageCodeSwitchesTexts() {
        String ru = run("controls", "lang ru_ru", "frame");
        assertTrue(ru.contains("\"Меню Overdose\"") && ru.contains("\"Свободный обзор\""), ru);
        // German has no texts of its own here and shows English.
        assertTrue(run("lang de_de", "frame").contains("\"Overdose menu\""));
        run("lang en_us", "key ESCAPE");
        assertNull(game.mc.screen);
    }
}
