/*
 * Holds two visual modules, each storing itself in a static field when constructed so render code
 * can query it through static helpers. The outline module supplies color channels, and the
 * no-render module answers whether a given overlay toggle applies.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

/** Block outline recolor and overlay removal. */
public final class Blocks {

    private Blocks() { }

    public static BlockOutline OUTLINE;
    public static NoRender NO_RENDER;

    /** Recolors the vanilla selection outline. */
    public static final class BlockOutline extends Module {

        public final Setting.Color color = add(new Setting.Color("outline_color", 0xFF9D8CFF));
        public final Setting.Num alpha = add(new Setting.Num("outline_alpha", 80, 10, 100, 5, "%"));

        public BlockOutline() {
            super("block_outline", Category.VISUAL, false);
            OUTLINE = this;
        }

        /** {r,g,b,a} when active, or null when inactive. */
        public static float[] rgba() {
            // Null means inactive, both before the module exists and while it is disabled.
            if (OUTLINE == null || !OUTLINE.enabled()) return null;
            int c = OUTLINE.color.argb();
            // RGB comes from the packed color, but alpha comes from the percent setting rather
            // than the color's alpha byte; 80% gives 0.8.
            return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f,
                    (c & 0xFF) / 255f, OUTLINE.alpha.f() / 100f};
        }
    }

    public static final class NoRender extends Module {

        public final Setting.Bool fire = add(new Setting.Bool("nr_fire", true));
        public final Setting.Bool water = add(new Setting.Bool("nr_water", true));
        public final Setting.Bool pumpkin = add(new Setting.Bool("nr_pumpkin", true));
        public final Setting.Bool vignette = add(new Setting.Bool("nr_vignette", false));
        public final Setting.Bool powderSnow = add(new Setting.Bool("nr_powder_snow", true));
        public final Setting.Bool inBlock = add(new Setting.Bool("nr_in_block", true));

        public NoRender() {
            super("no_render", Category.VISUAL, false);
            NO_RENDER = this;
        }

        /**
         * A toggle counts only while the whole module is enabled, so disabling the module turns
         * every toggle off at once.
         */
        public static boolean skip(Setting.Bool which) {
            return NO_RENDER != null && NO_RENDER.enabled() && which.on();
        }
    }
}
