/*
 * frame eases the static level toward 1 while enabled and toward 0 while disabled. gamma then
 * blends the vanilla gamma toward a ceiling set by strength, weighted by that level, so toggling
 * fades brightness in and out.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

/** Smoothly brightens the world by raising the gamma value. */
public final class Fullbright extends Module {
    public static Fullbright INSTANCE;
    private static final float MAX_GAMMA = 15f;

    public final Setting.Num strength = add(new Setting.Num("strength", 100, 10, 100, 5, "%"));
    public final Setting.Bool smooth = add(new Setting.Bool("smooth", true));

    private static float level;

    public Fullbright() {
        super("fullbright", Category.VISUAL, false);
        INSTANCE = this;
    }

    public static void frame(float dt) {
        if (INSTANCE == null) return;
        float target = INSTANCE.enabled() ? 1f : 0f;
        if (!INSTANCE.smooth.on()) level = target;
        else level += (float) ((target - level) * (1.0 - Math.exp(-dt * 8f)));
        // Snaps the last 0.002 of the gap so level reaches exactly 0, which makes gamma return
        // vanilla untouched.
        if (Math.abs(level - target) < 0.002f) level = target;
    }

    /** Returns the gamma to use in place of the vanilla value. */
    public static float gamma(float vanilla) {
        if (INSTANCE == null || level <= 0) return vanilla;
        // Strength 100 gives a ceiling of 15, and strength 50 gives 1 + 14·0.5 = 8.
        float max = 1f + (MAX_GAMMA - 1f) * INSTANCE.strength.f() / 100f;
        // Math.max stops the blend from lowering a vanilla gamma that is already above the
        // ceiling.
        return vanilla + (Math.max(vanilla, max) - vanilla) * level;
    }
}
