/*
 * Tests the camera modules in one launched Fabric client that enters a world before any test,
 * driving it with text commands and checking the frame report: FOV, projection values, camera and
 * player rotations, blit lines. Tests share that client and the modules' static settings, so each
 * puts back the settings it changed.
 */
package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsarix.companion.modules.AspectRatio;
import com.ralsarix.companion.modules.CameraControl;
import com.ralsarix.companion.modules.MotionBlur;
import com.ralsarix.companion.modules.NoHurtCam;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The camera modules in a world, read from the FOV, projection and rotations a frame used. */
class CameraTest {
    /**
     * Groups 2 and 3 are projection values whose quotient, group 3 over group 2, is checked
     * against the window's aspect ratio.
     */
    private static final Pattern FOV = Pattern.compile("fov (\\S+) projection (\\S+) (\\S+)");

    static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
        game.run("world");
    }

    private static double[] fovAndProjection() {
        String f = game.run("frame");
        Matcher m = FOV.matcher(f);
        assertTrue(m.find(), f);
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
            Double.parseDouble(m.group(3))};
    }

    private static double fov() {
        return fovAndProjection()[0];
    }

    /** Frames a little apart until the FOV reaches the value (the animations run on real time). */
    private static double fovAfterEasing(double want) throws InterruptedException {
        double fov = fov();
        // Polls up to 150 times about 10 ms apart and returns the last reading even when it
        // misses, so the caller's assertion shows the value reached.
        for (int i = 0; i < 150 && Math.abs(fov - want) > 0.001; i++) {
            Thread.sleep(10);
            fov = fov();
        }
        return fov;
    }

    /** The wheel where the mouse already is, so the scroll moves no view. */
    private static void scroll(int amount) {
        var mouse = game.mc.mouseHandler;
        game.run(String.format(Locale.ROOT, "scroll %s %s %d", mouse.guiX(), mouse.guiY(), amount));
    }

    @Test
    void zoomDividesFovScrollsFactorAndSlowsTurning() {
        // Without smoothing the zoomed FOV is exact on the first frame; smoothing is switched back
        // on at the end.
        CameraControl.ZOOM.smooth.set(false);
        game.run("player look 0 0", "hold C");
        // 17.5 is 70/4, the 70-degree FOV at the 4x factor; one notch in gives 70/5 = 14, and one
        // notch out returns to 4x.
        assertEquals(17.5, fov(), 0.001);
        int slot = game.mc.player.getInventory().selected;
        scroll(1);
        assertEquals(14.0, fov(), 0.001);
        scroll(-1);
        assertEquals(17.5, fov(), 0.001);
        // At 4x the motion is quartered: 100 px turn 3.75 degrees instead of 15.
        game.run("turn 100 0");
        // Unzoomed, 100 px turn 15 degrees, as the check after release shows; the quartered 3.75
        // shows zoom slows turning.
        assertTrue(game.run("frame").contains("player yaw 3.75 pitch 0.00"));
        for (int i = 0; i < 20; i++) {
            scroll(1);
        }
        // After twenty notches in, the factor stands at 50: 70/50 = 1.4 degrees.
        assertEquals(70 / 50.0, fov(), 0.001);
        assertEquals(slot, game.mc.player.getInventory().selected);
        game.run("release C");
        assertEquals(70.0, fov(), 0.001);
        game.run("turn 100 0");
        // 3.75 from the zoomed turn plus a full 15 for this one, so normal speed is back.
        assertTrue(game.run("frame").contains("player yaw 18.75 pitch 0.00"));
        CameraControl.ZOOM.smooth.set(true);
    }

    @Test
    void smoothCinematicZoomEasesAndRestoresSmoothCamera() throws Exception {
        CameraControl.ZOOM.cinematic.set(true);
        // Starts false so the test sees cinematic zoom switch smoothCamera on while held and off
        // again on release.
        game.mc.options.smoothCamera = false;
        game.run("hold C");
        double first = fov();
        assertTrue(first > 17.5 && first < 70, "easing in: " + first);
        assertTrue(game.mc.options.smoothCamera);
        assertEquals(17.5, fovAfterEasing(17.5), 0.001);
        game.run("release C");
        assertTrue(fov() > 17.5);
        assertFalse(game.mc.options.smoothCamera);
        assertEquals(70.0, fovAfterEasing(70.0), 0.001);
        CameraControl.ZOOM.cinematic.set(false);
    }

    @Test
    void freelookTurnsCameraNotPlayerAndSwitchesPerspective() {
        game.run("player look 10 5", "hold LEFT_ALT");
        assertTrue(game.run("frame").contains("camera back yaw 10.00 pitch 5.00"));
        game.run("turn 100 20");
        String f = game.run("frame");
        // 100 px and 20 px add 15 and 3 degrees: yaw 10+15 = 25, pitch 5+3 = 8, while the player
        // keeps 10 and 5.
        assertTrue(f.contains("camera back yaw 25.00 pitch 8.00\n"), f);
        assertTrue(f.contains("player yaw 10.00 pitch 5.00\n"), f);
        game.run("release LEFT_ALT");
        assertTrue(game.run("frame").contains("camera first yaw 10.00 pitch 5.00"));

        // Toggle mode: a press turns it on, the next press off.
        CameraControl.FREELOOK.mode.set("toggle");
        CameraControl.FREELOOK.perspective.set("third_front");
        // One press turns toggle mode on; the following turn gives yaw 10-15 = -5 on a
        // front-facing camera.
        game.run("hold LEFT_ALT", "frame", "release LEFT_ALT", "turn -100 0");
        f = game.run("frame");
        assertTrue(f.contains("camera front yaw -5.00 pitch 5.00\n"), f);
        assertTrue(f.contains("player yaw 10.00 pitch 5.00\n"), f);
        game.run("hold LEFT_ALT", "frame", "release LEFT_ALT");
        assertTrue(game.run("frame").contains("camera first yaw 10.00 pitch 5.00"));
        CameraControl.FREELOOK.mode.set("hold");
        CameraControl.FREELOOK.perspective.set("third_back");
    }

    @Test
    void customFovKeepsOrPinsTheDynamicPart() {
        game.run("player fovmod 1.1", "tick");
        // A dynamic FOV multiplier of 1.1 turns 70 into 77; with the custom FOV on, the base
        // becomes 90 and the multiplier still applies: 90*1.1 = 99.
        assertEquals(77.0, fov(), 0.01);
        CameraControl.FOV.setEnabled(true);
        assertEquals(99.0, fov(), 0.01);
        CameraControl.FOV.dynamic.set(false);
        game.run("tick");
        assertEquals(90.0, fov(), 0.01);
        CameraControl.FOV.dynamic.set(true);
        CameraControl.FOV.setEnabled(false);
        game.run("player fovmod 1", "tick");
    }

    @Test
    void aspectRatioStretchesProjectionX() {
        double[] p = fovAndProjection();
        // The default 854x480 window sets the ratio; with AspectRatio on it becomes 4:3.
        assertEquals(854 / 480.0, p[2] / p[1], 0.002);
        AspectRatio.INSTANCE.setEnabled(true);
        p = fovAndProjection();
        assertEquals(4 / 3.0, p[2] / p[1], 0.002);
        AspectRatio.INSTANCE.setEnabled(false);
    }

    @Test
    void noHurtCamSkipsHurtShake() {
        game.run("player hurt 10");
        assertTrue(game.run("frame").contains("hurt shake 9.00"));
        NoHurtCam.INSTANCE.setEnabled(true);
        assertFalse(game.run("frame").contains("hurt shake"));
        NoHurtCam.INSTANCE.setEnabled(false);
        game.run("player hurt 0");
    }

    @Test
    void motionBlurBlendsPreviousFrameOverNewOne() {
        MotionBlur.INSTANCE.setEnabled(true);
        // The first frame is only kept; the next ones blend it back at half strength (real GL blend constant).
        Matcher keep = Pattern.compile("blit (\\d+) -> (\\d+) 854x480\n").matcher(game.run("frame"));
        assertTrue(keep.find());
        String main = keep.group(1), prev = keep.group(2);
        String f = game.run("frame");
        // Each later frame blends the kept frame into the main buffer at constant 0.50, then
        // copies main back into prev for the next frame.
        assertTrue(f.contains("blit " + prev + " -> " + main + " 854x480 blend 0x8003 0x8004 constant 0.50\n"
            + "blit " + main + " -> " + prev + " 854x480\n"), f);
        assertTrue(MotionBlur.INSTANCE.enabled());
        assertFalse(Game.log().contains("motion blur"));
        MotionBlur.INSTANCE.setEnabled(false);
        // Disabled, the frame makes no blit at all.
        assertFalse(game.run("frame").contains("blit"));
    }
}
