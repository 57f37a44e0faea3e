package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Config through Companion.init(): legacy migration, round trip, unreadable file. */
class ConfigTest {

    private static final Path DIR = Path.of("config");

    @Test
    void migratesLegacyThenRoundTripsAndSurvivesGarbage() throws Exception {
        Files.createDirectories(DIR);
        // With no JSON file, init() has to read the legacy properties file.
        Files.deleteIfExists(DIR.resolve("overdose-companion.json"));
        // Corner 3 is expected to become fx = fy = 1, the bottom-right corner.
        Files.writeString(DIR.resolve("overdose-companion.properties"), "hud.visible=false\nhud.corner=3\n");

        Companion.init();

        // Legacy file: HUD hidden, performance panel in the bottom-right corner, file renamed.
        assertFalse(Config.hudVisible);
        HudModule perf = (HudModule) Modules.get("performance");
        assertEquals(1.0, perf.fx);
        assertEquals(1.0, perf.fy);
        assertTrue(Files.exists(DIR.resolve("overdose-companion.json")));
        assertTrue(Files.exists(DIR.resolve("overdose-companion.properties.old")));
        assertFalse(Files.exists(DIR.resolve("overdose-companion.properties")));

        // A toggled module, a changed setting and a moved HUD element come back from the file.
        Module zoom = Modules.get("zoom");
        // The current state is flipped, so the test holds whatever zoom's default is.
        boolean zoomOn = !zoom.enabled();
        zoom.loadEnabled(zoomOn);
        Setting.Num opacity = com.ralsarix.companion.gui.MenuTheme.INSTANCE.opacity;
        opacity.set(55.0);
        perf.fx = 0.25;
        perf.scale = 2f;
        Config.hudVisible = true;
        Config.save();

        // Every value is moved away from what was saved, so the equal values after load() can only
        // come from the file.
        zoom.loadEnabled(!zoomOn);
        opacity.reset();
        perf.fx = 0;
        perf.scale = 1f;
        Config.hudVisible = false;
        Config.load();
        assertEquals(zoomOn, zoom.enabled());
        assertEquals(55.0, opacity.get());
        assertEquals(0.25, perf.fx);
        assertEquals(2f, perf.scale);
        assertTrue(Config.hudVisible);

        // An unreadable file is only logged; what the modules hold stays.
        Files.writeString(DIR.resolve("overdose-companion.json"), "{ not json");
        // At its default before the garbage load, opacity stays there only if load() applied
        // nothing; hudVisible is still true from the earlier load.
        opacity.reset();
        Config.load();
        assertEquals(opacity.def, opacity.get());
        assertTrue(Config.hudVisible);
    }
}
