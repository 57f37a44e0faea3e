package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;

/** Список включённых модулей: маленькие плавные «пилюли», выезжают при переключении. */
public final class ModuleListHud extends HudModule {

    private static final float SIZE = 8f;
    private static final int ROW_H = 11;
    private static final int GAP = 1;
    private static final float BAR = 1.5f;
    /** Горизонтальный внутренний отступ текста. */
    private static final float PAD = 4f;

    /** Живое состояние модуля в списке: имя + плавное появление/исчезновение.
     *  Имя кэшируется вместе со своей шириной. */
    private static final class Entry {
        /**
         * Starts empty so the first setName always measures the width.
         */
        String name = "";
        float textW;
        float anim;      // 0..1, прогресс появления
        boolean on;

        /**
         * Pill width is text plus padding on both sides plus the accent bar.
         */
        float pillW() { return 2 * PAD + textW + BAR; }

        void setName(String n) {
            // Width is only remeasured when the name changes, since measuring every frame is
            // wasted work.
            if (!n.equals(name)) {
                name = n;
                textW = SmoothFont.width(n, SIZE, SmoothFont.Weight.MEDIUM);
            }
        }
    }

    private final Map<Module, Entry> entries = new HashMap<>();
    // Переиспользуемые списки: HUD рисуется каждый кадр, коллекция не должна
    // аллоцировать.
    private final List<Entry> visible = new ArrayList<>();
    private final List<Entry> sample = new ArrayList<>();
    /**
     * Frame time is measured from the last stepped collect only.
     */
    private long lastFrame = System.nanoTime();

    public ModuleListHud() {
        super("arraylist", false, 1, 0.12);
        background.set(false);    // у списка свои пилюли, подложка не нужна
        // Hides the background setting so it cannot be turned back on.
        background.visibleIf(() -> false);
    }

    /** HUD-модули и сам список в перечень не входят. */
    private boolean candidate(Module m) {
        // Only toggleable, non-HUD modules other than this list are listed.
        return m != this && m.toggleable && m.category != Module.Category.HUD;
    }

    /** Видимые сейчас строки. {@code step} = обновить анимацию появления
     *  (ровно один раз за кадр отрисовки); width()/height()/hasContent()
     *  зовут collect с {@code step=false} — только снимок состояния. */
    private List<Entry> collect(boolean preview, boolean step) {
        visible.clear();
        if (preview) {
            // The preview sample is built once and kept fully shown.
            if (sample.isEmpty()) for (String s : SAMPLE) {
                Entry e = new Entry();
                e.setName(s);
                e.anim = 1f;
                sample.add(e);
            }
            visible.addAll(sample);
        } else {
            long now = System.nanoTime();
            // dt is capped at 0.1 s so a long pause does not finish an animation in one jump.
            float dt = Math.min(0.1f, (now - lastFrame) / 1e9f);
            // Only the render pass advances the clock; size queries must not eat the frame time.
            if (step) lastFrame = now;
            for (Module m : Modules.all()) {
                if (!candidate(m)) continue;
                Entry e = entries.get(m);
                if (e == null) {
                    // A module first seen disabled gets no entry, so it never slides out at
                    // startup.
                    if (!m.enabled()) continue;   // выключенные никогда не висят как шлейф
                    e = new Entry();
                    entries.put(m, e);
                }
                e.on = m.enabled();
                // Animation advances only when stepping; snapshot calls read the current value.
                if (step) e.anim = Anim.approach(e.anim, e.on ? 1f : 0f, 12f, dt);
                // Fully hidden disabled entries are skipped but kept in the map, so re-enabling
                // animates from 0.
                if (!e.on && e.anim <= 0f) continue;  // уехал, слот свободен
                e.setName(Lang.get(m.nameKey()));
                visible.add(e);
            }
        }
        if (sort.is("alphabet")) {
            visible.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        } else {   // length — самые длинные сверху
            visible.sort((a, b) -> {
                int c = Float.compare(b.textW, a.textW);
                // Equal widths fall back to name order so rows do not swap between frames.
                return c != 0 ? c : a.name.compareToIgnoreCase(b.name);
            });
        }
        return visible;
    }

    /** Пустой список не рисуем. */
    @Override
    public boolean hasContent() { return !collect(false, false).isEmpty(); }

    @Override
    public int width() {
        float w = 0;
        for (Entry e : collect(previewing, false)) w = Math.max(w, e.pillW());
        return (int) Math.ceil(w);
    }

    @Override
    public int height() {
        float h = 0;
        for (Entry e : collect(previewing, false)) h += (ROW_H + GAP) * Anim.easeOut(e.anim);
        // The last row's trailing gap is dropped; at least one row's height is reported even when
        // empty.
        return Math.max(ROW_H, Math.round(h - GAP));
    }

    private final Setting.Choice sort = add(new Setting.Choice("sort", "length",
            "length", "alphabet"));
    private final Setting.Choice align = add(new Setting.Choice("align", "right",
            "right", "left"));

    @Override
    public void render(GuiGraphics g, boolean preview) {
        List<Entry> list = collect(preview, true);
        // Правый край держим по max габариту: иначе при уходе самой длинной
        // строки весь список скакал бы, перепрыгнув на новую максимальную.
        boolean right = align.is("right");
        // Width is taken over all visible rows so the right edge stays put as the longest one
        // leaves.
        int total = width();
        int accent = HudStyle.accent() | 0xFF000000;
        float y = 0;
        for (Entry e : list) {
            float k = Anim.easeOut(e.anim);
            float w = e.pillW();
            // A hidden pill slides by its own width plus 6 pixels, fully off its side at k = 0.
            float slide = (1f - k) * (w + 6);
            float x = right ? total - w + slide : -slide;
            // Nearly invisible pills are not drawn but still reserve their shrinking height.
            if (k > 0.01f) {
                Draw.rect(g, x, y, x + w, y + ROW_H, 3f,
                        Anim.fade(HudStyle.background(), k));
                if (right) {
                    Draw.rect(g, x + w - BAR - 0.5f, y + 1.5f, x + w - 0.5f,
                            y + ROW_H - 1.5f, BAR / 2, Anim.fade(accent, k));
                    SmoothFont.draw(g, e.name, x + PAD, y + 1.25f, SIZE,
                            Anim.fade(HudStyle.text(), k), SmoothFont.Weight.MEDIUM);
                } else {
                    Draw.rect(g, x + 0.5f, y + 1.5f, x + 0.5f + BAR,
                            y + ROW_H - 1.5f, BAR / 2, Anim.fade(accent, k));
                    SmoothFont.draw(g, e.name, x + PAD + BAR, y + 1.25f, SIZE,
                            Anim.fade(HudStyle.text(), k), SmoothFont.Weight.MEDIUM);
                }
            }
            y += (ROW_H + GAP) * k;   // высота строки ужимается по ходу анимации
        }
    }

    private static final String[] SAMPLE = {
            "Zoom", "Fullbright", "Toggle Sprint/Sneak", "Motion Blur"};
}
