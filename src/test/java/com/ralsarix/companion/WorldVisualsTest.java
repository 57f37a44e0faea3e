/*
 * Checks the mod's world-visual modules (fullbright, ambience, custom fog, client weather, time
 * changer, block outline, overlay hiding) by driving one running game and parsing the numbers each
 * frame reports. One Launcher is started for the whole class. Each test changes module settings
 * through the modules' static instances, renders a frame through the script and reads lines such
 * as "gamma 0.5" with used(). The game and the module instances are shared, so each test switches
 * its modules and world conditions back at its end, and the next test depends on that.
 */
package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.modules.Blocks;
import com.ralsarix.companion.modules.Fullbright;
import com.ralsarix.companion.modules.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import launcher.Launcher;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** World visuals through the launcher, read from what the stand-in's frame used. */
class WorldVisualsTest {

    private static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        // Binding fullbright to B is what lets "key B" in the fullbright test toggle the module.
        game = Game.start("fabric", "key_overdose.key.fullbright:key.keyboard.b",
            "key_overdose.key.zoom:key.keyboard.bogus");
        // Every test reads frames from this one world, so this set-up and first tick run once,
        // before any test's first frame.
        game.run("world", "tick");
    }

    /** The numbers of the frame's line "KEY n n …", or null when the frame used none. */
    private static float[] used(String frame, String key) {
        for (String l : frame.split("\n")) {
            // The rest of the line may hold only digits, minus signs, dots, spaces and E, so a
            // longer key with the same start is not taken for this one: for key "fog", "fog color
            // 0.1 0.2 0.3" leaves "color 0.1 0.2 0.3", which fails the pattern. The E admits
            // exponent forms such as 3.4028235E38, which parseFloat reads back.
            if (l.startsWith(key + " ") && l.substring(key.length() + 1).matches("[-0-9. E]+")) {
                String[] t = l.substring(key.length() + 1).split(" ");
                float[] out = new float[t.length];
                for (int i = 0; i < t.length; i++) out[i] = Float.parseFloat(t[i]);
                return out;
            }
        }
        // The outline test relies on this null for "nothing drawn"; callers that index the result
        // directly, as gammaUntil does, throw NullPointerException instead.
        return null;
    }

    private static String frame() {
        // Each call renders a new frame, so tests that compare several keys of one frame keep the
        // returned text.
        return game.run("frame");
    }

    private static void assertRgb(double[] expected, float[] actual) {
        // Only as many channels as expected holds are checked, so a three-value expectation
        // ignores a fourth alpha value.
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], actual[i], 1e-4, Arrays.toString(actual));
    }

    private static double max(float[] c) {
        return Math.max(c[0], Math.max(c[1], c[2]));
    }

    /** Gamma of frames until it reaches the target (three seconds at most). */
    private static List<Float> gammaUntil(float target) throws InterruptedException {
        List<Float> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 3000;
        // The != unboxes the Float, so the loop ends only at exact equality with the target or
        // after three seconds; an unreached target still returns, and assertSmooth then fails on
        // the last value.
        while (System.currentTimeMillis() < end && (seen.isEmpty() || seen.get(seen.size() - 1) != target)) {
            // Only frames are rendered here, 15 ms apart; no tick runs while polling.
            Thread.sleep(15);
            seen.add(used(frame(), "gamma")[0]);
        }
        return seen;
    }

    private static void assertSmooth(List<Float> seen, float from, float to) {
        assertEquals(to, seen.get(seen.size() - 1), seen.toString());
        // At least one value strictly between the ends must appear, so a jump fails: [0.5, 8]
        // fails, [0.5, 3.2, 8] passes.
        assertTrue(seen.stream().anyMatch(g -> g != from && g != to), seen.toString());
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(from < to ? seen.get(i) >= seen.get(i - 1) : seen.get(i) <= seen.get(i - 1), seen.toString());
        }
    }

    @Test
    void fullbrightKeyRaisesGammaSmoothlyToStrengthMaxAndBack() throws Exception {
        Fullbright.INSTANCE.strength.set(50.0);
        // With fullbright off, the frame uses the option's own gamma, 0.5, whatever the strength
        // is.
        assertEquals(0.5f, used(frame(), "gamma")[0]);
        game.run("key B", "tick");
        assertTrue(Fullbright.INSTANCE.enabled());
        // 50% strength: 1 + 14 * 0.5 = 8.
        assertSmooth(gammaUntil(8f), 0.5f, 8f);
        game.run("key B", "tick");
        assertFalse(Fullbright.INSTANCE.enabled());
        assertSmooth(gammaUntil(0.5f), 8f, 0.5f);
        // The stored option reads 0.5 after the fade-out.
        assertEquals(0.5, game.mc.options.gamma().get());
    }

    @Test
    void ambienceTintsSkyCloudsAtHalfAndFogKeepingBrightness() {
        String before = frame();
        float[] sky = used(before, "sky"), clouds = used(before, "clouds"), fog = used(before, "fog color");
        World.AMBIENCE.strength.set(100.0);
        World.AMBIENCE.setEnabled(true);
        String after = frame();
        // Switched off right after the one frame it needs, before the asserts, so a failing assert
        // does not leave ambience on for later tests.
        World.AMBIENCE.setEnabled(false);
        // Full strength: the sky takes the tint 0x8F7CFF scaled to its own brightest channel.
        double k = max(sky) / 1.0;
        assertRgb(new double[]{143 / 255.0 * k, 124 / 255.0 * k, 1.0 * k}, used(after, "sky"));
        assertEquals(max(sky), max(used(after, "sky")), 1e-4);
        // Clouds go half the way.
        double kc = max(clouds);
        // Each cloud channel is the mean of the old value and the fully tinted one.
        assertRgb(new double[]{(clouds[0] + 143 / 255.0 * kc) / 2, (clouds[1] + 124 / 255.0 * kc) / 2,
            (clouds[2] + kc) / 2}, used(after, "clouds"));
        // Fog toward 0x6F62C9 at the vanilla fog's brightness.
        double kf = max(fog) / (201 / 255.0);
        // kf matches the tint's brightest channel, blue 201/255, to the vanilla fog's brightest: a
        // vanilla maximum of 0.6 gives kf ≈ 0.761 and a colour of about (0.331, 0.292, 0.6).
        assertRgb(new double[]{111 / 255.0 * kf, 98 / 255.0 * kf, 201 / 255.0 * kf}, used(after, "fog color"));
        assertArrayEquals(sky, used(frame(), "sky"));
    }

    @Test
    void customFogColourStartRemovalAndVanillaInFluidOrBlindness() {
        World.CustomFog fog = World.FOG;
        float[] vanillaColor = used(frame(), "fog color");
        // The two numbers are fog start and end.
        assertArrayEquals(new float[]{0f, 192f}, used(frame(), "fog"));
        fog.setEnabled(true);
        String f = frame();
        // 70% of 192; the own colour 0x6F62C9 matched to the vanilla brightness, at most 1.5 times.
        assertArrayEquals(new float[]{192f * 70f / 100f, 192f}, used(f, "fog"));
        // The scale is capped at 1.5 and blue at 1: a vanilla maximum of 0.9 gives k ≈ 1.142, so
        // blue becomes 0.9 and red about 0.497.
        double k = Math.min(1.5, max(vanillaColor) / (201 / 255.0));
        assertRgb(new double[]{111 / 255.0 * k, 98 / 255.0 * k, Math.min(1, 201 / 255.0 * k)}, used(f, "fog color"));
        fog.remove.set(true);
        assertArrayEquals(new float[]{Float.MAX_VALUE, 192f}, used(frame(), "fog"));
        // Under water the fog and its colour stay vanilla.
        f = game.run("player fluid water", "frame");
        assertArrayEquals(new float[]{0f, 192f}, used(f, "fog"));
        assertArrayEquals(vanillaColor, used(f, "fog color"));
        // Blindness is the second case in which vanilla fog wins over removal.
        game.run("player fluid none", "player effect blindness 60");
        assertArrayEquals(new float[]{0f, 192f}, used(frame(), "fog"));
        // Removing the effect on the player object, with no script line, is enough for the next
        // frame to drop the fog again.
        game.mc.player.removeEffect(MobEffects.BLINDNESS);
        assertArrayEquals(new float[]{Float.MAX_VALUE, 192f}, used(frame(), "fog"));
        fog.remove.set(false);
        fog.setEnabled(false);
    }

    @Test
    void clientWeatherOnThisClientOnly() {
        String f = game.run("weather rain", "frame");
        assertArrayEquals(new float[]{1f}, used(f, "rain"));
        assertArrayEquals(new float[]{0f}, used(f, "thunder"));
        World.WEATHER.setEnabled(true);
        World.WEATHER.mode.set("clear");
        f = frame();
        assertArrayEquals(new float[]{0f}, used(f, "rain"));
        // The overworld's own rain level is still 1, so "clear" changed only what this client
        // draws.
        assertEquals(1f, game.mc.getSingleplayerServer().overworld().getRainLevel(1f));
        World.WEATHER.mode.set("thunder");
        f = frame();
        assertArrayEquals(new float[]{1f}, used(f, "rain"));
        assertArrayEquals(new float[]{1f}, used(f, "thunder"));
        assertEquals(0f, game.mc.getSingleplayerServer().overworld().getThunderLevel(1f));
        World.WEATHER.setEnabled(false);
        // Restores the server weather that "weather rain" changed.
        game.run("weather clear");
    }

    @Test
    void timeChangerShowsChosenHourKeepingWholeDays() {
        assertArrayEquals(new float[]{50000f}, used(game.run("time 50000", "frame"), "day time"));
        World.TIME.hour.set(13.0);
        World.TIME.setEnabled(true);
        // Two whole days (48000) plus 13 h = tick 7000 of the day; the server keeps its time.
        assertArrayEquals(new float[]{55000f}, used(frame(), "day time"));
        assertEquals(50000L, game.mc.getSingleplayerServer().overworld().getDayTime());
        // While the module is on, the shown time is frozen: three ticks later it is still 55000.
        assertArrayEquals(new float[]{55000f}, used(game.run("tick 3", "frame"), "day time"));
        World.TIME.setEnabled(false);
        // The level's own clock ran on underneath.
        assertArrayEquals(new float[]{50003f}, used(frame(), "day time"));
    }

    @Test
    void blockOutlineColourAndAlpha() {
        // With no targeted block, no outline line appears at all.
        assertNull(used(frame(), "outline"));
        assertArrayEquals(new float[]{0f, 0f, 0f, 0.4f}, used(game.run("player target 0 63 0", "frame"), "outline"));
        Blocks.OUTLINE.alpha.set(50.0);
        Blocks.OUTLINE.setEnabled(true);
        // 0x9D8CFF at 50%.
        assertRgb(new double[]{157 / 255.0, 140 / 255.0, 1.0, 0.5}, used(frame(), "outline"));
        Blocks.OUTLINE.setEnabled(false);
        game.run("player target none");
    }

    private static Set<String> overlays() {
        Set<String> out = new TreeSet<>();
        for (String l : frame().split("\n")) {
            // Only the second word of each "overlay" line is kept; duplicates collapse to one
            // entry.
            if (l.startsWith("overlay ")) out.add(l.split(" ")[1]);
        }
        return out;
    }

    @Test
    void noRenderSkipsEachOverlayOnlyWhenItsSwitchAndTheModuleAreOn() {
        game.run("player armor head carved_pumpkin", "player powder_snow on", "player fire on",
            "player fluid water", "player in_block on");
        Set<String> all = Set.of("vignette", "textures/misc/pumpkinblur.png", "textures/misc/powder_snow_outline.png",
            "fire", "water", "in_block");
        assertEquals(new TreeSet<>(all), overlays());
        Blocks.NoRender nr = Blocks.NO_RENDER;
        nr.setEnabled(true);
        // By default all but the vignette are skipped.
        assertEquals(Set.of("vignette"), overlays());
        // toggle flips each switch: the five that were on go off and the vignette goes on, so only
        // the vignette is now hidden.
        for (var s : List.of(nr.fire, nr.water, nr.pumpkin, nr.vignette, nr.powderSnow, nr.inBlock)) s.toggle();
        Set<String> rest = new TreeSet<>(all);
        rest.remove("vignette");
        assertEquals(rest, overlays());
        // With the module off, every overlay is drawn whatever its switch says.
        nr.setEnabled(false);
        assertEquals(new TreeSet<>(all), overlays());
        // reset returns the switches to their defaults, which the toggling above inverted.
        for (var s : List.of(nr.fire, nr.water, nr.pumpkin, nr.vignette, nr.powderSnow, nr.inBlock)) s.reset();
        game.run("player armor head air", "player powder_snow off", "player fire off", "player fluid none",
            "player in_block off");
    }
}
