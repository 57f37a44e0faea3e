/*
 * Groups three camera modules, each registering itself in a static field on construction, behind
 * static hooks for input and rendering code. frame() runs per frame to advance zoom easing and
 * freelook key state, which the FOV, sensitivity, scroll and turn hooks then read. Zoom divides
 * FOV by a multiplier eased toward its factor, and freelook keeps its own yaw and pitch.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.Keybinds;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** Zoom, freelook, dynamic/custom FOV, and sensitivity scaling. */
public final class CameraControl {

    private CameraControl() { }

    public static Zoom ZOOM;
    public static Freelook FREELOOK;
    public static Fov FOV;

    /** Advances per-frame animation state. */
    public static void frame(float delta) {
        if (ZOOM != null) ZOOM.frame(delta);
        if (FREELOOK != null) FREELOOK.frame();
    }

    /** Applies custom FOV and zoom to the vanilla-computed FOV. */
    public static double modifyFov(double fov) {
        if (FOV != null && FOV.enabled()) {
            int base = Minecraft.getInstance().options.fov().get();
            // Scaling by a ratio keeps vanilla's dynamic changes: with base 70, computed 77 and a
            // setting of 90, the result is 77/70*90 = 99.
            fov = fov / base * FOV.value.get().doubleValue(); // rescale off the dynamic base
        }
        // Applied after the custom FOV; a multiplier of 4 turns 90 into 22.5.
        if (ZOOM != null) fov /= ZOOM.multiplier();
        return fov;
    }

    /** True when a user FOV is active and dynamic FOV should be suppressed. */
    public static boolean staticFov() {
        return FOV != null && FOV.enabled() && !FOV.dynamic.on();
    }

    /** Mouse sensitivity multiplier while zoom reduces sensitivity. */
    public static double sensitivityScale() {
        // At 4x zoom the mouse turns a quarter as fast; the scale follows the animated multiplier,
        // not the target factor.
        return ZOOM != null && ZOOM.reduceSensitivity.on() ? 1.0 / ZOOM.multiplier() : 1.0;
    }

    /** Consumes scroll while zooming. Returns true if the event was consumed. */
    public static boolean zoomScroll(double dy) {
        return ZOOM != null && ZOOM.scroll(dy);
    }

    public static boolean freelookActive() {
        return FREELOOK != null && FREELOOK.active;
    }

    public static float freelookYaw() {
        return FREELOOK.yaw;
    }

    public static float freelookPitch() {
        return FREELOOK.pitch;
    }

    /** Routes mouse motion into freelook. Returns true when consumed. */
    public static boolean freelookTurn(double dx, double dy) {
        if (!freelookActive()) return false;
        // Mouse deltas are scaled by 0.15 degrees per unit; pitch is clamped to straight up or
        // down, while yaw is left unbounded.
        FREELOOK.yaw += (float) (dx * 0.15);
        FREELOOK.pitch = Mth.clamp(FREELOOK.pitch + (float) (dy * 0.15), -90f, 90f);
        return true;
    }

    public static final class Zoom extends Module {

        public final Setting.Num factor = add(new Setting.Num("zoom_factor", 4, 1.5, 50, 0.5, "x"));
        public final Setting.Bool smooth = add(new Setting.Bool("smooth", true));
        public final Setting.Bool scrollable = add(new Setting.Bool("scroll", true));
        public final Setting.Bool reduceSensitivity = add(new Setting.Bool("reduce_sensitivity", true));
        public final Setting.Bool cinematic = add(new Setting.Bool("cinematic", false));

        /** Current zoom factor, and animation progress 0 (neutral) .. 1 (fully zoomed). */
        private double current = 4, progress = 0;
        private boolean wasActive, savedSmoothCamera;

        public Zoom() {
            super("zoom", Category.CAMERA, true);
            ZOOM = this;
        }

        private boolean held() {
            Minecraft mc = Minecraft.getInstance();
            return enabled() && mc.screen == null && mc.player != null && Keybinds.ZOOM.isDown();
        }

        void frame(float dt) {
            Minecraft mc = Minecraft.getInstance();
            boolean active = held();
            // On the rising edge the zoom resets to the configured factor, dropping any earlier
            // scroll change, and cinematic mode saves the smooth camera option before forcing it
            // on.
            if (active && !wasActive) {
                current = factor.get().doubleValue();
                if (cinematic.on()) {
                    savedSmoothCamera = mc.options.smoothCamera;
                    mc.options.smoothCamera = true;
                }
            } else if (!active && wasActive && cinematic.on()) {
                // Restored only if cinematic is still on at release; the value restored is the one
                // saved at press.
                mc.options.smoothCamera = savedSmoothCamera;
            }
            wasActive = active;

            double target = active ? 1.0 : 0.0;
            if (!smooth.on()) progress = target;
            else progress += (target - progress) * (1 - Math.exp(-dt * 14F));
            // Snaps once within 0.001, so the multiplier settles exactly at 1 or at the full
            // factor.
            if (Math.abs(progress - target) < 0.001) progress = target;
        }

        /** FOV divisor: 1 = neutral, current = fully zoomed. */
        public double multiplier() {
            return 1 + (current - 1) * progress;
        }

        boolean scroll(double dy) {
            if (!held() || !scrollable.on() || dy == 0) return false;
            // Each notch multiplies by 1.25 on positive dy or 0.8 otherwise, kept within the
            // setting's 1.5..50 range; returning true consumes the scroll.
            current = Mth.clamp(current * (dy > 0 ? 1.25 : 0.8), factor.min, factor.max);
            return true;
        }
    }

    public static final class Freelook extends Module {

        public final Setting.Choice mode = add(new Setting.Choice("mode", "hold", "hold", "toggle"));
        public final Setting.Choice perspective = add(new Setting.Choice("perspective",
                "third_back", "third_back", "third_front", "first"));

        boolean active;
        float yaw, pitch;
        private boolean wasDown;
        private CameraType saved;

        public Freelook() {
            super("freelook", Category.CAMERA, true);
            FREELOOK = this;
        }

        void frame() {
            Minecraft mc = Minecraft.getInstance();
            boolean down = Keybinds.FREELOOK.isDown() && mc.screen == null;
            // In toggle mode the wanted state flips on a fresh press (down now but not last frame)
            // and otherwise stays; in hold mode it simply tracks the key.
            boolean want = enabled() && mc.player != null && (mode.is("toggle")
                    ? (down && !wasDown) != active : down);
            wasDown = down;
            if (want == active) return;
            active = want;
            if (active) {
                // Freelook starts from the player's current view and remembers the camera type so
                // release can restore it.
                yaw = mc.player.getYRot();
                pitch = mc.player.getXRot();
                saved = mc.options.getCameraType();
                var t = perspective.is("first") ? CameraType.FIRST_PERSON
                        : perspective.is("third_front") ? CameraType.THIRD_PERSON_FRONT
                        : CameraType.THIRD_PERSON_BACK;
                mc.options.setCameraType(t);
            } else if (saved != null) {
                mc.options.setCameraType(saved);
                saved = null;
            }
        }

        @Override
        protected void onDisable() {
            // Restores the camera immediately on disable instead of waiting for the next frame().
            if (active) {
                active = false;
                if (saved != null) Minecraft.getInstance().options.setCameraType(saved);
                saved = null;
            }
        }
    }

    public static final class Fov extends Module {

        public final Setting.Num value = add(new Setting.Num("fov", 90, 30, 150, 1, "°"));
        public final Setting.Bool dynamic = add(new Setting.Bool("dynamic_fov", true));

        public Fov() {
            super("fov", Category.CAMERA, false);
            FOV = this;
        }
    }
}
