package com.ralsarix.companion.gui;

import com.ralsarix.companion.Config;
import com.ralsarix.companion.Keybinds;
import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Module.Category;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The main menu: a header with search and categories, a grid of module cards and
 * a settings page per module, all drawn from shapes and font glyphs every frame.
 */
public final class MenuScreen extends Screen
{
    private static final float FS       = 8.5F;
    private static final float FS_SMALL = 7.5F;
    private static final float FS_TITLE = 11F;
    private static final int   WHITE    = 0xFFFFFFFF;
    private static final int   GAP      = 6;
    private static final int   CARD_H   = 70;

    /** Which category the grid shows. Survives screen rebuilds. */
    private static Category category;

    /* ── Per-frame geometry ─────────────────────────────────────────────────── */

    /** Everything clickable on the current frame, front to back after a reverse scan. */
    private final List<Hit> hits = new ArrayList<>();

    /** One clickable rectangle, optionally clipped to the scroll region it was drawn in. */
    private record Hit(int x1, int y1, int x2, int y2, int cx1, int cy1, int cx2, int cy2,
        Click click, Setting.Num slider)
    {
        boolean contains(double mx, double my)
        {
            return mx >= Math.max(x1, cx1) && mx < Math.min(x2, cx2)
                && my >= Math.max(y1, cy1) && my < Math.min(y2, cy2);
        }
    }

    @FunctionalInterface private interface Click { void run(double mx, double my, int button); }

    /*
     * Palette, recomputed from the theme at the top of each render().
     */
    private int winTop, winBottom, lineC, cardC, hoverC, onC, onStrong, trackC;
    private int acc, acc2, textC, softC, mutedC, dimC;

    private void computeColors()
    {
        var t = MenuTheme.INSTANCE;
        int panel  = t.panel.argb() | 0xFF000000;
        int text   = t.text.argb() | 0xFF000000;
        int accent = t.accent.argb() | 0xFF000000;
        float op   = t.opacity.f() / 100F;

        int top    = MenuTheme.mix(MenuTheme.mix(panel, accent, 0.14F), 0xFF3B3A4A, 0.28F);
        int bottom = MenuTheme.mix(panel, 0xFF000000, 0.55F);

        this.winTop    = Anim.fade(top, op);
        this.winBottom = Anim.fade(bottom, Math.min(1F, op + 0.05F));
        this.lineC     = Anim.fade(text, 0.09F);
        this.cardC     = Anim.fade(text, 0.035F);

        // "On" states use the accent mixed toward a lavender.
        int lilac = MenuTheme.mix(accent, 0xFFA9A3C8, 0.45F);
        this.onC      = Anim.fade(lilac, 0.20F);
        this.hoverC   = Anim.fade(lilac, 0.09F);
        this.onStrong = Anim.fade(lilac, 0.34F);
        this.trackC   = Anim.fade(text, 0.12F);

        this.acc  = MenuTheme.mix(accent, 0xFFB8B0E0, 0.12F);
        this.acc2 = MenuTheme.mix(t.accent2.argb() | 0xFF000000, 0xFFB8B0E0, 0.12F);
        this.textC = text;
        this.softC = MenuTheme.mix(text, panel, 0.18F);
        this.mutedC  = MenuTheme.mix(text, panel, 0.45F);
        this.dimC    = MenuTheme.mix(text, panel, 0.62F);
    }

    /* ── Filtering ──────────────────────────────────────────────────────────── */

    private boolean matches(Module m)
    {
        if (query.isEmpty()) return true;
        String q = query.toLowerCase(java.util.Locale.ROOT);
        return Lang.get(m.nameKey()).toLowerCase(java.util.Locale.ROOT).contains(q)
            || Lang.get(m.nameKey() + ".desc").toLowerCase(java.util.Locale.ROOT).contains(q)
            || m.id.contains(q);
    }

    /** The modules the grid currently shows, in registry order. */
    private List<Module> visibleModules()
    {
        List<Module> out = new ArrayList<>();
        for (Module m : Modules.all())
        {
            if (m == MenuTheme.INSTANCE) continue;            // has its own button
            if (category != null && m.category != category) continue;
            if (!matches(m)) continue;
            out.add(m);
        }
        return out;
    }

    /** A category is shown only if it holds at least one module other than the theme. */
    private List<Category> categories()
    {
        List<Category> out = new ArrayList<>();
        out.add(null);                                          // "All"
        for (Category c : Category.values())
            for (Module m : Modules.all())
                if (m != MenuTheme.INSTANCE && m.category == c) { out.add(c); break; }
        return out;
    }

    private static List<Setting<?>> visibleSettings(Module m)
    {
        List<Setting<?>> out = new ArrayList<>();
        for (Setting<?> s : m.settings) if (s.visible.getAsBoolean()) out.add(s);
        return out;
    }

    /* ── Screen state ───────────────────────────────────────────────────────── */

    /** Mouse in virtual coordinates, refreshed in render(); hover checks read this. */
    private int mouseX, mouseY;
    private final Anim     anim  = new Anim();
    private final Anim     hoverAnim = new Anim();
    /*
     * A single scale factor, derived from the window size, that multiplies every
     * pixel constant the screen works in.
     */
    private float ui = 1F;
    /** The view size in virtual pixels, i.e. the real size divided by {@link #ui}. */
    private int vw, vh;
    private int wx, wy, ww, wh;

    private String  query = "";
    private boolean searchFocused;
    /** Opening fades the window in; closing reverses that before the real close. */
    private boolean closing;
    private float   open;           // 0 -> 1 on open, 1 -> 0 on close
    private float   mul;            // open, or a page cross-fade factor, applied to every colour
    private final long  openedAt   = System.currentTimeMillis();
    /** Reset whenever the visible list changes so new cards re-stagger in. */
    private long    listChangedAt = openedAt;
    private float   scroll, scrollTarget;        // module grid
    private float   pageScroll, pageScrollTarget; // settings page
    private int     gridContent, pageContent;

    private Module page, lastPage;                 // page cross-fades via lastPage

    private Setting.Num dragging;
    private float dragX, dragW;

    /* ── Colour picker ──────────────────────────────────────────────────────── */

    private Setting.Color picking;
    private float pickX, pickY, hue, sat, val;
    private int   pickDrag;                        // 0 none, 1 square, 2 hue bar
    private boolean pickerDrawn;

    static boolean in(double mx, double my, int x1, int y1, int x2, int y2)
    {
        return mx >= x1 && mx < x2 && my >= y1 && my < y2;
    }

    private void hit(float x1, float y1, float x2, float y2, Click c)
    {
        hits.add(new Hit(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2),
            clipX1, clipY1, clipX2, clipY2, c, null));
    }

    /**
     * Whether the cursor is over this rectangle.
     *
     * <p>While the colour picker is open it is modal: nothing outside it counts as hovered.
     */
    private boolean hovered(float x1, float y1, float x2, float y2)
    {
        // While the picker is open, only the picker itself reports hover, so cards behind it don't
        // light up. pickerDrawn is reset each frame before renderPicker, so this only applies
        // after the picker has drawn at least once.
        if (pickerDrawn && picking != null && !inPicker(mouseX, mouseY)) return false;
        return mouseX >= Math.max(x1, clipX1) && mouseX < Math.min(x2, clipX2)
            && mouseY >= Math.max(y1, clipY1) && mouseY < Math.min(y2, clipY2);
    }
    // Clip rectangle in virtual pixels; hover and hit tests are limited to it.
    private int clipX1 = Integer.MIN_VALUE, clipY1 = Integer.MIN_VALUE;
    private int clipX2 = Integer.MAX_VALUE, clipY2 = Integer.MAX_VALUE;

    private void scissor(GuiGraphics g, int x1, int y1, int x2, int y2)
    {
        // Deferred fills are drawn at flush time, so any queued before this call must be drawn
        // under the old clip. Otherwise they would be cut by the new rectangle.
        Draw.flushDeferred();                 // don't let queued fills escape the clip
        clipX1 = x1; clipY1 = y1; clipX2 = x2; clipY2 = y2;
        // The real scissor works in unscaled pixels.
        g.enableScissor(
            (int) Math.floor(x1 * ui), (int) Math.floor(y1 * ui),
            (int) Math.ceil(x2 * ui),  (int) Math.ceil(y2 * ui));
    }
    private void unscissor(GuiGraphics g)
    {
        // Same as in scissor(): fills queued inside the clipped region must be drawn while the
        // scissor is still on.
        Draw.flushDeferred();
        g.disableScissor();
        clipX1 = Integer.MIN_VALUE; clipY1 = Integer.MIN_VALUE;
        clipX2 = Integer.MAX_VALUE; clipY2 = Integer.MAX_VALUE;
    }

    public MenuScreen() { super(Component.literal("Overdose")); }

    @Override public boolean isPauseScreen() { return false; }

    /* ── Text ───────────────────────────────────────────────────────────────── */

    private int c(int argb) { return Anim.fade(argb, mul); }

    private void text(GuiGraphics g, String s, float x, float y, float size, int color, SmoothFont.Weight w)
    {
        color = c(color);
        // Text that is nearly invisible (alpha below 8) is skipped entirely.
        if ((color >>> 24) < 8) return;
        SmoothFont.draw(g, s, x, y, size, color, w);
    }

    private void text(GuiGraphics g, String s, float x, float y, int color)
    {
        text(g, s, x, y, FS, color, SmoothFont.Weight.MEDIUM);
    }

    private static float tw(String s, float size) { return SmoothFont.width(s, size, SmoothFont.Weight.MEDIUM); }
    private static float tws(String s, float size) { return SmoothFont.width(s, size, SmoothFont.Weight.SEMIBOLD); }

    /** Trim a string with an ellipsis so it fits a width. */
    private static String fit(String s, float size, float w)
    {
        if (tw(s, size) <= w) return s;
        String cut = s;
        while (!cut.isEmpty() && tw(cut + "\u2026", size) > w) cut = cut.substring(0, cut.length() - 1);
        return cut.stripTrailing() + "\u2026";
    }

    /* ── Primitives ─────────────────────────────────────────────────────────── */

    /**
     * An on/off switch: track plus a knob that slides rather than snapping.
     *
     * <p>When on, the track fills with the accent as a gradient.
     */
    private void pill(GuiGraphics g, float x, float y, float w, float h, float t)
    {
        float r = h / 2F;
        Draw.rect(g, x, y, x + w, y + h, r, c(trackC));
        // The gradient's alpha fades with `t` so the fill eases in and out.
        if (t > 0.01F)
            Draw.gradientH(g, x, y, x + w, y + h, r, c(Anim.fade(acc, t)), c(Anim.fade(acc2, t)));
        float kx = x + h / 2F + (w - h) * t;
        int knob = Anim.lerpColor(mutedC, WHITE, t);
        Draw.circle(g, kx, y + h / 2F, r - 1.5F, c(knob));
    }

    /**
     * A rounded button used for the header buttons, category chips and the back button.
     *
     * <p>Hover and active animations are keyed by {@code key}, so each call site needs a
     * distinct one.
     */
    private void chip(GuiGraphics g, String label, float x, float y, float w, float h,
        boolean active, Object key, Click click)
    {
        float hv  = hoverAnim.get(key, hovered(x, y, x + w, y + h), 16F);
        float on  = anim.get(key + "#on", active, 14F);
        Draw.rect(g, x, y, x + w, y + h, h / 2F, c(cardC));
        if (hv > 0.01F) Draw.rect(g, x, y, x + w, y + h, h / 2F, c(Anim.fade(hoverC, hv)));
        if (on > 0.01F) Draw.rect(g, x, y, x + w, y + h, h / 2F, c(Anim.fade(onC, on)));
        int tc = Anim.lerpColor(mutedC, WHITE, Math.max(on, hv * 0.7F));
        text(g, label, x + (w - tw(label, FS)) / 2F, y + (h - 9) / 2F, tc);
        hit(x, y, x + w, y + h, click);
    }

    /* ── Frame ──────────────────────────────────────────────────────────────── */

    /** Backdrop: panorama or blur, a smoke tint, then slowly moving accent light. */
    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt)
    {
        // No world loaded: draw the panorama underneath.
        if (minecraft.level == null) renderPanorama(g, pt);

        // The light bands are batched into one draw.
        boolean blur = MenuTheme.INSTANCE.blur.on();
        if (blur) renderBlurredBackground(pt);

        int smoke = blur ? 0x88070710 : 0xB0070710;
        g.fill(0, 0, width, height, Anim.fade(smoke, open));

        // Wrapping the time at 120 s keeps the float small enough to stay precise. This costs a
        // small jump in the light bands every two minutes.
        float t = System.currentTimeMillis() % 120000 / 1000F;
        int slices = 48;
        Draw.beginBatch(g, false);
        int prevTop = 0, prevMid = 0;
        for (int i = 0; i <= slices; i++)
        {
            float k  = (float) (0.5 + 0.5 * Math.sin(i * 0.15 + t * 0.35));
            float k2 = (float) (0.5 + 0.5 * Math.sin(i * 0.09 - t * 0.22 + 1.7));
            int top = Anim.fade(Anim.lerpColor(acc, acc2, k),  0.10F * open * k2);
            int mid = Anim.fade(Anim.lerpColor(acc2, acc, k2), 0.05F * open);
            if (i > 0)
            {
                float x1 = (float) (width * (i - 1)) / slices;
                float x2 = (float) (width * i) / slices;
                // Each slice blends from the previous column's colours to this one's, so
                // neighbouring slices meet with no seam. The lower half fades to transparent at
                // the bottom.
                Draw.cornerBox(x1, 0, x2, height / 2F, prevTop, top, prevMid, mid);
                Draw.cornerBox(x1, height / 2F, x2, height, prevMid, mid, 0, 0);
            }
            prevTop = top; prevMid = mid;
        }
        Draw.endBatch(g);

    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt)
    {
        anim.frame();
        hoverAnim.frame();
        computeColors();

        /*
         * Scale everything down so the window is a sensible size at any resolution.
         * All layout below is expressed in `vw`/`vh`, and `g.pose()` maps those back
         * onto the real framebuffer.
         */
        ui = Math.max(0.55F, Math.min(1F, Math.min(width / 640F, height / 360F)));
        vw = Math.round(width / ui);
        vh = Math.round(height / ui);
        // Hit-testing below compares against vw/vh, so it needs the mouse in the same
        // scaled space the drawing is in.
        mouseX = Math.round(mx / ui);
        mouseY = Math.round(my / ui);

        open = Anim.approach(open, closing ? 0F : 1F, closing ? 20F : 10F, anim.dt());
        // The screen is only left once the fade-out has nearly finished. The config is saved here
        // rather than in onClose so the save happens exactly once, on the real exit.
        if (closing && open <= 0.02F)
        {
            Config.save();
            minecraft.setScreen(null);
            return;
        }
        hits.clear();
        mul = open;

        // This is called before the pose scale is pushed, because the blur and panorama cover the
        // real window in unscaled pixels.
        renderBackground(g, mx, my, pt);                 // blur etc. ignore scale: they cover the real window

        g.pose().pushPose();
        g.pose().scale(ui, ui, 1F);

        // Shape fills below are queued and drawn together until flushed.
        Draw.beginDeferred();

        // Window size: a share of the view with a minimum, capped 12 px from each edge.
        ww = Math.min(vw - 24, Math.max(470, Math.round(vw * 0.62F)));
        wh = Math.min(vh - 24, Math.max(280, Math.round(vh * 0.66F)));
        float grow = Anim.easeOut(open);
        wx = (vw - ww) / 2;
        // While opening, the window starts 12 px lower and slides up as grow goes to 1.
        wy = (vh - wh) / 2 + Math.round((1F - grow) * 12F);

        Draw.shadow(g, wx, wy, wx + ww, wy + wh, 18F, 14, 0.55F * open);
        Draw.gradientV(g, wx, wy, wx + ww, wy + wh, 18F, c(winTop), c(winBottom));
        Draw.outline(g, wx, wy, wx + ww, wy + wh, 18F, c(lineC));

        renderHeader(g);

        // Page transition: 0 grid, 1 settings. Both fade and slide toward it.
        float pageT = Anim.easeOut(anim.get("page", page != null, 12F));
        if (page != null) lastPage = page;
        if (pageT < 0.999F) renderGrid(g, pageT);
        if (pageT > 0.001F && lastPage != null) renderPage(g, lastPage, pageT);

        // The picker draws last, so during the current frame pickerDrawn is still false for
        // everything drawn before it, and last frame's value has been cleared.
        pickerDrawn = false;
        // Flushing here puts all queued card and page fills underneath the picker's shapes.
        Draw.flushDeferred();                // queued fills go under the picker
        if (picking != null) renderPicker(g);

        Draw.endDeferred();
        g.pose().popPose();
    }

    /* ── Header: logo, search, categories ───────────────────────────────────── */

    private void renderHeader(GuiGraphics g)
    {
        int x = wx + 16, y = wy + 14;

        // Brand: the glyph, then the name. The glyph appears once the window has opened.
        if (open > 0.3F) MenuTheme.logo(g, x, y + 2, 2);
        text(g, "Overdose", x + 18, y, FS_TITLE, textC, SmoothFont.Weight.SEMIBOLD);
        float nameW = tws("Overdose", FS_TITLE);
        text(g, "Companion 0.2.0", x + 18 + nameW + 6, y + 1.5F, FS_SMALL, dimC, SmoothFont.Weight.MEDIUM);

        // Right side: search plus the two buttons that always exist.
        int bh = 18, by = wy + 10;
        String hudL = Lang.get("overdose.menu.edit_hud_short");
        String themeL = Lang.get("overdose.module.theme");
        float hudW = tw(hudL, FS) + 22;
        float themeW = tw(themeL, FS) + 22;

        float bx = wx + ww - 14 - hudW;
        chip(g, hudL, bx, by, hudW, bh, false, "hudBtn",
            (mx, my, b) -> { Config.save(); minecraft.setScreen(new HudEditorScreen(this)); });

        bx -= themeW + GAP;
        chip(g, themeL, bx, by, themeW, bh, page == MenuTheme.INSTANCE, "themeBtn",
            (mx, my, b) -> openPage(page == MenuTheme.INSTANCE ? null : MenuTheme.INSTANCE));

        // Search fills whatever horizontal space is left between the brand and the buttons.
        float sx = x + 18 + nameW + 80;
        float sw = Math.min(160, (bx - GAP) - sx);
        renderSearch(g, bx - GAP - sw, by, sw, bh);

        /* Category row. "All" plus every category that has something in it. */
        float cx = wx + 14, cy = wy + 36;
        for (Category cat : categories())
        {
            String name = cat == null ? Lang.get("overdose.menu.all") : Lang.get("overdose.panel." + cat.name());
            float w = tw(name, FS) + 18;
            chip(g, name, cx, cy, w, 17, cat == category && page == null, "cat" + (cat == null ? "all" : cat.name()),
                (mx, my, b) -> { category = cat; page = null; listChanged(); });
            cx += w + 5;
        }

        // Hairline under the header.
        Draw.fillGui(g, wx + 14, wy + 59, wx + ww - 14, wy + 60, c(lineC));
    }

    private void renderSearch(GuiGraphics g, float x, float y, float w, float h)
    {
        if (w < 60) return;
        float f = anim.get("search", searchFocused, 14F);
        float hv = hoverAnim.get("searchHover", hovered(x, y, x + w, y + h), 16F);
        Draw.rect(g, x, y, x + w, y + h, h / 2F, c(cardC));
        if (hv > 0.01F) Draw.rect(g, x, y, x + w, y + h, h / 2F, c(Anim.fade(hoverC, hv)));
        Draw.outline(g, x, y, x + w, y + h, h / 2F,
            c(Anim.lerpColor(lineC, Anim.fade(acc, 0.7F), f)));

        Icons.search(g, Math.round(x + 9), Math.round(y + 6), c(Anim.lerpColor(dimC, acc, f)));

        if (query.isEmpty() && !searchFocused)
        {
            text(g, fit(Lang.get("overdose.menu.search_hint"), FS, w - 30), x + 21, y + 4.5F, dimC);
        }
        else
        {
            String shown = query;
            // Keep the END of a long query visible, since that is what you're editing.
            while (tw(shown, FS) > w - 30 && !shown.isEmpty()) shown = shown.substring(1);
            text(g, shown, x + 21, y + 4.5F, textC);
            if (searchFocused && (System.currentTimeMillis() / 500) % 2 == 0)
            {
                float cx = x + 22 + tw(shown, FS);
                Draw.rect(g, cx, y + 4, cx + 1, y + 14, 0, c(acc));
            }
        }
        // A right-click on the search box also clears the query.
        hit(x, y, x + w, y + h, (mx, my, b) -> { searchFocused = true; if (b == 1) { query = ""; listChanged(); } });
    }

    /* ── Module grid ────────────────────────────────────────────────────────── */

    private int gridTop()    { return wy + 66; }
    private int gridBottom() { return wy + wh - 12; }

    private void renderGrid(GuiGraphics g, float pt)
    {
        // Fade the whole grid out as the settings page fades in.
        float keep = mul;
        mul = keep * (1 - pt);

        int x1 = wx + 14, x2 = wx + ww - 14;
        int top = gridTop(), bottom = gridBottom();

        // Slide left as we leave so it reads as "into the panel".
        int shift = Math.round(-pt * 30);

        List<Module> mods = visibleModules();
        // The column count is clamped to 3..6 from a target of about 110 px per card. The + GAP
        // allows for n columns having only n-1 gaps.
        int cols = Math.max(3, Math.min(6, (x2 - x1 + GAP) / 110));
        float cw = (float) (x2 - x1 - GAP * (cols - 1)) / cols;
        // This is ceiling division: 7 modules in 3 columns give 3 rows.
        int rows = (mods.size() + cols - 1) / cols;
        gridContent = rows * (CARD_H + GAP);

        // The target is clamped to [0, content - view] each frame, so wheel steps past the end and
        // shrinking lists settle back in range.
        scrollTarget = Math.max(0, Math.min(scrollTarget, Math.max(0, gridContent - (bottom - top))));
        scroll = Anim.approach(scroll, scrollTarget, 16F, anim.dt());

        scissor(g, x1 - 2, top, x2 + 2, bottom);

        if (mods.isEmpty())
        {
            String e = Lang.get("overdose.menu.empty");
            text(g, e, (x1 + x2 - tw(e, FS)) / 2F, top + 30, mutedC);
        }

        // Each card eases in with a small stagger.
        float since = (System.currentTimeMillis() - listChangedAt) / 1000F;
        for (int i = 0; i < mods.size(); i++)
        {
            // Each card starts 25 ms after the previous one and takes 250 ms. For example, card 4
            // begins at 0.1 s. A negative argument is passed to easeOut for cards that haven't
            // started yet.
            float appear = Anim.easeOut((since - i * 0.025F) / 0.25F);
            float cx = x1 + (i % cols) * (cw + GAP) + shift;
            float cy = top + (i / cols) * (CARD_H + GAP) - scroll + (1 - appear) * 8;

            // Cards wholly outside the scroll region are skipped, which also means they register
            // no hit.
            if (cy > bottom || cy + CARD_H < top) continue;
            // mul is scaled for this card only and restored afterwards, so the stagger doesn't
            // leak into later cards.
            float k = mul;
            mul = k * appear;
            renderCard(g, mods.get(i), cx, cy, cw);
            mul = k;
        }
        unscissor(g);

        // Scrollbar, only when there's somewhere to scroll.
        if (gridContent > bottom - top)
        {
            int view = bottom - top;
            // The thumb is proportional to view/content, with a minimum of 16 px. For example, a
            // 200 px view over 800 px of content gives a 50 px thumb.
            int bh = Math.max(16, view * view / gridContent);
            int by = top + Math.round((view - bh) * (scroll / Math.max(1, gridContent - view)));
            Draw.rect(g, wx + ww - 8, by, wx + ww - 5, by + bh, 1.5F, c(lineC));
        }

        mul = keep;
    }

    private void renderCard(GuiGraphics g, Module m, float x, float y, float w)
    {
        boolean hov = hovered(x, y, x + w, y + CARD_H);
        float hv = hoverAnim.get(m, hov, 16F);
        float on = anim.get(m.id + "#on", m.enabled() && m.toggleable, 14F);

        Draw.rect(g, x, y, x + w, y + CARD_H, 12F, c(cardC));
        if (on > 0.01F) Draw.rect(g, x, y, x + w, y + CARD_H, 12F, c(Anim.fade(onC, on)));
        if (hv > 0.01F) Draw.rect(g, x, y, x + w, y + CARD_H, 12F, c(Anim.fade(hoverC, hv)));

        // A 1-px border so adjacent cards separate even when their fills are close in tone.
        Draw.outline(g, x, y, x + w, y + CARD_H, 12F, c(lineC));

        // Category glyph at double size.
        g.pose().pushPose();
        g.pose().translate(Math.round(x + w / 2F - 9), Math.round(y + 10), 0);
        g.pose().scale(2, 2, 1);
        int icon = Anim.lerpColor(dimC, Anim.lerpColor(softC, WHITE, on), Math.max(on, hv));
        Icons.category(g, m.category, 0, 0, c(icon));
        g.pose().popPose();

        String name = fit(Lang.get(m.nameKey()), FS, w - 14);
        text(g, name, x + (w - tw(name, FS)) / 2F, y + 33,
            Anim.lerpColor(softC, WHITE, Math.max(on, hv * 0.5F)));

        // The strip along the bottom shows the state, or "settings" for modules without a toggle.
        float sx1 = x + 7, sx2 = x + w - 7, sy1 = y + CARD_H - 21, sy2 = y + CARD_H - 7;
        boolean stripHov = hovered(sx1, sy1, sx2, sy2);
        String state = !m.toggleable ? Lang.get("overdose.menu.settings_btn")
            : Lang.get(m.enabled() ? "overdose.menu.enabled" : "overdose.menu.disabled");
        Draw.rect(g, sx1, sy1, sx2, sy2, 7, c(Anim.fade(textC, stripHov ? 0.08F : 0.05F)));
        if (on > 0.01F) Draw.rect(g, sx1, sy1, sx2, sy2, 7, c(Anim.fade(onStrong, on)));
        text(g, state, (sx1 + sx2 - tw(state, FS_SMALL)) / 2F, sy1 + 3.5F, FS_SMALL,
            Anim.lerpColor(mutedC, WHITE, on), SmoothFont.Weight.MEDIUM);

        boolean hasSettings = !visibleSettings(m).isEmpty();
        if (hasSettings && m.toggleable)
        {
            // A quiet three-dot affordance in the corner for "has settings".
            boolean dots = hovered(x + w - 20, y + 2, x + w - 2, y + 18);
            int dc = c(dots ? WHITE : Anim.lerpColor(dimC, mutedC, hv));
            for (int d = 0; d < 3; d++)
                Draw.circle(g, x + w - 15 + d * 3.5F, y + 10, 0.9F, dc);
        }

        hit(x, y, x + w, y + CARD_H, (mx, my, b) ->
        {
            // Right-click or the corner dots open settings; left-click toggles.
            boolean dotsClick = hasSettings && mx >= x + w - 20 && my < y + 18;
            if (b == 1 || dotsClick || !m.toggleable)
            {
                // Modules with no toggle open their page on any click.
                if (hasSettings || !m.toggleable) openPage(m);
            }
            else if (b == 0)
            {
                m.toggle();
                Config.markDirty();
            }
        });
    }

    /* ── Module settings page ───────────────────────────────────────────────── */

    private void openPage(Module m)
    {
        page = m;
        pageScroll = pageScrollTarget = 0;
        picking = null;
    }

    private void renderPage(GuiGraphics g, Module m, float pt)
    {
        float keep = mul;
        mul = keep * pt;
        int shift = Math.round((1 - pt) * 30);

        int x1 = wx + 14 + shift, x2 = wx + ww - 14 + shift;
        int top = gridTop(), bottom = gridBottom();

        // The page's header row is clipped to its own strip so it can't draw over the
        // window header while sliding in.
        scissor(g, wx + 10, top - 2, wx + ww - 10, top + 26);

        /* Header row: back, then title. */
        String back = "\u2039 " + Lang.get("overdose.menu.back");
        float bw = tw(back, FS) + 16;
        chip(g, back, x1, top, bw, 17, false, "back", (mx, my, b) -> page = null);

        text(g, Lang.get(m.nameKey()), x1 + bw + 10, top + 1, 10F, textC, SmoothFont.Weight.SEMIBOLD);
        String desc = Lang.get(m.nameKey() + ".desc");
        // Lang.get appears to return the key itself when there is no entry, so a result still
        // ending in ".desc" is treated as having no description.
        if (!desc.endsWith(".desc"))
            text(g, fit(desc, FS_SMALL, x2 - x1 - bw - 70), x1 + bw + 10, top + 13, FS_SMALL, mutedC, SmoothFont.Weight.MEDIUM);

        if (m.toggleable)
        {
            float t = anim.get(m.id + "#on", m.enabled(), 14F);
            pill(g, x2 - 30, top + 3, 26, 13, t);
            hit(x2 - 34, top, x2, top + 18, (mx, my, b) -> { m.toggle(); Config.markDirty(); });
        }

        unscissor(g);

        // Hairline under the page header.
        int listTop = top + 30;
        Draw.fillGui(g, Math.max(x1, wx + 14), listTop - 6, Math.min(x2, wx + ww - 14), listTop - 5, c(lineC));

        // Settings are laid out in two columns once the page is wide enough.
        List<Setting<?>> list = visibleSettings(m);
        // Column heights are tracked per column. Settings go round-robin (i % cols), not to the
        // shortest column, so the two passes below must use the same order.
        int cols = (x2 - x1) >= 420 ? 2 : 1;
        int colW = (x2 - x1 - GAP * 2 * (cols - 1)) / cols;
        int[] y = new int[cols];
        int view = bottom - listTop;

        // Measure first so the scrollbar knows the real height.
        for (int i = 0; i < list.size(); i++)
            y[i % cols] += settingHeight(list.get(i), colW - 16) + 4;
        pageContent = 0;
        for (int h : y) pageContent = Math.max(pageContent, h);

        pageScrollTarget = Math.max(0, Math.min(pageScrollTarget, Math.max(0, pageContent - view)));
        pageScroll = Anim.approach(pageScroll, pageScrollTarget, 16F, anim.dt());

        scissor(g, x1 - 2, listTop - 2, x2 + 2, bottom);

        if (list.isEmpty())
            text(g, Lang.get("overdose.menu.no_settings"), x1, listTop + 4, mutedC);

        // The per-column offsets were used for measuring above and are reset so the drawing pass
        // lays out from the top again.
        java.util.Arrays.fill(y, 0);
        for (int i = 0; i < list.size(); i++)
        {
            int col = i % cols;
            Setting<?> s = list.get(i);
            int h = settingHeight(s, colW - 16);
            int sx = x1 + col * (colW + GAP * 2);
            float sy = listTop + y[col] - pageScroll;

            float hv = hoverAnim.get(s, hovered(sx, sy, sx + colW, sy + h), 16F);
            Draw.rect(g, sx, sy, sx + colW, sy + h, 8, c(cardC));
            if (hv > 0.01F) Draw.rect(g, sx, sy, sx + colW, sy + h, 8, c(Anim.fade(hoverC, hv)));
            renderSetting(g, s, sx + 8, Math.round(sy) + 3, colW - 16);
            y[col] += h + 4;
        }
        unscissor(g);

        mul = keep;
    }

    private int settingHeight(Setting<?> s, int w)
    {
        if (s instanceof Setting.Num) return 28;
        if (s instanceof Setting.Choice ch) return 20 + chipRows(ch, w) * 15;
        return 20;
    }

    /**
     * Where a choice's options go, as {row, x, width} triples, wrapping so that a
     * long list of options can't run off the edge of the column.
     */
    private int[][] chipLayout(Setting.Choice ch, int w)
    {
        int[][] out = new int[ch.options.length][3];
        int row = 0, cx = 0;
        for (int i = 0; i < ch.options.length; i++)
        {
            int cw = Math.min(w, Math.round(tw(Lang.get("overdose.option." + ch.options[i]), FS_SMALL)) + 14);
            // A chip wraps only when its row already has something (cx > 0), so a single over-wide
            // chip still gets its own row. Its width is capped at w above.
            if (cx > 0 && cx + cw > w) { row++; cx = 0; }
            out[i] = new int[] { row, cx, cw };
            cx += cw + 4;
        }
        return out;
    }

    private int chipRows(Setting.Choice ch, int w)
    {
        int[][] l = chipLayout(ch, w);
        // With no options this returns zero rows. Otherwise the row count is the last chip's row
        // index plus one.
        return l.length == 0 ? 0 : l[l.length - 1][0] + 1;
    }

    private void renderSetting(GuiGraphics g, Setting<?> s, int x, int y, int w)
    {
        String label = Lang.get("overdose.setting." + s.id);

        if (s instanceof Setting.Bool b)
        {
            float t = anim.get(b, b.on(), 14F);
            text(g, fit(label, FS, w - 30), x, y + 3.5F, Anim.lerpColor(mutedC, softC, t));
            pill(g, x + w - 20, y + 3.5F, 20, 10, t);
            hit(x - 8, y - 3, x + w + 8, y + 20 - 3, (mx, my, bt) -> { b.toggle(); b.changed(); Config.markDirty(); });
        }
        else if (s instanceof Setting.Num n)
        {
            // Value pill on the right, label on the left, thin track under it.
            String v = n.display();
            float valW = tw(v, FS_SMALL) + 10;
            text(g, fit(label, FS, w - valW - 6), x, y + 2, softC);
            Draw.rect(g, x + w - valW, y + 1, x + w, y + 12, 5.5F, c(onStrong));
            text(g, v, x + w - valW + 5, y + 3, FS_SMALL, WHITE, SmoothFont.Weight.SEMIBOLD);

            // This assumes max > min; if they were equal, the division would give NaN.
            float t = (float) ((n.get().doubleValue() - n.min) / (n.max - n.min));
            float shown = anim.to(n, t, 18F);

            float ty = y + 18;
            Draw.rect(g, x, ty, x + w, ty + 3, 1.5F, c(trackC));
            Draw.gradientH(g, x, ty, x + Math.max(3, w * shown), ty + 3, 1.5F, c(acc), c(acc2));
            float k = hoverAnim.get(n, hovered(x - 4, y + 12, x + w + 4, y + 25) || dragging == n, 18F);
            Draw.circle(g, x + w * shown, ty + 1.5F, 3.6F + k * 0.8F, c(WHITE));

            // Carries the slider itself so the mouse wheel can adjust it.
            hits.add(new Hit(x - 6, y + 10, x + w + 6, y + 26, clipX1, clipY1, clipX2, clipY2,
                (mx, my, bt) -> { dragging = n; dragX = x; dragW = w; applyDrag(mx); }, n));
        }
        else if (s instanceof Setting.Choice ch)
        {
            // Options wrap onto further rows so they stay inside the card.
            text(g, fit(label, FS, w), x, y + 2, softC);
            int[][] layout = chipLayout(ch, w);
            for (int i = 0; i < ch.options.length; i++)
            {
                float cx = x + layout[i][1], cy = y + 15 + layout[i][0] * 15;
                float cw = layout[i][2];
                // The animation keys include the setting's identity hash, so two Choice settings
                // with the same option names animate independently.
                float t = anim.get(ch.options[i] + "@" + System.identityHashCode(ch), ch.index() == i, 16F);
                float hv = hoverAnim.get(ch.options[i] + "#h" + System.identityHashCode(ch), hovered(cx, cy, cx + cw, cy + 12), 16F);
                Draw.rect(g, cx, cy, cx + cw, cy + 12, 6, c(Anim.fade(textC, 0.05F)));
                if (hv > 0.01F) Draw.rect(g, cx, cy, cx + cw, cy + 12, 6, c(Anim.fade(hoverC, hv)));
                if (t > 0.01F) Draw.rect(g, cx, cy, cx + cw, cy + 12, 6, c(Anim.fade(onStrong, t)));
                String o = fit(Lang.get("overdose.option." + ch.options[i]), FS_SMALL, cw - 6);
                text(g, o, cx + (cw - tw(o, FS_SMALL)) / 2F, cy + 2.5F, FS_SMALL,
                    Anim.lerpColor(mutedC, WHITE, Math.max(t, hv * 0.6F)), SmoothFont.Weight.MEDIUM);
                String opt = ch.options[i];
                hit(cx, cy, cx + cw, cy + 12, (mx, my, bt) -> { ch.set(opt); ch.changed(); Config.markDirty(); });
            }
        }
        else if (s instanceof Setting.Color col)
        {
            text(g, fit(label, FS, w - 24), x, y + 3.5F, softC);
            float sx = x + w - 7, sy = y + 8;
            boolean hov = hovered(x - 8, y - 3, x + w + 8, y + 20 - 3);
            // The swatch ring grows on hover and while its picker is open.
            Draw.circle(g, sx, sy, (hov || picking == col) ? 6.2F : 5.8F, c(Anim.fade(WHITE, 0.85F)));
            Draw.circle(g, sx, sy, 4.6F, c(col.argb() | 0xFF000000));
            hit(x - 8, y - 3, x + w + 8, y + 20 - 3, (mx, my, bt) -> openPicker(col, x + w + 14, y - 10));
        }
    }

    /* ── HSV picker ─────────────────────────────────────────────────────────── */

    private static final int[] QUICK = {-8626945, -11567617, -12723049, -10166, -38037, -1249546};
    private static final int   PK_W = 136, PK_H = 118;
    private static final int   SQ = 96, SQH = 76;

    private void openPicker(Setting.Color col, float x, float y)
    {
        // Clicking the same swatch again toggles the picker closed.
        if (picking == col) { picking = null; return; }
        picking = col;
        float[] hsb = java.awt.Color.RGBtoHSB((col.argb() >> 16) & 0xFF, (col.argb() >> 8) & 0xFF, col.argb() & 0xFF, null);
        hue = hsb[0]; sat = hsb[1]; val = hsb[2];
        pickX = x; pickY = y;
    }

    private boolean inPicker(double mx, double my)
    {
        return picking != null && mx >= pickX && mx < pickX + PK_W && my >= pickY && my < pickY + PK_H;
    }

    private void applyPicked()
    {
        // Alpha is forced opaque, and only the RGB bits from HSBtoRGB are kept.
        picking.set(0xFF000000 | (java.awt.Color.HSBtoRGB(hue, sat, val) & 0xFFFFFF));
        Config.markDirty();
    }

    private void renderPicker(GuiGraphics g)
    {
        // The requested position can lie off-screen (withTheme passes x = 2000), so it is clamped
        // to keep the whole panel at least 8 px inside the view. The clamped value is stored back,
        // so later hit tests and drags use the same position.
        pickX = Math.max(8, Math.min(pickX, vw - PK_W - 8));
        pickY = Math.max(8, Math.min(pickY, vh - PK_H - 8));
        float x = pickX, y = pickY;
        mul = open;

        Draw.shadow(g, x, y, x + PK_W, y + PK_H, 12F, 10, 0.6F);
        Draw.gradientV(g, x, y, x + PK_W, y + PK_H, 12F, c(winTop | 0xFF000000), c(winBottom | 0xFF000000));
        Draw.outline(g, x, y, x + PK_W, y + PK_H, 12F, c(lineC));

        float sx = x + 8, sy = y + 8;

        // Saturation/value square and the hue bar, batched into one draw.
        int pure = 0xFF000000 | java.awt.Color.HSBtoRGB(hue, 1F, 1F);
        Draw.beginBatch(g, false);
        Draw.cornerBox(sx, sy, sx + SQ, sy + SQH, WHITE, pure, WHITE, pure);
        Draw.gradientBox(sx, sy, sx + SQ, sy + SQH, 0x00000000, 0xFF000000);
        for (int s = 0; s < 6; s++)
        {
            float y1 = sy + SQH * s / 6F, y2 = sy + SQH * (s + 1) / 6F;
            Draw.gradientBox(sx + SQ + 6, y1, sx + SQ + 16, y2,
                0xFF000000 | java.awt.Color.HSBtoRGB(s / 6F, 1F, 1F),
                0xFF000000 | java.awt.Color.HSBtoRGB((s + 1) / 6F, 1F, 1F));
        }
        Draw.endBatch(g);

        // Cursors.
        float cursorX = sx + sat * SQ, cursorY = sy + (1 - val) * SQH;
        Draw.circle(g, cursorX, cursorY, 3.5F, WHITE);
        Draw.circle(g, cursorX, cursorY, 2.3F, 0xFF000000 | java.awt.Color.HSBtoRGB(hue, sat, val));
        float hy = sy + hue * SQH;
        Draw.rect(g, sx + SQ + 4.5F, hy - 1.5F, sx + SQ + 17.5F, hy + 1.5F, 1.5F, WHITE);

        // Hex readout and swatch, then presets along the bottom.
        int argb = 0xFF000000 | java.awt.Color.HSBtoRGB(hue, sat, val);
        Draw.rect(g, sx, sy + SQH + 8, sx + 22, sy + SQH + 20, 5, argb);
        text(g, String.format("#%06X", argb & 0xFFFFFF), sx + 28, sy + SQH + 10, FS_SMALL, softC, SmoothFont.Weight.MEDIUM);

        for (int i = 0; i < QUICK.length; i++)
            Draw.circle(g, x + PK_W - 12 - (5 - i) * 11, sy + SQH + 14, 4, QUICK[i]);

        // One hit rectangle covering the whole view: a click outside the picker closes
        // it, and a click inside never falls through to the settings behind it.
        hits.add(new Hit(0, 0, vw, vh, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
            (cx, cy, b) ->
        {
            // The bounds checks below use the sx, sy, x captured from this frame's clamped
            // position; dragPicker recomputes them from pickX/pickY, which hold the same clamped
            // values.
            if (!inPicker(cx, cy)) { picking = null; return; }
            if (cx >= sx && cx < sx + SQ && cy >= sy && cy < sy + SQH) pickDrag = 1;
            else if (cx >= sx + SQ + 4 && cx < sx + SQ + 18 && cy >= sy && cy < sy + SQH) pickDrag = 2;
            else
            {
                for (int i = 0; i < QUICK.length; i++)
                {
                    float qx = x + PK_W - 12 - (5 - i) * 11, qy = sy + SQH + 14;
                    if (Math.abs(cx - qx) < 5 && Math.abs(cy - qy) < 5)
                    {
                        float[] hsb = java.awt.Color.RGBtoHSB((QUICK[i] >> 16) & 255, (QUICK[i] >> 8) & 255, QUICK[i] & 255, null);
                        hue = hsb[0]; sat = hsb[1]; val = hsb[2];
                        applyPicked();
                    }
                }
                return;
            }
            dragPicker(cx, cy);
        }, null));

        pickerDrawn = true;
    }

    private void dragPicker(double mx, double my)
    {
        float sx = pickX + 8, sy = pickY + 8;
        if (pickDrag == 1)
        {
            sat = (float) Math.max(0, Math.min(1, (mx - sx) / SQ));
            val = (float) Math.max(0, Math.min(1, 1 - (my - sy) / SQH));
        }
        else if (pickDrag == 2)
        {
            // Hue is capped just below 1 because HSB hue 1.0 wraps to the same red as 0. That
            // would snap the hue bar cursor from bottom to top while dragging.
            hue = (float) Math.max(0, Math.min(0.999, (my - sy) / SQH));
        }
        applyPicked();
    }

    /* ── Dragging and input ─────────────────────────────────────────────────── */

    private void applyDrag(double mx)
    {
        double t = Math.max(0, Math.min(1, (mx - dragX) / dragW));
        dragging.set(dragging.min + t * (dragging.max - dragging.min));
        dragging.changed();
        Config.markDirty();
    }

    // Input arrives in host pixels; the layout lives in virtual ones. Scale once, here,
    // and everything below behaves exactly as if the window were the only size there is.

    @Override
    public boolean mouseClicked(double gx, double gy, int button)
    {
        if (closing) return true;
        double mx = gx / ui, my = gy / ui;
        // Any click first drops search focus. A click on the search box sets it again through its
        // own hit.
        searchFocused = false;

        // Front to back.
        for (int i = hits.size() - 1; i >= 0; i--)
        {
            Hit h = hits.get(i);
            if (h.contains(mx, my))
            {
                // The first hit that contains the point wins; hits added later were drawn on top,
                // so scanning backwards gives the frontmost one. Returning here also means one
                // click never reaches two handlers.
                h.click.run(mx, my, button);
                return true;
            }
        }
        // Clicking the dimmed area outside the panel closes it.
        if (!in(mx, my, wx, wy, wx + ww, wy + wh)) onClose();
        return true;
    }

    @Override
    public boolean mouseDragged(double gx, double gy, int button, double dx, double dy)
    {
        double mx = gx / ui, my = gy / ui;
        if (pickDrag != 0 && picking != null) { dragPicker(mx, my); return true; }
        if (dragging != null) { applyDrag(mx); return true; }
        return super.mouseDragged(gx, gy, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double gx, double gy, int button)
    {
        dragging = null;
        pickDrag = 0;
        return super.mouseReleased(gx, gy, button);
    }

    @Override
    public boolean mouseScrolled(double gx, double gy, double sx, double sy)
    {
        double mx = gx / ui, my = gy / ui;
        // Scrolling over the picker does nothing behind it.
        if (picking != null && inPicker(mx, my)) return true;
        // A slider under the cursor takes the wheel and steps its value.
        for (int i = hits.size() - 1; i >= 0; i--)
        {
            Hit h = hits.get(i);
            if (h.slider != null && h.contains(mx, my))
            {
                // Each wheel notch moves the value by one step in the wheel's direction. Range
                // limits, if any, are left to set().
                h.slider.set(h.slider.get().doubleValue() + Math.signum(sy) * h.slider.step);
                h.slider.changed();
                Config.markDirty();
                return true;
            }
        }
        // The wheel scrolls the settings page when one is open, and the module grid otherwise; the
        // step sizes differ, 28 vs 32 px per notch.
        if (page != null) pageScrollTarget -= (float) sy * 28;
        else scrollTarget -= (float) sy * 32;
        return true;
    }

    /*
     * Esc closes the picker first, then leaves the search box, then the settings page.
     * Enter in the search box toggles the only match. Ctrl+F focuses the search.
     */
    @Override
    public boolean keyPressed(int key, int scan, int mods)
    {
        // The picker is closed first, so Escape only ever undoes one layer at a time.
        if (key == GLFW.GLFW_KEY_ESCAPE && picking != null) { picking = null; return true; }

        if (searchFocused)
        {
            // With Ctrl held, Backspace clears the whole query instead of one character.
            if (key == GLFW.GLFW_KEY_BACKSPACE && !query.isEmpty()) { query = hasControlDown() ? "" : query.substring(0, query.length() - 1); listChanged(); return true; }
            if (key == GLFW.GLFW_KEY_ENTER) // enter: toggle the only match
            {
                List<Module> found = visibleModules();
                if (found.size() == 1 && found.get(0).toggleable)
                {
                    found.get(0).toggle();
                    Config.markDirty();
                }
                return true;
            }
            // Escape in the search box leaves the box. It also clears the query, so the full list
            // comes back.
            if (key == GLFW.GLFW_KEY_ESCAPE) { searchFocused = false; if (!query.isEmpty()) { query = ""; listChanged(); } return true; }
        }
        if (key == GLFW.GLFW_KEY_ESCAPE && page != null) { page = null; return true; }    // esc goes back before it closes
        // The menu keybind is ignored while typing, so its key can still appear in a query.
        if (!searchFocused && Keybinds.MENU.matches(key, scan)) { onClose(); return true; }
        // Ctrl+F also leaves the settings page, so the search results are visible.
        if (hasControlDown() && key == GLFW.GLFW_KEY_F) { searchFocused = true; page = null; picking = null; return true; }
        return super.keyPressed(key, scan, mods);
    }

    /** Typing a letter or digit anywhere starts a search. */
    @Override
    public boolean charTyped(char ch, int mods)
    {
        if (!searchFocused)
        {
            // Only letters and digits start a search when unfocused. Other keys are returned
            // unhandled.
            if (!Character.isLetterOrDigit(ch)) return false;
            searchFocused = true;
            page = null;
            picking = null;
        }
        // The query is capped at 32 characters, and control characters below space are dropped.
        if (query.length() < 32 && ch >= 32) { query = query + ch; listChanged(); }
        return true;
    }

    private void listChanged()
    {
        listChangedAt = System.currentTimeMillis();
        // Filtering changes the list, so the grid jumps back to the top instead of easing there.
        scrollTarget = 0;
        scroll = 0;
    }

    /**
     * Starts the close animation; render() saves the config and leaves once it finishes.
     */
    @Override
    public void onClose()
    {
        closing = true;
        searchFocused = false;
        picking = null;
    }

    /* ── Entry points ───────────────────────────────────────────────────────── */

    public static void open() { Minecraft.getInstance().setScreen(new MenuScreen()); }

    public static MenuScreen withModule(Module m) { MenuScreen s = new MenuScreen(); s.openPage(m); return s; }

    public static MenuScreen withTheme()
    {
        MenuScreen s = new MenuScreen();
        s.openPage(MenuTheme.INSTANCE);
        // Open the accent picker straight away.
        s.openPicker(MenuTheme.INSTANCE.accent, 2000, 120);
        return s;
    }
}
