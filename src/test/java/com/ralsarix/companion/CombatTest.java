package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.hud.HudStyle;
import com.ralsarix.companion.hud.Notifications;
import com.ralsarix.companion.modules.CustomCrosshair;
import com.ralsarix.companion.modules.Hits;

import java.util.List;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Attacks and what they show: reach, combo, CPS, hit colour, hit particles, damage numbers, crosshair, target HUD. */
class CombatTest {
    /**
     * The font weight and size follow this prefix, e.g. "600-17".
     */
    private static final String FONT = "position_tex_color overdose:font/onest-";
    private static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        Notifications.INSTANCE.loadEnabled(false);
        // Cache and smooth font off, so the HUD writes "text" lines every frame; value() reads
        // only those.
        HudStyle.INSTANCE.cache.set(false);
        HudStyle.INSTANCE.smoothFont.set(false);
        game.run("world");
    }

    /** Each test stands 100 blocks from the others; the target is in front of the eyes. */
    private static void stand(int x, String target) {
        // Every capital X in target becomes x.5: stand(0, "player X 64 3.5 Bob") spawns "player
        // 0.5 64 3.5 Bob". Target names must therefore not contain an X.
        game.run("player pos " + x + ".5 64 0.5", "player look 0 0", "spawn " + target.replace("X", x + ".5"));
    }

    /** The vertex counts of the frame's meshes whose line contains {@code what}. */
    static List<Integer> meshes(String frame, String what) {
        // Mesh lines read "mesh MODE COUNT FORMAT ..."; field 2 is the vertex count. Since what is
        // matched as a substring, it may include the mode and count.
        return frame.lines().filter(l -> l.startsWith("mesh ") && l.contains(what))
            .map(l -> Integer.parseInt(l.split(" ")[2])).toList();
    }

    /** The text drawn right after the label, or null. */
    private static String value(String frame, String label) {
        // Only text lines count; a label that is the last text line, or is missing, gives null.
        List<String> t = frame.lines().filter(l -> l.startsWith("text ")).toList();
        for (int i = 0; i + 1 < t.size(); i++) {
            // The first match wins; the regex keeps the last quoted string on the following line.
            if (t.get(i).endsWith("\"" + label + "\"")) return t.get(i + 1).replaceAll(".*?\"(.*)\"$", "$1");
        }
        return null;
    }

    @Test
    void attackCountsReachComboAndCps() throws Exception {
        Config.hudVisible = true;
        for (String id : new String[]{"reach", "combo", "cps"}) Modules.get(id).loadEnabled(true);
        stand(0, "player X 64 3.5 Bob");
        String f = game.run("click 10 10", "tick", "click 10 10", "tick", "click 10 10", "tick", "frame");
        // Eyes at z 0.5, Bob's box starts at z 3.2.
        assertEquals("2.70 m", value(f, "REACH"), f);
        assertEquals("3", value(f, "COMBO"));

        // Being hurt breaks the combo; so do 3 s without a hit.
        assertEquals(null, value(game.run("player hurt 5", "tick", "frame"), "COMBO"));
        assertEquals("1", value(game.run("click 10 10", "tick", "frame"), "COMBO"));
        // Just over the 3 s combo timeout; reach is cleared with it.
        Thread.sleep(3100);
        f = game.run("tick", "frame");
        assertEquals(null, value(f, "COMBO"));
        assertEquals(null, value(f, "REACH"));
        // Clicks of the last second, left | right.
        f = game.run("click 10 10", "click 10 10", "click 10 10", "click 10 10 right", "frame");
        assertEquals("3 | 1", value(f, "CPS"));
    }

    @Test
    void hitColourTintsHurtFlashAndRestoresStock() {
        // In third person the local player is rendered, and so is its hurt overlay.
        game.run("key F5", "player hurt 10");
        assertTrue(game.run("frame").contains("hurt LocalPlayer overlay #B3FF0000"));
        Hits.HitColor hc = Hits.COLOR;
        hc.color.set(0xFF00FF00);
        hc.alpha.set(50.0);
        hc.setEnabled(true);
        // An alpha of 50 % of 255 is 127.5, drawn as 0x80; the green colour replaces the stock
        // red.
        assertTrue(game.run("tick", "frame").contains("hurt LocalPlayer overlay #8000FF00"));
        hc.setEnabled(false);
        // The frame is taken before going back to first person, while the player is still in view.
        String f = game.run("frame");
        game.run("key F5", "key F5");
        assertTrue(f.contains("hurt LocalPlayer overlay #B3FF0000"), f);
    }

    @Test
    void hitParticlesBurstOrEmittersTimesMultiplier() {
        stand(200, "mob X 64 2.5 Piggy");
        game.run("player look 0 30");
        Hits.HitParticles hp = Hits.PARTICLES;
        hp.setEnabled(true);
        hp.count.set(2.0);
        // 14 orbs a step, three billboards each.
        String f = game.run("click 10 10", "tick", "frame");
        // 2 x 14 x 3 x 4 = 336 vertices.
        assertEquals(List.of(2 * 14 * 3 * 4), meshes(f, "position_tex_color overdose:fx/orb"));

        hp.type.set("crit");
        hp.count.set(3.0);
        f = game.run("click 10 10", "tick", "frame");
        // Count 3 gives three crit emitters and no enchanted_hit ones; with "both", count applies
        // to each type.
        assertEquals(3, f.lines().filter(l -> l.equals("emitter crit on Piggy")).count(), f);
        assertFalse(f.contains("enchanted_hit"));
        hp.type.set("both");
        hp.count.set(2.0);
        f = game.run("click 10 10", "tick", "frame");
        assertEquals(2, f.lines().filter(l -> l.equals("emitter crit on Piggy")).count(), f);
        assertEquals(2, f.lines().filter(l -> l.equals("emitter enchanted_hit on Piggy")).count());
        hp.setEnabled(false);
    }

    @Test
    void damageNumbersPopFromHealthDropsAndFade() throws Exception {
        Config.hudVisible = false;
        stand(300, "mob X 64 4.5 Dummy");
        Hits.NUMBERS.setEnabled(true);
        // The first tick records the health, so the drop to 6 is seen between the two ticks.
        game.run("tick", "mob Dummy health 6", "tick");
        // Popped in after 0.15 s: "4.0", three glyphs drawn nine times (a ring of eight, the number).
        Thread.sleep(200);
        // Three glyphs x 4 vertices = 12 for each of the nine meshes.
        assertEquals(List.of(12, 12, 12, 12, 12, 12, 12, 12, 12), meshes(game.run("frame"), FONT + "600"));
        // A heal shows only with its switch: "+2.0".
        game.run("mob Dummy health 8", "tick");
        Thread.sleep(200);
        // "+2.0" is four glyphs, 16 vertices; without showHeal no mesh has that count.
        assertFalse(meshes(game.run("frame"), FONT + "600").contains(16));
        Hits.NUMBERS.showHeal.set(true);
        game.run("mob Dummy health 10", "tick");
        Thread.sleep(200);
        assertTrue(meshes(game.run("frame"), FONT + "600").contains(16));
        // Gone after about a second.
        Thread.sleep(1000);
        assertEquals(List.of(), meshes(game.run("frame"), FONT + "600"));
        Hits.NUMBERS.setEnabled(false);
    }

    /** The crosshair's meshes (the only flat-coloured ones with the HUD hidden). */
    private static List<Integer> cross(String... lines) {
        String f = game.run(lines);
        // While the custom crosshair draws, the vanilla one must never show.
        assertFalse(f.contains("crosshair vanilla"), f);
        return meshes(f, "position_color");
    }

    @SuppressWarnings("unchecked")
    private static void set(String id, Object v) {
        for (Setting<?> s : CustomCrosshair.INSTANCE.settings) {
            // The cast is unchecked, so v must be of the setting's own value type.
            if (s.id.equals(id)) ((Setting<Object>) s).set(v);
        }
    }

    private static int sum(List<Integer> l) {
        return l.stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void crosshairStylesSizesAndCooldown() {
        Config.hudVisible = false;
        CustomCrosshair.INSTANCE.setEnabled(true);
        // Four arms, each outlined then filled; without outline only the fills.
        assertEquals(8, cross("frame").size());
        set("outline", false);
        assertEquals(4, cross("frame").size());
        set("style", "t_shape");
        assertEquals(3, cross("frame").size());
        set("style", "plus_dot");
        assertEquals(5, cross("frame").size());
        set("style", "dot");
        assertEquals(1, cross("frame").size());
        // The ring: one stroke a device pixel (GUI scale 2), its radius from size and gap.
        set("style", "circle");
        List<Integer> ring = cross("frame");
        assertEquals(2, ring.size());
        set("size", 10.0);
        int big = sum(cross("frame"));
        assertTrue(big > sum(ring));
        set("gap", 6.0);
        int wide = sum(cross("frame"));
        assertTrue(wide > big);
        set("thickness", 2.0);
        // At GUI scale 2, thickness 1 is two device-pixel strokes and thickness 2 is four.
        assertEquals(4, cross("frame").size());

        // Half-charged attack: the cooldown bar (two meshes) and, when dynamic, a wider gap.
        set("thickness", 1.0);
        // At half strength the circle's 2 strokes plus the cooldown bar's 2 meshes make 4.
        List<Integer> cooling = cross("player strength 0.5", "frame");
        assertEquals(4, cooling.size());
        set("dynamic", true);
        // A dynamic gap widens the ring, which adds vertices.
        assertTrue(sum(cross("frame")) > sum(cooling));
        // A fully transparent colour draws nothing, the vanilla crosshair stays hidden.
        set("color", 0x00FFFFFF);
        assertEquals(List.of(), cross("frame"));
        // Strength and settings restored, since later tests share the game.
        game.run("player strength 1");
        CustomCrosshair.INSTANCE.settings.forEach(Setting::reset);
        CustomCrosshair.INSTANCE.setEnabled(false);
    }

    @Test
    void crosshairHiddenOrVanillaByView() {
        Config.hudVisible = false;
        CustomCrosshair.INSTANCE.setEnabled(true);
        // Third person, hidden GUI, spectator: no crosshair at all.
        assertEquals(List.of(), cross("key F5", "frame"));
        // Two more F5 presses return to first person.
        game.run("key F5", "key F5");
        assertEquals(List.of(), cross("key F1", "frame"));
        game.run("key F1");
        assertEquals(List.of(), cross("player mode spectator", "frame"));
        game.run("player mode survival");
        // The debug screen keeps the game's own.
        String f = game.run("key F3", "frame");
        game.run("key F3");
        assertTrue(f.contains("crosshair vanilla"));
        // Under F3 the custom crosshair draws nothing.
        assertEquals(List.of(), meshes(f, "position_color"));
        CustomCrosshair.INSTANCE.setEnabled(false);
        assertTrue(game.run("frame").contains("crosshair vanilla"));
    }

    @Test
    void targetHudShowsNameHealthAndArmour() {
        Config.hudVisible = true;
        // target_hud is the only HUD module enabled.
        for (HudModule m : Modules.hud()) m.loadEnabled(m.id.equals("target_hud"));
        stand(400, "mob X 64 2.5 Zed");
        game.run("player look 0 30");
        String f = game.run("click 10 10", "tick", "frame");
        // Glyph quads: "Zed", then "10.0 / 10" without armour.
        assertTrue(meshes(f, FONT + "600-17").contains(3 * 4), f);
        assertTrue(meshes(f, FONT + "500-14").contains(7 * 4), f);
        f = game.run("mob Zed health 4.5", "mob Zed armor 12", "frame");
        // "4.5 / 10   armor 12"
        assertTrue(meshes(f, FONT + "500-14").contains(13 * 4), f);
    }
}
