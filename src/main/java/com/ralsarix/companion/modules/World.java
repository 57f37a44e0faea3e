/*
 * Holds four client-side visual modules. Each one stores itself in a static field when it is
 * constructed, so that static hooks can reach it. Each hook returns the value it was given (or
 * null for the fog colour methods) while its module is missing or disabled, and an altered value
 * otherwise. Ambience moves the sky, cloud and fog colours toward chosen colours. CustomFog builds
 * a fog colour scaled to the incoming brightness. ClientWeather forces the rain and thunder
 * levels, and TimeChanger replaces the time of day while keeping the day count.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.world.phys.Vec3;

/** Мир: окружение, туман, клиентская погода и время суток. */
public final class World {

    private World() {}

    /** Подкраска неба, облаков и тумана заданными цветами. */
    public static final class Ambience extends Module {
        public final Setting.Color sky = add(new Setting.Color("sky_color", 0xFF8F7CFF));
        public final Setting.Color fog = add(new Setting.Color("fog_color", 0xFF6F62C9));
        public final Setting.Num strength =
                add(new Setting.Num("tint_strength", 40, 5, 100, 5, "%"));

        public Ambience() {
            super("ambience", Category.VISUAL, false);
            // The instance is published in AMBIENCE here. The static tint methods do nothing until
            // a module exists, and a later instance replaces an earlier one.
            AMBIENCE = this;
        }

        public static Vec3 tintSky(Vec3 base) {
            return AMBIENCE != null && AMBIENCE.enabled()
                    ? mix(base, AMBIENCE.sky.argb(), AMBIENCE.strength.f() / 100f) : base;
        }

        public static Vec3 tintClouds(Vec3 base) {
            return AMBIENCE != null && AMBIENCE.enabled()
                    ? mix(base, AMBIENCE.sky.argb(), AMBIENCE.strength.f() / 200f) : base;
        }

        /** Подкрашенный цвет тумана; null — без изменений. */
        public static float[] tintFog(float r, float g, float b) {
            // Returning null tells the caller to keep its own fog colour.
            if (AMBIENCE == null || !AMBIENCE.enabled()) return null;
            Vec3 out = mix(new Vec3(r, g, b), AMBIENCE.fog.argb(), AMBIENCE.strength.f() / 100f);
            return new float[]{(float) out.x, (float) out.y, (float) out.z};
        }

        /** Подкраска, но с сохранением яркости неба (его градиент не стирается). */
        private static Vec3 mix(Vec3 base, int rgb, float a) {
            // Only the low 24 bits are read, so the alpha byte of the setting has no effect.
            double tr = ((rgb >> 16) & 0xFF) / 255.0;
            double tg = ((rgb >> 8) & 0xFF) / 255.0;
            double tb = (rgb & 0xFF) / 255.0;
            double lum = Math.max(base.x, Math.max(base.y, base.z));
            double tl = Math.max(tr, Math.max(tg, tb));
            // The tint is rescaled so its brightest channel matches the brightest channel of base,
            // then blended by a. For example, base (0.2, 0.4, 0.6) with tint channels (0, 0.5, 1)
            // gives lum 0.6, tl 1 and k 0.6, so the target is (0, 0.3, 0.6). At a = 0.4 the result
            // is (0.12, 0.36, 0.6). A black tint gives k = 0, which fades the colour toward black.
            double k = tl > 0 ? lum / tl : 0;
            return new Vec3(base.x + (tr * k - base.x) * a,
                    base.y + (tg * k - base.y) * a,
                    base.z + (tb * k - base.z) * a);
        }
    }

    /** Кастомный туман: удаление или сдвиг начала,
     *  плюс свой цвет, подобранный по яркости исходного — градиент сохраняется. */
    public static final class CustomFog extends Module {
        public final Setting.Bool remove = add(new Setting.Bool("no_fog", false));
        public final Setting.Num start =
                add(new Setting.Num("fog_start", 70, 0, 100, 5, "%"));
        public final Setting.Bool ownColor = add(new Setting.Bool("fog_own_color", true));
        public final Setting.Color color = add(new Setting.Color("fog_color", 0xFF6F62C9));

        public CustomFog() {
            super("custom_fog", Category.VISUAL, false);
            FOG = this;
            // Each visibility condition ties one setting to another: start depends on no_fog, and
            // color depends on fog_own_color.
            start.visibleIf(() -> !remove.on());
            color.visibleIf(ownColor::on);
        }

        /**
         * The colour is scaled by the ratio of the incoming brightest channel to its own brightest
         * channel, clamped to 0.25..1.5, and each channel is capped at 1. For example, incoming
         * max 0.9 and colour max 0.5 give a ratio of 1.8, which clamps to 1.5, so a 0.5 channel
         * becomes 0.75. An incoming max of 0.05 gives 0.1, which is raised to 0.25.
         */
        public static float[] color(float vr, float vg, float vb) {
            // Only ownColor and color are read here; the no_fog and start settings are not used in
            // this method.
            if (FOG == null || !FOG.enabled() || !FOG.ownColor.on()) return null;
            int rgb = FOG.color.argb();
            float cr = ((rgb >> 16) & 0xFF) / 255f;
            float cg = ((rgb >> 8) & 0xFF) / 255f;
            float cb = (rgb & 0xFF) / 255f;
            float lum = Math.max(vr, Math.max(vg, vb));
            float cl = Math.max(cr, Math.max(cg, cb));
            float k = cl > 0 ? Math.min(1.5f, Math.max(0.25f, lum / cl)) : 0;
            return new float[]{Math.min(1, cr * k), Math.min(1, cg * k), Math.min(1, cb * k)};
        }
    }

    /** Клиентская погода: переопределяет дождь/грозу только у себя. */
    public static final class ClientWeather extends Module {
        public final Setting.Choice mode =
                add(new Setting.Choice("weather", "clear", "clear", "rain", "thunder"));

        public ClientWeather() {
            super("client_weather", Category.VISUAL, false);
            WEATHER = this;
        }

        public static float rain(float vanilla) {
            if (WEATHER == null || !WEATHER.enabled()) return vanilla;
            // Every mode except clear gives full rain, so thunder mode also rains.
            return WEATHER.mode.is("clear") ? 0f : 1f;
        }

        public static float thunder(float vanilla) {
            if (WEATHER == null || !WEATHER.enabled()) return vanilla;
            return WEATHER.mode.is("thunder") ? 1f : 0f;
        }
    }

    /** Смена игрового времени суток (на клиенте, не через команду). */
    public static final class TimeChanger extends Module {
        public final Setting.Num hour =
                add(new Setting.Num("time_hour", 13, 0, 23.5, 0.5, " ч"));

        public TimeChanger() {
            super("time_changer", Category.VISUAL, false);
            TIME = this;
        }

        public static long dayTime(long vanilla) {
            if (TIME == null || !TIME.enabled()) return vanilla;
            // Hour 6 maps to tick 0 of the day, with 1000 ticks per hour. Hour 13 gives 7000. Hour
            // 0 gives -6000, which floorMod turns into 18000.
            long ticks = Math.floorMod(Math.round((TIME.hour.get().doubleValue() - 6.0) * 1000.0), 24000);
            // The whole days of the vanilla time are kept and only the in-day part is replaced.
            // For example, vanilla 50000 with hour 13 gives 50000 - 2000 + 7000 = 55000. Because
            // of floorMod, negative times still snap down to a whole day.
            return vanilla - Math.floorMod(vanilla, 24000L) + ticks;
        }
    }

    /**
     * These fields stay null until the matching module's constructor runs, which the hooks above
     * check for.
     */
    public static Ambience AMBIENCE;
    public static CustomFog FOG;
    public static ClientWeather WEATHER;
    public static TimeChanger TIME;
}
