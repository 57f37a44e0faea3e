package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.GameType;

/** Replaces the vanilla crosshair with a centred, code-drawn one in a chosen
 *  style/colour/size. Also doubles as the attack-cooldown indicator. */
public final class CustomCrosshair extends Module {
    public static CustomCrosshair INSTANCE;

    private static final int OUTLINE = 0xB0000000;

    private final Setting.Choice style = add(new Setting.Choice("style", "cross",
            "cross", "plus_dot", "dot", "circle", "t_shape"));
    private final Setting.Num size = add(new Setting.Num("size", 5, 2, 20, 1, ""));
    private final Setting.Num gap = add(new Setting.Num("gap", 2, 0, 10, 1, ""));
    private final Setting.Num thickness = add(new Setting.Num("thickness", 1, 0.5, 4, 0.5, ""));
    private final Setting.Color color = add(new Setting.Color("color", 0xFFECEEF6));
    private final Setting.Bool outline = add(new Setting.Bool("outline", true));
    private final Setting.Bool dynamic = add(new Setting.Bool("dynamic", false));

    /** Reusable bar buffer, 4 floats (x0,y0,x1,y1) per bar; no per-frame allocation. */
    private final float[] arms = new float[16];
    private int armCount;

    public CustomCrosshair() {
        super("crosshair", Category.VISUAL, false);
        INSTANCE = this;
    }

    /** Draws our crosshair when it should be visible. Returns true when the
     *  vanilla crosshair is to be skipped, false when it should render as usual. */
    public static boolean render(GuiGraphics g) {
        CustomCrosshair c = INSTANCE;
        if (c == null || !c.enabled()) return false;
        Minecraft mc = Minecraft.getInstance();
        // When the debug screen is open the vanilla crosshair renders as usual.
        if (mc.getDebugOverlay().showDebugScreen()) return false;
        if (mc.player == null || mc.gameMode == null) return false;
        // Returning true here hides the vanilla crosshair too while nothing is drawn, in third
        // person, with the GUI hidden or as a spectator.
        if (!mc.options.getCameraType().isFirstPerson() || mc.options.hideGui) return true;
        if (mc.gameMode.getPlayerMode() == GameType.SPECTATOR) return true;
        c.draw(g, mc);
        return true;
    }

    private void arm(float x0, float y0, float x1, float y1) {
        arms[armCount * 4] = x0;
        arms[armCount * 4 + 1] = y0;
        arms[armCount * 4 + 2] = x1;
        arms[armCount * 4 + 3] = y1;
        armCount++;
    }

    /** Draws the chosen style centred on screen, plus the cooldown bar. */
    private void draw(GuiGraphics g, Minecraft mc) {
        float cx = g.guiWidth() / 2f, cy = g.guiHeight() / 2f;
        float gs = (float) mc.getWindow().getGuiScale();
        float s = size.f(), t = thickness.f(), h = t / 2;
        // Outline alpha follows the crosshair's own alpha so a faded crosshair does not keep a
        // solid black border.
        int col = color.argb(), out = Anim.fade(OUTLINE, (col >>> 24) / 255f);
        // Outline is about one device pixel but never thinner than half a GUI pixel.
        float ol = Math.max(0.5f, 1f / gs); // ~1 device pixel bleed

        // attack cooldown progress, 0..1
        float scale = mc.player.getAttackStrengthScale(0f);
        // With dynamic on, the gap widens by up to 4 right after an attack and closes as the
        // cooldown recovers.
        float gp = gap.f() + (dynamic.on() ? (1f - scale) * 4f : 0f);

        String st = style.get();
        // Resets the shared bar buffer each frame; at most four bars are added, filling the 16
        // floats exactly.
        armCount = 0;
        float bottom;
        switch (st) {
            case "dot" -> {
                float r = Math.max(t * .75f, s * .25f);
                dot(g, cx, cy, r, col, out, ol);
                bottom = cy + r;
            }
            case "circle" -> {
                float r = s * .5f + gp + 1f;
                ring(g, cx, cy, r, t, gs, col, out, ol);
                bottom = cy + r;
            }
            // Default covers cross, plus_dot and t_shape; t_shape omits only the top arm.
            default -> {
                arm(cx - gp - s, cy - h, cx - gp, cy + h); // left
                arm(cx + gp, cy - h, cx + gp + s, cy + h); // right
                arm(cx - h, cy + gp, cx + h, cy + gp + s); // bottom
                if (!st.equals("t_shape")) arm(cx - h, cy - gp - s, cx + h, cy - gp); // top
                bars(g, col, out, ol, h);
                bottom = cy + gp + s;
                if (st.equals("plus_dot")) dot(g, cx, cy, Math.max(h * 1.2f, .75f), col, out, ol);
            }
        }

        // cooldown sweep: a small bar under the crosshair
        if (scale < 1f && mc.options.attackIndicator().get() == AttackIndicatorStatus.CROSSHAIR) {
            // Cooldown bar is twice the size wide and sits 3.5 below the lowest part of the chosen
            // style.
            float w = s * 2f, bh = 1.5f, x = cx - w / 2f, y = bottom + 3.5f;
            Draw.rect(g, x - ol, y - ol, x + w + ol, y + bh + ol, bh / 2f + ol,
                    Anim.fade(0xFF000000, .45f * (col >>> 24) / 255f));
            Draw.rect(g, x, y, x + w * scale, y + bh, bh / 2f, col);
        }
    }

    /** The collected bars, outlined as a group then filled as a group, so a
     *  shared edge can never double up a second outline. */
    private void bars(GuiGraphics g, int col, int out, float ol, float h) {
        if (outline.on()) for (int i = 0; i < armCount; ++i) {
            // Corner radius is half the bar's shorter side, giving rounded ends.
            float r = Math.min(arms[i * 4 + 2] - arms[i * 4],
                    arms[i * 4 + 3] - arms[i * 4 + 1]) / 2f;
            Draw.rect(g, arms[i * 4] - ol, arms[i * 4 + 1] - ol,
                    arms[i * 4 + 2] + ol, arms[i * 4 + 3] + ol, r + ol, out);
        }
        for (int i = 0; i < armCount; ++i)
            Draw.rect(g, arms[i * 4], arms[i * 4 + 1], arms[i * 4 + 2], arms[i * 4 + 3], h, col);
    }

    private void dot(GuiGraphics g, float cx, float cy, float r, int col, int out, float ol) {
        if (outline.on()) Draw.circle(g, cx, cy, r + ol, out);
        Draw.circle(g, cx, cy, r, col);
    }

    /** Ring stroke built from n concentric outlines, each one device pixel
     *  (1/gs GUI px) smaller than the last, with optional outer and inner outlines. */
    private void ring(GuiGraphics g, float cx, float cy, float r, float t, float gs,
                      int col, int out, float ol) {
        // Ring thickness in device pixels, at least one, e.g. thickness 1.5 at GUI scale 2 gives 3
        // strokes.
        int n = Math.max(1, Math.round(t * gs));
        float px = 1f / gs;
        if (outline.on()) {
            Draw.outline(g, cx - r - px, cy - r - px, cx + r + px, cy + r + px, r + px, out);
            float ri = r - n * px;
            // Inner outline is drawn only while the remaining hole is bigger than one device
            // pixel.
            if (ri > px) Draw.outline(g, cx - ri, cy - ri, cx + ri, cy + ri, ri, out);
        }
        for (int i = 0; i < n; ++i) {
            float ri = r - i * px;
            // Stops once strokes would reach the centre, so a thick ring on a small radius becomes
            // a filled disc.
            if (ri <= 0) break;
            Draw.outline(g, cx - ri, cy - ri, cx + ri, cy + ri, ri, col);
        }
    }
}
