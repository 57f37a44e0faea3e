/*
 * Runs the menu-only self-test in a freshly started game and checks what it leaves behind: the
 * stopped game, log lines, screenshots and the saved config. The system property must be set
 * before Game.start, so it is set in start. Old screenshots are deleted first, so any file that
 * exists afterwards was written by this run.
 */
package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The menu-only self-test (-Doverdose.selftest=menu), set before SelfTest loads. */
class SelfTestMenuTest {
    private static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("overdose.selftest", "menu");
        // The controls shot is deleted too, so its absence at the end really shows the menu run
        // skipped it.
        for (String s : new String[]{"01-menu", "02-zoom-settings", "03-theme", "04-controls"}) {
            Files.deleteIfExists(Path.of("screenshots", "od-" + s + ".png"));
        }
        game = Game.start("fabric");
    }

    @Test
    void menuRunShootsItsScreensSavesAndStopsTheGame() throws Exception {
        // Up to 50 rounds of 20 ticks, stopping early once the self-test has ended the game.
        for (int i = 0; i < 50 && game.running(); i++) {
            game.run("tick 20");
        }
        assertFalse(game.running());
        String log = Game.log();
        assertTrue(log.contains("[Overdose] selftest done"), log);
        for (String s : new String[]{"01-menu", "02-zoom-settings", "03-theme"}) {
            assertTrue(log.contains("[Overdose] selftest " + s + ": Saved screenshot as od-" + s + ".png"), log);
            BufferedImage image = ImageIO.read(Path.of("screenshots", "od-" + s + ".png").toFile());
            // Each screenshot must match the window's full framebuffer size.
            assertEquals(game.mc.getWindow().getWidth(), image.getWidth());
            assertEquals(game.mc.getWindow().getHeight(), image.getHeight());
        }
        // Menu only: no controls shot, no world.
        assertFalse(Files.exists(Path.of("screenshots", "od-04-controls.png")));
        assertFalse(log.contains("entering singleplayer world"), log);
        assertTrue(Files.exists(Path.of("config", "overdose-companion.json")));
    }
}
