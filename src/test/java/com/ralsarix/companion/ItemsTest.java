/*
 * Drives one shared game through the launcher's script commands and checks both the printed frame
 * lines and live module and game state. The game is started once and put into a world before any
 * test runs, so every test works on the same client, level and modules. Tests read output through
 * lines and hand and parse noted poses with pose. Most tests switch their module off again at the
 * end so later tests start from vanilla behaviour.
 */
package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.ralsarix.companion.hud.HudStyle;
import com.ralsarix.companion.modules.Cosmetics;
import com.ralsarix.companion.modules.Items;
import com.ralsarix.companion.modules.Optimization;
import com.ralsarix.companion.modules.ToggleSprint;
import com.ralsarix.companion.modules.ViewModel;
import com.ralsarix.companion.core.Modules;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import launcher.Launcher;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Items, cosmetics, toggle sprint and the optimisation modules, through the launcher. */
class ItemsTest {
    /**
     * Set once in start and shared by every test, so state left behind by one test is seen by the
     * next.
     */
    static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        // The world command followed by one tick gives the tests a loaded level and a local player
        // before their first command.
        game.run("world", "tick");
    }

    /** The lines of one frame that start with the prefix. */
    static List<String> lines(String prefix) {
        // Each call renders a fresh frame, so two calls in a row can see different state, for
        // example a falling item that has moved.
        return game.run("frame").lines().filter(l -> l.startsWith(prefix)).toList();
    }

    /** The 12 numbers of a noted pose: the three axes, then the translation. */
    static float[] pose(String line) {
        // Skips the 6 characters of " pose " and parses the next 12 numbers: indices 0-2, 3-5 and
        // 6-8 are the axes and 9-11 the translation. m[4] is the y of the second axis and m[9],
        // m[10] the translation's x and y. Fewer than 12 numbers throws.
        String[] p = line.substring(line.indexOf(" pose ") + 6).split(" ");
        float[] m = new float[12];
        for (int i = 0; i < 12; i++) {
            m[i] = Float.parseFloat(p[i]);
        }
        return m;
    }

    static String hand() {
        // get(0) throws if the frame drew no first-person right-hand item.
        return lines("item FIRST_PERSON_RIGHT_HAND").get(0);
    }

    static void thirdPerson(boolean on) {
        // Presses F5 until first person is the opposite of on; several presses may be needed
        // because each press only steps to the next camera type.
        while (game.mc.options.getCameraType().isFirstPerson() == on) {
            game.run("key F5");
        }
    }

    @Test
    void glintIsTintedThenWhiteAgain() {
        Items.GLINT.setEnabled(true);
        // Colour 0x33, 0x66, 0x99 is 0.2, 0.4, 0.6 per channel; brightness 200 doubles it to 0.4,
        // 0.8, 1.2, which is what the glint line must show.
        Items.GLINT.color.set(0xFF336699);
        Items.GLINT.brightness.set(200.0);
        String out = game.run("player hold iron_sword 1 enchanted", "tick", "frame");
        // The "glint end" line shows the tint is set back to white after the glinted item, so the
        // tint does not spill onto later draws.
        assertTrue(out.contains("glint iron_sword color 0.400 0.800 1.200 1.000\nglint end color 1.000 1.000 1.000 1.000\n"), out);
        Items.GLINT.setEnabled(false);
        assertTrue(game.run("frame").contains("glint iron_sword color 1.000 1.000 1.000 1.000"));
    }

    @Test
    void droppedItemsTumbleSettleOrFaceTheCamera() throws Exception {
        // Per the checks below, the first item is still in the air while the second already lies
        // on the ground.
        game.run("spawn item 0.5 67 3 stone", "spawn item 2.5 64 3 stone");
        // vanilla: the item spins about the vertical only
        assertEquals(1f, pose(lines("item GROUND").get(0))[4], 1e-3);
        Items.DROPPED.setEnabled(true);
        Items.DROPPED.mode.set("physics");
        // Throwaway frame, so the loop's first pose is already drawn in physics mode.
        lines("item GROUND");
        float[][] last = null;
        for (int i = 0; i < 3; i++) {
            // Waits so time passes between frames. Each pass needs the airborne item's m[4] to
            // fall at least 0.01 below the previous pass. last is null only on the first pass.
            Thread.sleep(120);
            List<String> items = lines("item GROUND");
            float[] air = pose(items.get(0)), ground = pose(items.get(1));
            // in the air the item keeps turning over; on the ground it lies flat at its rest angle
            assertTrue(air[4] < 0.99f && (last == null || air[4] < last[0][4] - 0.01f), items.toString());
            assertEquals(0f, ground[4], 1e-3, items.toString());
            last = new float[][]{air, ground};
        }
        Items.DROPPED.mode.set("flat2d");
        game.run("player look 0 0");
        float[] flat = pose(lines("item GROUND").get(0));
        // the camera's facing, not the item's own, and the depth squashed to 2%: at yaw 0 the camera looks
        // to +z, so the card's x runs along its right (-x) and its depth back to the camera (-z)
        assertEquals(-1f, flat[0], 1e-3);
        assertEquals(1f, flat[4], 1e-3);
        assertEquals(-0.02f, flat[8], 1e-3);
        Items.DROPPED.setEnabled(false);
    }

    @Test
    void oldAnimationsSwingStylesSwordsOnlyAndBlockHit() {
        game.run("player hold iron_sword", "tick 10");
        String rest = hand();
        // One tick into a 6-tick vanilla swing gives 1/6, printed as 0.167.
        String vanilla = game.run("click 10 10 left", "tick", "frame");
        assertTrue(vanilla.contains("hand RIGHT swing 0.167"), vanilla);
        Items.OLD.setEnabled(true);
        Set<String> seen = new HashSet<>();
        seen.add(vanilla.lines().filter(l -> l.startsWith("item FIRST")).findFirst().get());
        for (String style : new String[]{"smooth", "swipe", "stab", "spin", "chop", "punch"}) {
            Items.OLD.style.set(style);
            String out = game.run("click 10 10 left", "tick", "frame");
            assertFalse(out.contains("hand RIGHT swing"), style + out);
            seen.add(out.lines().filter(l -> l.startsWith("item FIRST")).findFirst().get());
        }
        // Vanilla plus six styles: 7 distinct first-person item lines prove that each style poses
        // the item differently from vanilla and from every other style.
        assertEquals(7, seen.size(), seen.toString());
        // swords only: anything else keeps the vanilla swing
        Items.OLD.swordsOnly.set(true);
        // Stone is not a sword, so with swordsOnly set the vanilla swing line comes back.
        assertTrue(game.run("player hold stone", "click 10 10 left", "tick", "frame").contains("hand RIGHT swing 0.167"));
        // block-hit: the sword goes up while the use key is held, a block does not
        game.run("player hold iron_sword", "tick 10");
        // Block-hit leaves the pose alone until the use button is held. Holding it with a sword
        // changes the pose; holding it with stone leaves the pose unchanged.
        assertEquals(rest, hand());
        game.run("hold MOUSE_BUTTON_RIGHT");
        assertNotEquals(rest, hand());
        game.run("player hold stone", "tick 10");
        String stone = hand();
        game.run("release MOUSE_BUTTON_RIGHT");
        assertEquals(stone, hand());
        Items.OLD.swordsOnly.set(false);
        Items.OLD.setEnabled(false);
    }

    @Test
    void viewModelMovesScalesAndSpeedsTheLocalHand() {
        ViewModel vm = ViewModel.INSTANCE;
        game.run("player hold iron_sword", "tick 10");
        vm.setEnabled(true);
        vm.x.set(0.5);
        vm.scale.set(1.5);
        float[] m = pose(hand());
        // 0.25 to the side, then the vanilla hand place scaled by 1.5
        assertEquals(1.5f, m[0], 1e-3);
        // x 0.5 adds 0.25 to the side, and 0.75 is 0.5 scaled by 1.5.
        assertEquals(0.25f + 0.75f, m[9], 1e-3);
        assertEquals(-0.75f, m[10], 1e-3);
        vm.swing.set(2.0);
        String swing = game.run("click 10 10 left", "tick", "frame");
        // Swing speed 2.0 doubles the progress after one tick, from 1/6 to 2/6 (0.333).
        assertTrue(swing.contains("hand RIGHT swing 0.333"), swing);
        game.run("spawn mob 0.5 64 8");
        LivingEntity pig = (LivingEntity) game.mc.level.entities.stream().filter(e -> e instanceof Pig).findFirst().get();
        // The pig keeps a 6-tick swing, so the swing speed applies only to the local hand.
        assertEquals(6, pig.getCurrentSwingDuration());
        // Changing the held item starts the equip animation at 1.000; with noEquip set it reads
        // 0.000.
        assertTrue(game.run("player hold stone", "tick", "frame").contains("hand RIGHT equip 1.000"));
        vm.noEquip.set(true);
        assertTrue(game.run("player hold iron_sword", "tick", "frame").contains("hand RIGHT equip 0.000"));
        vm.noEquip.set(false);
        vm.setEnabled(false);
    }

    static int abgr(int argb) {
        // Keeps alpha and green and swaps the red and blue bytes: 0xFF102030 becomes 0xFF302010,
        // the byte order getPixelRGBA returns.
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }

    @Test
    void capeTextureIsPaintedOnceAndWorn() {
        Cosmetics.Cape cape = Cosmetics.CAPE;
        cape.top.set(0xFF102030);
        cape.bottom.set(0xFF405060);
        cape.setEnabled(true);
        thirdPerson(true);
        String out = game.run("frame");
        assertTrue(out.contains("player LocalPlayer skin minecraft:textures/entity/player/wide/steve.png"
            + " cape overdose:cosmetics/cape elytra overdose:cosmetics/cape"), out);
        // The cape texture is registered and uploaded at 512x256 on the first frame that wears it.
        assertTrue(out.contains("texture register overdose:cosmetics/cape\ntexture upload 512x256"), out);
        NativeImage img = ((DynamicTexture) game.mc.getTextureManager()
            .getTexture(ResourceLocation.fromNamespaceAndPath("overdose", "cosmetics/cape"))).getPixels();
        assertEquals(abgr(0xFF102030), img.getPixelRGBA(10, 0));
        assertEquals(abgr(0xFF405060), img.getPixelRGBA(10, 250));
        assertNotEquals(img.getPixelRGBA(10, 0), img.getPixelRGBA(0, 0)); // a pattern stripe
        assertEquals(abgr(0xFFFF6B4A), img.getPixelRGBA(30, 59)); // the emblem
        // Unchanged settings upload nothing on the next frame; changing the colours at 213
        // triggers exactly one new upload.
        assertFalse(game.run("frame").contains("texture upload"));
        cape.emblem.set(false);
        cape.pattern.set(false);
        cape.bottom.set(0xFF708090);
        assertTrue(game.run("frame").contains("texture upload 512x256"));
        assertEquals(abgr(0xFF708090), img.getPixelRGBA(10, 250));
        // With the pattern off the stripe pixel matches its neighbour, and with the emblem off the
        // emblem pixel matches plain cape.
        assertEquals(img.getPixelRGBA(10, 0), img.getPixelRGBA(0, 0));
        assertEquals(img.getPixelRGBA(75, 59), img.getPixelRGBA(30, 59));
        cape.elytra.set(false);
        assertTrue(game.run("frame").contains("cape overdose:cosmetics/cape elytra null"));
        cape.setEnabled(false);
        thirdPerson(false);
    }

    /** The depth of the box around the wing feathers. */
    static float depth(String draw) {
        // Skips the 5 characters of " box " and returns the sixth number minus the third.
        String[] b = draw.substring(draw.indexOf(" box ") + 5).split(" ");
        return Float.parseFloat(b[5]) - Float.parseFloat(b[2]);
    }

    @Test
    void wingsOnTheLocalPlayer() {
        Cosmetics.WINGS.setEnabled(true);
        thirdPerson(true);
        List<String> draws = lines("draw ");
        // Two feather draws carry a box; the second must be the eyes (glow) draw, so draws.get(0)
        // is the translucent wing.
        assertEquals(2, draws.stream().filter(d -> d.contains("overdose:cosmetics/feather 72 box")).count(), draws.toString());
        assertTrue(draws.get(1).startsWith("draw eyes overdose:cosmetics/feather"), draws.toString());
        float open = depth(draws.get(0));
        game.run("player fly on");
        // Flying gives a smaller depth than the open wings, and crouching a larger one.
        assertTrue(depth(lines("draw entity_translucent").get(0)) < open);
        game.run("player fly off", "player crouch on");
        assertTrue(depth(lines("draw entity_translucent").get(0)) > open);
        Cosmetics.WINGS.glow.set(false);
        assertEquals(List.of(), lines("draw eyes"));
        game.run("player invisible on");
        // An invisible player gets no wing draw at all.
        assertEquals(List.of(), lines("draw entity_translucent"));
        game.run("player invisible off", "player crouch off");
        Cosmetics.WINGS.setEnabled(false);
        thirdPerson(false);
    }

    @Test
    void toggleSprintFollowsTheModuleAndShowsItsMode() {
        ToggleSprint ts = (ToggleSprint) Modules.get("toggle_sprint");
        HudStyle.INSTANCE.cache.set(false);
        HudStyle.INSTANCE.smoothFont.set(false);
        ts.setEnabled(true);
        ts.sneak.set(true);
        game.run("tick");
        // Enabling the module sets the vanilla toggle-sprint and toggle-crouch options; disabling
        // it at 269 sets both back to false.
        assertEquals(Arrays.asList(true, true), Arrays.asList(game.mc.options.toggleSprint().get(),
            game.mc.options.toggleCrouch().get()));
        // Toggled: a tap of each key latches it, a second tap ends it.
        String out = game.run("key LEFT_CONTROL", "frame");
        assertTrue(out.contains("SPRINT"), out);
        out = game.run("key LEFT_SHIFT", "frame");
        // Latching sneak ends sprint, and unlatching sneak brings sprint back.
        assertTrue(out.contains("SNEAK") && !out.contains("SPRINT"), out);
        out = game.run("key LEFT_SHIFT", "frame");
        assertTrue(out.contains("SPRINT") && !out.contains("SNEAK"), out);
        assertFalse(game.run("key LEFT_CONTROL", "frame").contains("SPRINT"));
        ts.setEnabled(false);
        assertEquals(Arrays.asList(false, false), Arrays.asList(game.mc.options.toggleSprint().get(),
            game.mc.options.toggleCrouch().get()));
        HudStyle.INSTANCE.cache.set(true);
        HudStyle.INSTANCE.smoothFont.set(true);
    }

    @Test
    void dynamicFpsUnfocusedMinimisedNeverAboveVanilla() {
        // Unfocused defaults to 15 and minimised to 1.
        assertTrue(game.run("focus off", "frame").contains("framerate limit 15"));
        assertTrue(game.run("iconify on", "frame").contains("framerate limit 1"));
        Optimization.DYNAMIC_FPS.minimized.set(5.0);
        assertTrue(game.run("frame").contains("framerate limit 5"));
        game.run("iconify off");
        Optimization.DYNAMIC_FPS.unfocused.set(60.0);
        game.mc.setFramerateLimit(30);
        // The unfocused limit is 60 but the vanilla limit is 30, so 30 wins: the module never
        // raises the rate above vanilla.
        assertTrue(game.run("frame").contains("framerate limit 30"));
        game.mc.setFramerateLimit(120);
        // Iconify is turned off first so that focusing again returns to the plain vanilla 120.
        assertTrue(game.run("focus on", "frame").contains("framerate limit 120"));
    }

    @Test
    void entityDistanceKeepsPlayersByItsSwitchAndTheCameraEntity() {
        Optimization.ENTITY_DISTANCE.setEnabled(true);
        Optimization.ENTITY_DISTANCE.distance.set(16.0);
        game.run("spawn mob 0.5 64 10 NearPig", "spawn mob 0.5 64 40 FarPig", "spawn player 0.5 64 40 FarSteve");
        // Third person is needed for the local player itself to be drawn.
        thirdPerson(true);
        List<String> seen = lines("entity ");
        assertTrue(seen.containsAll(List.of("entity LocalPlayer", "entity NearPig", "entity FarSteve")), seen.toString());
        // With distance 16, NearPig at z 10 stays and FarPig at z 40 is culled; FarSteve at z 40
        // stays only while keepPlayers is on.
        assertFalse(seen.contains("entity FarPig"), seen.toString());
        Optimization.ENTITY_DISTANCE.keepPlayers.set(false);
        seen = lines("entity ");
        // LocalPlayer stays even without keepPlayers, being the camera entity.
        assertTrue(seen.contains("entity LocalPlayer") && !seen.contains("entity FarSteve"), seen.toString());
        Optimization.ENTITY_DISTANCE.setEnabled(false);
        assertTrue(lines("entity ").containsAll(List.of("entity FarPig", "entity FarSteve")));
        thirdPerson(false);
    }

    @Test
    void blockEntityDistanceKeepsBeacons() {
        Optimization.BLOCK_ENTITY_DISTANCE.setEnabled(true);
        Optimization.BLOCK_ENTITY_DISTANCE.distance.set(16.0);
        game.run("spawn chest 0 64 5", "spawn chest 0 64 40", "spawn beacon 0 64 60");
        List<String> seen = lines("block entity ");
        // The chest at z 40 is culled, but the beacon at z 60 is kept even though it is beyond 16.
        assertEquals(List.of("block entity BlockEntity 0 64 5", "block entity BeaconBlockEntity 0 64 60"), seen);
        Optimization.BLOCK_ENTITY_DISTANCE.setEnabled(false);
        assertEquals(3, lines("block entity ").size());
    }

    @Test
    void particleLimitRefusesParticlesWhileFull() {
        Optimization.PARTICLES.setEnabled(true);
        Optimization.PARTICLES.max.set(100.0);
        // Of 150 requested particles only 100 are accepted while the limit is 100.
        assertEquals(List.of("particles 100"), game.run("spawn particle 0.5 65 3 150", "frame").lines()
            .filter(l -> l.startsWith("particles")).toList());
        assertEquals(100, Optimization.ParticleLimit.count);
        game.run("tick 20");
        // After 20 ticks the particles have expired and the static count is back to 0.
        assertEquals(0, Optimization.ParticleLimit.count);
        Optimization.PARTICLES.setEnabled(false);
        assertEquals(List.of("particles 150"), game.run("spawn particle 0.5 65 3 150", "frame").lines()
            .filter(l -> l.startsWith("particles")).toList());
        // Lets the 150 unlimited particles expire as well.
        game.run("tick 20");
    }
}
