/*
 * Full-screen editor, drawn over a parent screen, for moving, rescaling, hiding and resetting the
 * enabled HUD modules. render paints a fading grid with centre lines, then each enabled module in
 * edit mode with a hover highlight and a name and scale tag, any active snap guides, a hint and a
 * reset button. mouseClicked either restores layouts from DEFAULTS or starts a drag by recording
 * the grab offset; mouseDragged clamps and snaps the module on each move; mouseReleased ends the
 * drag and clears the guides. Every layout change marks the config dirty, and onClose saves it
 * before returning to the parent.
 */
package com.ralsarix.companion.gui;

import com.ralsarix.companion.Config;
import com.ralsarix.companion.Hud;
import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** In-game overlay that lets you drag HUD modules to position them. */
public final class HudEditorScreen extends Screen {
    /**
     * Snap reach in screen pixels; snap starts bestDist at SNAP + 1 so a candidate exactly SNAP
     * away still counts.
     */
    private static final int SNAP = 4;
    private final Screen parent;
    private final Anim anim = new Anim();
    /**
     * Opening progress from 0 toward 1, eased each frame in render; it fades in the backdrop,
     * grid, outlines and hint panel.
     */
    private float open;
    private HudModule dragging;
    /**
     * Cursor offset from the dragged module's top-left at click time, so the same point of the
     * module stays under the cursor while dragging.
     */
    private double grabX, grabY;
    // Alignment guides drawn while a drag snaps to another module's edge.
    private Integer guideX, guideY;
    // Pristine layout, for the reset button.
    private static final Map<String, double[]> DEFAULTS = new HashMap<>();

    public HudEditorScreen(Screen parent) { super(Component.literal("HUD")); this.parent = parent; }

    /**
     * Records each module's fx, fy and scale under its id; calling it again overwrites earlier
     * entries. Modules with no entry are skipped on reset.
     */
    public static void captureDefaults() {
        for (HudModule m : Modules.hud()) DEFAULTS.put(m.id, new double[]{m.fx, m.fy, m.scale});
    }

    private static int w8(String s) { return (int) Math.ceil(SmoothFont.width(s, 8, SmoothFont.Weight.MEDIUM)); }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, Anim.fade(0x55060807, open));
        int step = 16, gridColor = Anim.fade(0x14EDF3ED, open);
        for (int x = step; x < width; x += step) g.fill(x, 0, x + 1, height, gridColor);
        for (int y = step; y < height; y += step) g.fill(0, y, width, y + 1, gridColor);
        g.fill(width / 2, 0, width / 2 + 1, height, Anim.fade(0x337C5CFF, open));
        g.fill(0, height / 2, width, height / 2 + 1, Anim.fade(0x337C5CFF, open));
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        anim.frame();
        // Eases open toward 1 at rate 10, scaled by the frame delta from anim.frame().
        open = Anim.approach(open, 1f, 10, anim.dt());
        renderBackground(g, mx, my, partialTick);

        // every enabled module, drawn in edit mode
        HudModule hovered = dragging != null ? dragging : at(mx, my);
        for (HudModule m : Modules.hud()) {
            if (!m.enabled()) continue;
            Hud.draw(g, m, true);
            int x = m.screenX(width), y = m.screenY(height);
            int w = Math.round(m.width() * m.scale), h = Math.round(m.height() * m.scale);
            // Per-module hover amount, animated toward 1 while hovered or dragged and back toward
            // 0 otherwise.
            float hv = anim.get(m, m == hovered, 18);
            float r = HudStyle.radius() * m.scale + 1f;
            if (hv > 0f) Draw.rect(g, x, y, x + w, y + h, r, Anim.fade(0x267C5CFF, hv));
            Draw.outline(g, x - 1, y - 1, x + w + 1, y + h + 1, r,
                    Anim.lerpColor(Anim.fade(0x667C5CFF, open), 0xFF7C5CFF, hv));
            if (m == hovered) {
                String tag = Lang.get(m.nameKey()).toUpperCase() + "  " + Math.round(m.scale * 100) + "%";
                // The tag sits 11px above the module, or 3px below it when that would start above
                // the screen top.
                int ty = y - 11 < 0 ? y + h + 3 : y - 11;
                Draw.rect(g, x - 1, ty - 1, x + w8(tag) + 3, ty + 9, 3, 0xFF7C5CFF);
                SmoothFont.draw(g, tag, x + 1, ty, 8, 0xFFFFFFFF, SmoothFont.Weight.SEMIBOLD);
            }
        }

        // alignment guides while a module is being dragged
        if (guideX != null) g.fill(guideX, 0, guideX + 1, height, 0xFFFF6B6B);
        if (guideY != null) g.fill(0, guideY, width, guideY + 1, 0xFFFF6B6B);

        String hint = Lang.get("overdose.editor.hint");
        // Switches to the short hint when the full one would leave less than 12px on each side.
        if (w8(hint) > width - 24) hint = Lang.get("overdose.editor.hint_short");
        int hw = w8(hint), hx = (width - hw) / 2;
        Draw.rect(g, hx - 8, height - 35, hx + hw + 8, height - 21, 7, Anim.fade(0xD90D0E14, open));
        SmoothFont.draw(g, hint, hx, height - 32.5f, 8, 0xFFC3C6DA, SmoothFont.Weight.MEDIUM);

        // reset to the captured default layout
        String reset = Lang.get("overdose.editor.reset");
        int rw = w8(reset) + 12, rx = (width - rw) / 2, ry = height - 18;
        // These button bounds must match the ones computed in mouseClicked, or clicks and hover
        // would disagree.
        float resetHv = anim.get("reset", MenuScreen.in(mx, my, rx, ry, rx + rw, ry + 13), 16);
        Draw.rect(g, rx, ry, rx + rw, ry + 13, 6.5f, Anim.lerpColor(0xD90D0E14, 0xFFFF6B6B, resetHv));
        Draw.outline(g, rx, ry, rx + rw, ry + 13, 6.5f, 0xFFFF6B6B);
        SmoothFont.draw(g, reset, rx + 6, ry + 2.5f, 8, Anim.lerpColor(0xFFFF6B6B, 0xFFFFFFFF, resetHv),
                SmoothFont.Weight.SEMIBOLD);
    }

    /** Top-most enabled module under the cursor. */
    private HudModule at(double mx, double my) {
        HudModule found = null;
        for (HudModule m : Modules.hud()) {
            if (!m.enabled()) continue;
            int x = m.screenX(width), y = m.screenY(height);
            // Later enabled modules overwrite found, so the last match in list order wins, which
            // is the one drawn on top.
            if (mx >= x && my >= y && mx < x + m.width() * m.scale && my < y + m.height() * m.scale) found = m;
        }
        return found;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        String reset = Lang.get("overdose.editor.reset");
        int rw = w8(reset) + 12, rx = (width - rw) / 2, ry = height - 18;
        if (MenuScreen.in(mx, my, rx, ry, rx + rw, ry + 13)) {
            for (HudModule m : Modules.hud()) {
                double[] d = DEFAULTS.get(m.id);
                if (d == null) continue;
                m.fx = d[0]; m.fy = d[1]; m.scale = (float) d[2];
            }
            Config.markDirty();
            return true;
        }
        HudModule m = at(mx, my);
        if (m == null) return false;
        // A right click hides the module instead of starting a drag.
        if (button == 1) { m.setEnabled(false); Config.markDirty(); return true; }
        dragging = m;
        grabX = mx - m.screenX(width);
        grabY = my - m.screenY(height);
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (dragging == null) return false;
        double w = dragging.width() * dragging.scale, h = dragging.height() * dragging.scale;
        // Clamps the raw position so the module stays fully on screen before snapping is tried.
        double x = Math.max(0, Math.min(width - w, mx - grabX));
        double y = Math.max(0, Math.min(height - h, my - grabY));
        guideX = null; guideY = null;
        // With shift held no snap runs, so both guides stay cleared.
        if (!Screen.hasShiftDown()) { // hold shift to place freely, skipping snap
            x = snap(x, w, width, true)[0];
            y = snap(y, h, height, false)[0];
        }
        dragging.setScreenPos(x, y, width, height);
        Config.markDirty();
        return true;
    }

    /** Snap one axis of the dragged module to the screen edges/centers and the
     *  other modules' edges, nearest candidate within {@link #SNAP} px wins. */
    private double[] snap(double pos, double size, int screen, boolean horizontal) {
        double best = pos, bestDist = SNAP + 1;
        Integer guide = null;
        List<Double> targets = new ArrayList<>();
        targets.add(0.0); targets.add((double) screen); targets.add(screen / 2.0);
        for (HudModule o : Modules.hud()) {
            if (o == dragging || !o.enabled()) continue;
            double p = horizontal ? o.screenX(width) : o.screenY(height);
            double s = (horizontal ? o.width() : o.height()) * o.scale;
            // Each other enabled module adds four targets on this axis: its two edges and the
            // positions 2px outside them.
            targets.add(p);               // align leading edges
            targets.add(p + s);           // align trailing edges
            targets.add(p + s + 2);       // place after with a 2px gap
            targets.add(p - 2);           // place before
        }
        for (double t : targets) {
            // For target 100 and size 40 the candidates are 100 (start on target), 60 (end on
            // target) and 80 (centred on target).
            double[] candidates = {t, t - size, t - size / 2}; // snap any edge: start, end, or center on target
            for (double c : candidates) {
                double d = Math.abs(c - pos);
                // A candidate must keep the whole module on screen; the strict less-than keeps the
                // earliest of equally near candidates.
                if (d < bestDist && c >= 0 && c + size <= screen) {
                    // A guide on the far screen edge is drawn at screen - 1 so the 1px line stays
                    // visible.
                    bestDist = d; best = c; guide = (int) Math.round(t == screen ? t - 1 : t);
                }
            }
        }
        // Only the axis being snapped gets its guide set; mouseDragged cleared both beforehand.
        if (guide != null) { if (horizontal) guideX = guide; else guideY = guide; }
        return new double[]{best};
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        dragging = null;
        guideX = null; guideY = null;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        HudModule m = at(mx, my);
        if (m == null) return false;
        int x = m.screenX(width), y = m.screenY(height);
        // Each scroll unit changes scale by 0.1, rounded to one decimal and clamped to 0.5 through
        // 3.0; for example 1.04 plus 0.1 gives 1.14, then round(11.4) is 11, giving 1.1.
        m.scale = (float) Math.max(0.5, Math.min(3.0, Math.round((m.scale + sy * 0.1) * 10) / 10.0));
        // Keeps the top-left corner but pulls it back left or up so a grown module does not run
        // past the right or bottom edge.
        m.setScreenPos(Math.min(x, width - m.width() * m.scale), Math.min(y, height - m.height() * m.scale),
                width, height);
        Config.markDirty();
        return true;
    }

    @Override
    public void onClose() { Config.save(); minecraft.setScreen(parent); }
}
