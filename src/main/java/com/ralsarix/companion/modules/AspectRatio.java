package com.ralsarix.companion.modules;

import com.mojang.blaze3d.platform.Window;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

/**
 * Stretches the rendered image to a custom aspect ratio by scaling the
 * projection matrix's x-scale. The real window is untouched.
 */
public final class AspectRatio extends Module {

    /**
     * Set by the constructor; the static hook reads it, so only the latest instance is used.
     */
    public static AspectRatio INSTANCE;

    public final Setting.Choice preset = add(
            new Setting.Choice("ratio_preset", "r4_3", "r4_3", "r5_4", "r16_10", "r16_9", "r21_9", "custom"));
    public final Setting.Num custom = add(new Setting.Num("ratio", 1.33, 0.5, 3.0, 0.01, ""));

    public AspectRatio() {
        super("aspect_ratio", Category.VISUAL, false);
        INSTANCE = this;
        // The custom value is only used when the preset is "custom", so it is hidden otherwise.
        custom.visibleIf(() -> preset.is("custom"));
    }

    private double ratio() {
        return switch (preset.get()) {
            case "r4_3" -> 4.0 / 3.0;
            case "r5_4" -> 5.0 / 4.0;
            case "r16_10" -> 16.0 / 10.0;
            case "r16_9" -> 16.0 / 9.0;
            case "r21_9" -> 21.0 / 9.0;
            default -> custom.get().doubleValue();
        };
    }

    /** Scales the projection x by realAspect/targetAspect for a stretched image. */
    public static Matrix4f apply(Matrix4f m) {
        if (INSTANCE == null || !INSTANCE.enabled()) return m;
        Window w = Minecraft.getInstance().getWindow();
        // A zero-height window, such as when minimized, would divide by zero.
        if (w.getHeight() == 0) return m;
        double real = (double) w.getWidth() / w.getHeight();
        // On a 16:9 window targeting 4:3, x-scale is multiplied by (16/9)/(4/3) = 1.333,
        // stretching the image horizontally.
        return m.m00((float) (m.m00() * real / INSTANCE.ratio()));
    }
}
