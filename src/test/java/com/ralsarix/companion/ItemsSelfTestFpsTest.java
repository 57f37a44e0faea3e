package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import launcher.Launcher;

import org.junit.jupiter.api.Test;

/** Dynamic FPS leaves the frame-rate limit alone while the self-test runs (its own JVM). */
class ItemsSelfTestFpsTest {

    @Test
    void dynamicFpsIsUntouchedDuringTheSelfTest() throws Exception {
        // The property has to be set before the game starts, since the self-test reads it when it
        // loads.
        System.setProperty("overdose.selftest", "menu");
        Launcher game = Game.start("fabric");
        // the first frame notes the limit it keeps to; unfocused and minimised, it is still vanilla
        assertEquals(List.of("framerate limit 120"), game.run("world", "focus off", "iconify on", "frame").lines()
            .filter(l -> l.startsWith("framerate limit")).toList());
        // A second frame notes no limit line at all, so the limit is left where vanilla put it.
        assertEquals(List.of(), game.run("frame").lines().filter(l -> l.startsWith("framerate limit")).toList());
        game.run("iconify off");
    }
}
