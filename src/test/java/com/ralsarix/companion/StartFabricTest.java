package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import launcher.Launcher;
import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

/** The Fabric start: entry point from fabric.mod.json, mixins applied, keys added, a short script runs. */
class StartFabricTest {

    static void checkStart(Launcher game) {
        // A clean start prints nothing for these lines.
        assertEquals("", game.run("tick 5", "frame"));
        assertTrue(Game.log().contains("[Overdose] Companion 0.2.0"), Game.log());
        // No Mixin warning, error or failed class anywhere in the start.
        for (String bad : new String[]{"/WARN]", "/ERROR]", "/FATAL]", "[MixinAgent]"}) {
            assertFalse(Game.log().contains(bad), Game.log());
        }
        KeyMapping[] keys = Arrays.stream(game.mc.options.keyMappings)
            .filter(k -> k.getCategory().equals("overdose.key.category")).toArray(KeyMapping[]::new);
        // The same key objects, in the same order, as Keybinds.ALL.
        assertEquals(Arrays.asList(Keybinds.ALL), Arrays.asList(keys));
        // Loading the options again adds nothing.
        game.mc.options.load();
        // Still five after the reload, so loading adds no duplicates.
        assertEquals(5, Arrays.stream(game.mc.options.keyMappings)
            .filter(k -> k.getCategory().equals("overdose.key.category")).count());
        assertTrue(game.running());
    }

    @Test
    void startsThroughFabricEntryPoint() throws Exception {
        checkStart(Game.start("fabric"));
    }
}
