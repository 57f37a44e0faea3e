package com.ralsarix.companion.hud;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.SmoothFont;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared look for HUD elements. The static helpers read through INSTANCE, so they require this
 * module to be constructed first.
 */
public final class HudStyle extends Module {

    public static HudStyle INSTANCE;

    public final Setting.Color textColor = add(new Setting.Color("color", 0xFFECEEF6));
    public final Setting.Color accentColor = add(new Setting.Color("accent", 0xFF7C5CFF));
    public final Setting.Num bgOpacity = add(new Setting.Num("bg_opacity", 60, 0, 100, 5, "%"));
    public final Setting.Num radius = add(new Setting.Num("radius", 4, 0, 8, 1, ""));
    public final Setting.Bool accentBar = add(new Setting.Bool("accent_bar", false));
    public final Setting.Bool textShadow = add(new Setting.Bool("shadow", false));
    public final Setting.Bool smoothFont = add(new Setting.Bool("smooth_font", true));
    public final Setting.Bool cache = add(new Setting.Bool("hud_cache", true));
    public final Setting.Num cacheFps = add(new Setting.Num("hud_cache_fps", 30, 10, 60, 5, ""));

    public HudStyle() {
        super("hud_style", Category.HUD, true);
        // The style always applies; this module cannot be switched off.
        toggleable = false;
        INSTANCE = this;
        // The rate setting only matters while the cache is on.
        cacheFps.visibleIf(cache::on);
    }

    public static int text() {
        return INSTANCE.textColor.argb();
    }

    public static int accent() {
        return INSTANCE.accentColor.argb();
    }

    public static float radius() {
        return INSTANCE.radius.f();
    }

    public static boolean smooth() {
        return INSTANCE.smoothFont.on();
    }

    public static int width(Font f, String s) {
        // Smooth widths are rounded up, so layouts sized from them do not cut off the text.
        return smooth() ? (int) Math.ceil(SmoothFont.width(s, 9, SmoothFont.Weight.MEDIUM)) : f.width(s);
    }

    public static void draw(GuiGraphics g, Font f, String s, int x, int y, int color) {
        draw(g, f, s, x, y, color, shadow());
    }

    public static void draw(GuiGraphics g, Font f, String s, int x, int y, int color, boolean shadow) {
        // The smooth path ignores the shadow flag and draws half a pixel higher.
        if (smooth()) SmoothFont.draw(g, s, x, y - 0.5f, 9, color, SmoothFont.Weight.MEDIUM);
        else g.drawString(f, s, x, y, color, shadow);
    }

    public static boolean shadow() {
        return INSTANCE.textShadow.on();
    }

    /** AARRGGBB с регулируемой непрозрачностью фона. */
    public static int background() {
        // Percent 0..100 maps to alpha 0..255: 60 gives round(153.0) = 153. The RGB part is fixed
        // at 0x0D0E14.
        int a = (int) Math.round(INSTANCE.bgOpacity.get().doubleValue() * 2.55);
        return (a << 24) | 0x0D0E14;
    }
}
