/*
 * Two client-side cosmetic modules that each store themselves in a static handle (CAPE, WINGS)
 * from their constructor. Static hooks read those handles to act only for the local player. Cape
 * lazily creates a 512x256 DynamicTexture, repaints it only when a hash of its colour and toggle
 * settings changes, and swaps it into the cape slot, and optionally the elytra slot, of a
 * PlayerSkin. Wings builds a grayscale feather texture once and turns its speed setting into a
 * flap angle. ARGB colours pass through abgr before being written to a NativeImage.
 */
package com.ralsarix.companion.modules;

import com.mojang.blaze3d.platform.NativeImage;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Player cosmetics (client-side only, rendered on the local player).
 *
 *  - {@link Cape}: a procedural cape texture generated at runtime and put into the
 *    cape slot of the local player's skin.
 *  - {@link Wings}: settings and a generated feather texture for the wing renderer.
 */
public final class Cosmetics {
    private Cosmetics() {}

    /**
     * Set by the Wings constructor and null until one is created. The static hooks read this
     * handle rather than a passed-in instance.
     */
    public static Wings WINGS;
    public static Cape CAPE;

    /**
     * Identity check against the current client player, so it is false for every other player and
     * whenever no local player exists.
     */
    private static boolean isSelf(AbstractClientPlayer p) {
        return p == Minecraft.getInstance().player;
    }

    public static final class Cape extends Module {
        public final Setting.Color top = add(new Setting.Color("cape_top", 0xFF7C5CFF));
        public final Setting.Color bottom = add(new Setting.Color("cape_bottom", 0xFF1A1B2E));
        public final Setting.Bool pattern = add(new Setting.Bool("cape_pattern", true));
        public final Setting.Bool emblem = add(new Setting.Bool("cape_emblem", true));
        public final Setting.Bool elytra = add(new Setting.Bool("cape_elytra", true));

        private static final int S = 8; // pixels per cape unit
        private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("overdose", "cosmetics/cape");
        private DynamicTexture texture;
        /**
         * Settings hash the texture was last painted with. Comparing it with a fresh hash decides
         * whether a repaint is needed.
         */
        private int painted; // encoded config of what the texture currently holds

        public Cape() {
            super("cape", Category.VISUAL, false);
            CAPE = this;
        }

        /** Override the local player's cape texture with our procedural one. */
        public static PlayerSkin apply(AbstractClientPlayer p, PlayerSkin skin) {
            Cape c = CAPE;
            // Returns the incoming skin untouched unless the module exists, is enabled and p is
            // the local player.
            if (c == null || !c.enabled() || !isSelf(p)) return skin;
            ResourceLocation tex = c.texture();
            // Rebuilds the skin with every field kept except the cape slot, plus the elytra slot
            // when the elytra setting is on.
            return new PlayerSkin(
                    skin.texture(),
                    skin.textureUrl(),
                    tex,
                    c.elytra.on() ? tex : skin.elytraTexture(),
                    skin.model(),
                    skin.secure());
        }

        /** Cape sheet 512x256 (2:1), repainted only when the settings change. */
        private ResourceLocation texture() {
            // Hashes both colours and the two drawing toggles with a 31 multiplier. The elytra
            // toggle is left out because it changes no pixels.
            int key = ((top.argb() * 31 + bottom.argb()) * 31 + (pattern.on() ? 1 : 0)) * 31
                    + (emblem.on() ? 1 : 0);
            if (texture == null) {
                texture = new DynamicTexture(S * 64, S * 32, true);
                texture.setFilter(true, false);
                Minecraft.getInstance().getTextureManager().register(TEX, texture);
                // Setting painted to key + 1 forces a mismatch, so a freshly created texture is
                // always painted by the check below.
                painted = key + 1;
            }
            if (painted != key) {
                NativeImage img = texture.getPixels();
                paint(img);
                // The pixels are edited in memory, so they must be uploaded before the new look is
                // visible.
                texture.upload();
                painted = key;
            }
            return TEX;
        }

        /** Fills the whole sheet with the vertical gradient (and optional diagonal
         * pattern), then draws a trim frame and the emblem on the two big panels. */
        private void paint(NativeImage img) {
            int w = img.getWidth(), h = img.getHeight();
            // OR-ing in 0xFF000000 makes both gradient ends fully opaque whatever alpha the
            // settings hold.
            int c1 = top.argb() | 0xFF000000, c2 = bottom.argb() | 0xFF000000;
            // The trim colour is the top colour moved 35% toward white.
            int trim = Anim.lerpColor(c1, 0xFFFFFFFF, .35f);

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The gradient runs t = (y/8 - 1)/16, clamped, then smoothstepped. Rows up to
                    // 8 use the top colour and rows from 136 use the bottom colour. At y = 72, t =
                    // (9 - 1)/16 = 0.5, and smoothstep keeps 0.5, giving an even mix.
                    float t = y / (float) S; // vertical gradient, hard-eased
                    t = (t - 1f) / 16f;
                    t = Math.max(0, Math.min(1, t));
                    t = t * t * (3 - 2 * t);
                    int c = Anim.lerpColor(c1, c2, t);
                    // (x + y) / 6 marks diagonal bands 6 pixels wide, and every sixth band (one in
                    // 36 pixels) is lightened by 5%.
                    if (pattern.on() && (((x + y) / (S - 2)) % 6 == 0)) c = Anim.lerpColor(c, 0xFFFFFFFF, .05f);
                    img.setPixelRGBA(x, y, abgr(c));
                }
            }
            // big panels
            for (int face = 0; face < 2; face++) {
                // The two panels start 1 and 12 units in and are 10 units wide, spanning x 8–88
                // and 96–176 and y 8–136 in pixels.
                int x0 = (face == 0 ? 1 : 12) * S;
                int x1 = x0 + 10 * S;
                int y0 = S, y1 = 17 * S;
                int b = 4;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        // The 4-pixel frame covers the left, right and bottom edges only. The top
                        // edge keeps the gradient.
                        boolean edge = x < x0 + b || x >= x1 - b || y >= y1 - b;
                        if (edge) img.setPixelRGBA(x, y, abgr(trim));
                    }
                }
                // The emblem centre sits mid-panel and 2/5 down it: for the first panel that is x
                // = (8 + 88)/2 = 48 and y = 8 + 128*2/5 = 59.
                if (emblem.on()) drawEmblem(img, (x0 + x1) / 2, y0 + (y1 - y0) * 2 / 5);
            }
        }

        /** The logo emblem, pixel-cut. */
        private static void drawEmblem(NativeImage img, int cx, int cy) {
            // A 1 marks a filled cell. Only the corner cells of the top and bottom rows are empty.
            final int[][] logo = { // 6x4 cells
                    {0, 1, 1, 1, 1, 0},
                    {1, 1, 1, 1, 1, 1},
                    {1, 1, 1, 1, 1, 1},
                    {0, 1, 1, 1, 1, 0}};
            final int cell = 7;
            // With 7-pixel cells the emblem is 42x28 pixels, offset by half its size so it is
            // centred on (cx, cy).
            int w = 6 * cell, h = 4 * cell, x0 = cx - w / 2, y0 = cy - h / 2;
            for (int ly = 0; ly < 4; ly++) {
                for (int lx = 0; lx < 6; lx++) {
                    if (logo[ly][lx] == 0) continue;
                    // Columns 0–2 get one colour and columns 3–5 the other.
                    int col = lx < 3 ? 0xFFFF6B4A : 0xFFC9F85A; // two-tone left/right split
                    for (int y = 0; y < cell; y++) {
                        for (int x = 0; x < cell; x++) {
                            int px = x0 + lx * cell + x, py = y0 + ly * cell + y;
                            // Pixels that would fall outside the image are dropped instead of
                            // written.
                            if (px < 0 || py < 0 || px >= img.getWidth() || py >= img.getHeight()) continue;
                            img.setPixelRGBA(px, py, abgr(col));
                        }
                    }
                }
            }
        }
    }

    public static final class Wings extends Module {
        public final Setting.Color root = add(new Setting.Color("wings_root", 0xFFECEEF6));
        public final Setting.Color tip = add(new Setting.Color("wings_tip", 0xFF9D8CFF));
        public final Setting.Num size = add(new Setting.Num("wings_size", 1.0, 0.5, 1.6, 0.05, "x"));
        public final Setting.Num speed = add(new Setting.Num("wings_speed", 1.0, 0.2, 3.0, 0.1, "x"));
        public final Setting.Bool glow = add(new Setting.Bool("wings_glow", true));

        /**
         * Public so the wing renderer can bind the texture by this location once texture() has
         * registered it.
         */
        public static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("overdose", "cosmetics/feather");

        private DynamicTexture texture;

        public Wings() {
            super("wings", Category.VISUAL, false);
            WINGS = this;
        }

        /**
         * Wings render only for the local player, only while visible, and only while the module
         * exists and is enabled.
         */
        public static boolean shows(AbstractClientPlayer p) {
            return WINGS != null && WINGS.enabled() && isSelf(p) && !p.isInvisible();
        }

        /** The wing texture: a naturally curved feather, white on clear.
         * Grayscale + alpha so it can be tinted freely. */
        public ResourceLocation texture() {
            // Built once on first call. No setting feeds into these pixels, so they are never
            // repainted.
            if (texture == null) {
                final int W = 32, H = 128;
                texture = new DynamicTexture(W, H, true);
                texture.setFilter(true, false);
                NativeImage img = texture.getPixels();
                for (int y = 0; y < H; y++) {
                    float v = y / (float) (H - 1);
                    // Width rises along a sine until v = 1/1.6 = 0.625, then narrows by (1 -
                    // 0.55v²). At v = 0.5 it is sin(0.4π)·0.8625 ≈ 0.82, and at the tip it is
                    // 0.45.
                    float width = (float) (Math.sin(Math.min(1, v * 1.6) * Math.PI / 2) * (1 - .55 * v * v));
                    float half = width * .5f;
                    for (int x = 0; x < W; x++) {
                        float u = x / (float) (W - 1);
                        float d = Math.abs(u - .5f); // distance from the quill
                        // Coverage ramps from 0 to 1 over about 1/(32·0.6) ≈ 0.05 of the width,
                        // roughly 1.6 pixels, which gives a soft edge.
                        float cov = Math.max(0, Math.min(1, (half - d) * W * .6f));
                        float a = cov * .96f;
                        // Pixels outside the feather are written as fully transparent zero.
                        if (a <= 0) {
                            img.setPixelRGBA(x, y, 0);
                            continue;
                        }
                        float shade = 1 - (d < .03f ? .28f : 0f) // quill groove
                                - ((int)(v * 40 + d * 18) % 3 == 0 ? .07f : 0f) // barb lines
                                - d * .35f; // shadow at the feather edges
                        // Brightness never drops below 40% grey, even where the quill, barb and
                        // edge darkening add up.
                        int g = Math.round(255 * Math.max(.4f, shade));
                        // Red, green and blue are all equal, so this packs the pixel directly
                        // without the abgr swap.
                        img.setPixelRGBA(x, y, (Math.round(a * 255) << 24) | (g << 16) | (g << 8) | g);
                    }
                }
                texture.upload();
                Minecraft.getInstance().getTextureManager().register(TEX, texture);
            }
            return TEX;
        }

        /** Flap angle (degrees, already scaled) for the given animation age. */
        public float flap(float ageInTicks) {
            // The angle swings between 8 and 40 degrees around 24. At speed 1 one cycle takes
            // 2π/0.16 ≈ 39 ticks.
            return ((float) Math.sin(ageInTicks * .16f * speed.f())) * 16f + 24f;
        }
    }

    /** ARGB -> the ABGR byte order NativeImage.setPixelRGBA expects. */
    private static int abgr(int argb) {
        // Swaps the red and blue bytes and keeps alpha and green: 0xFF112233 becomes 0xFF332211.
        int a = argb >>> 24, r = (argb >> 16) & 255, g = (argb >> 8) & 255, b = argb & 255;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
}
