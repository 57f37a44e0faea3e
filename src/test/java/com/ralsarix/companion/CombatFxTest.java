package com.ralsarix.companion;

import static com.ralsarix.companion.CombatTest.meshes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.hud.Notifications;
import com.ralsarix.companion.modules.SelfFx;

import java.util.List;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** World effects drawn after the level: jump circles and orbs, trail, china hat, target mark, ambient, trajectories. */
class CombatFxTest {
    /**
     * Matched as substrings of mesh lines, so any mesh using the beam or orb texture counts,
     * whatever follows.
     */
    private static final String BEAM = "position_tex_color overdose:fx/beam";
    private static final String ORB = "position_tex_color overdose:fx/orb";
    /** A Glow ring: 64 quads, drawn twice (halo and line). */
    private static final int RING = 2 * 64 * 4;
    private static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        // Notification popups off, so toggling modules adds no popup meshes to the frames measured
        // here.
        Notifications.INSTANCE.loadEnabled(false);
        // HUD hidden, so the frame holds only world effects; the china hat check counts every
        // TRIANGLES mesh.
        Config.hudVisible = false;
        game.run("world");
    }

    private static Module on(String id) {
        Module m = Modules.get(id);
        m.setEnabled(true);
        return m;
    }

    @Test
    void jumpCirclesAndOrbsOnTakeOff() {
        on("jump_circles");
        on("jump_orbs");
        game.run("player pos 0.5 64 0.5");
        String f = game.run("tick", "frame");
        // Standing on the ground draws neither effect; they start only on take-off.
        assertEquals(List.of(), meshes(f, BEAM));
        assertEquals(List.of(), meshes(f, ORB));
        // An upward motion of 0.42 with the ground flag off is the take-off.
        f = game.run("player motion 0 0.42 0", "player ground off", "tick", "frame");
        // The first ring at once, the second from 18 % of its life on; 18 orbs of three billboards.
        assertTrue(List.of(List.of(RING), List.of(2 * RING)).contains(meshes(f, BEAM)), f);
        assertEquals(List.of(18 * 3 * 4), meshes(f, ORB));
        // Back on the ground and everything off, since all tests share one running game.
        game.run("player motion 0 0 0", "player pos 0.5 64 0.5", "player ground on", "tick");
        SelfFx.disableAll();
    }

    @Test
    void trailAsLineRibbonOrOnTheGround() {
        SelfFx.Trail t = (SelfFx.Trail) on("trail");
        // Three ticks at 0.2 blocks a tick, then stopped, so the frame is taken with the player
        // still.
        game.run("player pos 100.5 64 0.5", "player motion 0.2 0 0", "tick 3", "player motion 0 0 0");
        // Two segments behind the player: two beams each, four as a ribbon.
        assertEquals(List.of(2 * 2 * 4), meshes(game.run("frame"), BEAM));
        t.style.set("ribbon");
        assertEquals(List.of(2 * 4 * 4), meshes(game.run("frame"), BEAM));
        t.style.set("ground");
        assertEquals(List.of(2 * 2 * 4), meshes(game.run("frame"), BEAM));
        // Back to the default line style for the tests after this one.
        t.style.reset();
        SelfFx.disableAll();
    }

    @Test
    void chinaHatTargetMarkAndAmbientParticles() {
        // Looking 30 degrees down at the Hog, the click attacks it and makes it the last target
        // for target_mark.
        game.run("player pos 200.5 64 0.5", "player look 0 30", "spawn mob 200.5 64 2.5 Hog", "click 10 10", "tick");
        on("china_hat");
        // In first person the hat draws no triangles at all.
        assertEquals(List.of(), meshes(game.run("frame"), "TRIANGLES"));
        // Seen from outside: a cone of 48 triangles and its rim.
        String f = game.run("key F5", "frame");
        // Two more F5 presses finish the cycle of three views and return to first person.
        game.run("key F5", "key F5");
        // 48 triangles x 3 vertices = 144, matched with the count in the mesh line.
        assertEquals(List.of(48 * 3), meshes(f, "TRIANGLES 144 position_color"));
        assertEquals(List.of(RING), meshes(f, BEAM));
        SelfFx.HAT.setEnabled(false);

        // Over the last target: a pointer of three edges (two beams each) or a ring; none once it is dead.
        on("target_mark");
        assertEquals(List.of(3 * 2 * 4), meshes(game.run("frame"), BEAM));
        SelfFx.TARGET.style.set("ring");
        assertEquals(List.of(RING), meshes(game.run("frame"), BEAM));
        assertEquals(List.of(), meshes(game.run("mob Hog health 0", "frame"), BEAM));
        SelfFx.TARGET.style.reset();
        SelfFx.TARGET.setEnabled(false);

        // 70 lights around the player, three billboards each.
        on("ambient_particles");
        // Checked with contains, since the lights need to be only one of the orb meshes.
        assertTrue(meshes(game.run("frame"), ORB).contains(70 * 3 * 4));
        SelfFx.disableAll();
    }

    /** The path's beams (two a segment) and, when it lands, the ring: {segments, rings}. */
    private static List<Integer> shot(String... lines) {
        String f = game.run(lines);
        List<Integer> m = meshes(f, BEAM);
        // Nothing drawn gives an empty list, which callers compare with List.of().
        if (m.isEmpty()) return List.of();
        int rings = f.contains("clip ground at") ? 1 : 0;
        // A landing ring must sit at ground height, y 64.
        assertTrue(rings == 0 || f.contains(" 64.00 "), f);
        assertEquals(0, (m.get(0) - rings * RING) % 8, f);
        return List.of((m.get(0) - rings * RING) / 8, rings);
    }

    @Test
    void trajectoriesOfBowCrossbowTridentAndThrows() {
        on("trajectories");
        game.run("player pos 300.5 64 0.5", "player look 0 0", "player hold bow");
        // A bow counts only drawn, and from a tenth of its power.
        assertEquals(List.of(), shot("frame"));
        // One tick of drawing is still below a tenth of the bow's power.
        assertEquals(List.of(), shot("player use on", "tick", "frame"));
        // After 20 more ticks the bow is drawn: the path lands and has more than one segment.
        List<Integer> bow = shot("tick 20", "frame");
        assertEquals(1, bow.get(1));
        assertTrue(bow.get(0) > 1);
        game.run("player use off", "player hold crossbow");
        assertEquals(List.of(), shot("frame"));
        assertEquals(1, shot("player charge arrow", "frame").get(1));
        // A firework flies straight and never lands on the flat ground.
        assertEquals(0, shot("player hold crossbow", "player charge firework_rocket", "frame").get(1));
        assertEquals(List.of(), shot("player hold trident", "frame"));
        assertEquals(1, shot("player use on", "frame").get(1));
        game.run("player use off");
        for (String item : new String[]{"snowball", "splash_potion", "experience_bottle"}) {
            assertEquals(1, shot("player hold " + item, "frame").get(1), item);
        }
        game.run("player hold air");
        Modules.get("trajectories").setEnabled(false);
    }

    @Test
    void throwingEffectTurnsWorldEffectsOffAndFrameGoesOn() {
        SelfFx.JumpCircles c = (SelfFx.JumpCircles) on("jump_circles");
        on("ambient_particles");
        // A null colour makes the jump circles throw while drawing. One failing effect turns off
        // every world effect, ambient included.
        c.color.set(null);
        String f = game.run("frame");
        c.color.reset();
        // The log line is matched literally, exception class and all.
        assertTrue(Game.log().contains("[Overdose] эффекты в мире выключены из-за ошибки: java.lang.NullPointerException"));
        assertFalse(c.enabled());
        assertFalse(SelfFx.AMBIENT.enabled());
        // The GUI after the level is still drawn.
        assertTrue(f.contains("crosshair vanilla"), f);
    }
}
