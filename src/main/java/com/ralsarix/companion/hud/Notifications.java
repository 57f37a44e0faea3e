package com.ralsarix.companion.hud;

import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.SmoothFont;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Всплывающие уведомления о включении/выключении модулей
 * (в правом нижнем углу). Живёт в слое внутриигрового HUD.
 */
public final class Notifications extends Module {

    public static Notifications INSTANCE;

    public final Setting.Num duration = add(new Setting.Num("notify_duration", 2.0, 1.0, 6.0, 0.5, " с"));

    /**
     * One popup. slide and y are animation state that render() mutates each frame.
     */
    private static final class Toast {
        final String title;
        final boolean on;
        /**
         * Wall-clock birth time, compared with the duration in milliseconds.
         */
        final long born = System.currentTimeMillis();
        /** 0 — в ряду, 1 — ушло за правый край; y — плавно переезжает к своему слоту. */
        float slide = 1f, y = -1f;

        Toast(String title, boolean on) {
            this.title = title;
            this.on = on;
        }
    }

    private static final List<Toast> TOASTS = new ArrayList<>();
    private static long lastFrame = System.nanoTime();

    public Notifications() {
        super("notifications", Category.HUD, true);
        INSTANCE = this;
    }

    public static void moduleToggled(Module m) {
        // The module's own toggle and non-toggleable modules produce no popup.
        if (INSTANCE == null || !INSTANCE.enabled() || m == INSTANCE || !m.toggleable) return;
        var mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return; // только в мире и без меню

        // свежее тумблирование того же модуля схлопывает предыдущее
        TOASTS.removeIf(t -> t.title.equals(Lang.get(m.nameKey())));
        // Matching is by localized title, so modules sharing a translated name replace each
        // other's popup.
        TOASTS.add(new Toast(Lang.get(m.nameKey()), m.enabled()));
        while (TOASTS.size() > 5) TOASTS.remove(0); // защита от флуда при burst-тумблах
    }

    public static void render(GuiGraphics g) {
        long nowNs = System.nanoTime();
        // The frame delta is capped at 0.1 s so a stall does not make animations jump. lastFrame
        // updates even when the list is empty, so the first popup after idle does not get a huge
        // delta.
        float dt = Math.min(0.1f, (nowNs - lastFrame) / 1e9f);
        lastFrame = nowNs;
        if (TOASTS.isEmpty() || INSTANCE == null) return;

        long now = System.currentTimeMillis();
        // Seconds to milliseconds: 2.5 gives 2500.
        long life = Math.round(INSTANCE.duration.get().doubleValue() * 1000);
        int sw = g.guiWidth(), sh = g.guiHeight();
        float size = 8.5f, h = 22f, gap = 4f;
        int accent = HudStyle.accent() | 0xFF000000;
        float slot = 0;

        // Iterating backward lets remove(i) skip nothing. The newest popup gets slot 0, the lowest
        // on screen.
        for (int i = TOASTS.size() - 1; i >= 0; i--) { // новые снизу
            Toast t = TOASTS.get(i);
            boolean leaving = now - t.born > life;
            // уходящее уезжает дальше за правый край, после чего удаляется
            t.slide = Anim.approach(t.slide, leaving ? 1.2f : 0f, leaving ? 9f : 14f, dt);
            float targetY = sh - 30 - slot * (h + gap);
            // y starts at -1, so a new popup snaps to its slot instead of sliding in.
            t.y = t.y < 0 ? targetY : Anim.approach(t.y, targetY, 14f, dt);
            // The popup approaches 1.2 but is removed past 1.15, so it is already off screen. A
            // removed popup frees its slot and the ones above slide down.
            if (leaving && t.slide >= 1.15f) {
                TOASTS.remove(i);
                continue;
            }

            String state = Lang.get(t.on ? "overdose.menu.enabled" : "overdose.menu.disabled");
            float w = Math.max(110f, SmoothFont.width(t.title, size, SmoothFont.Weight.SEMIBOLD)
                + SmoothFont.width(state, 7.5f, SmoothFont.Weight.MEDIUM) + 34f);
            // slide = 0 puts the right edge 8 px from the screen edge; slide = 1 shifts it right by
            // w + 12, fully past the edge.
            float x = sw - 8 - w + t.slide * (w + 12f);
            float y = t.y;
            // Alpha is 1 at slide = 0, 0 at slide = 1, and stays 0 beyond.
            float a = Math.max(0, 1f - Math.max(0, t.slide)); // гаснет, уезжая

            Draw.shadow(g, x, y, x + w, y + h, 8f, 6, 0.35f * a);
            Draw.gradientV(g, x, y, x + w, y + h, 8f, Anim.fade(0xFF23213A, 0.92f * a), Anim.fade(0xFF0C0C14, 0.95f * a));
            Draw.outline(g, x, y, x + w, y + h, 8f, Anim.fade(0xFFFFFFFF, 0.08f * a));
            Draw.circle(g, x + 12, y + h / 2f, 3.5f, Anim.fade(t.on ? accent : 0xFF5D6178, a)); // акцент = вкл / серый = выкл

            SmoothFont.draw(g, t.title, x + 21, y + 6.5f, size, Anim.fade(0xFFECEEF6, a), SmoothFont.Weight.SEMIBOLD);
            SmoothFont.draw(g, state, x + w - 9 - SmoothFont.width(state, 7.5f, SmoothFont.Weight.MEDIUM), y + 7.5f,
                7.5f, Anim.fade(t.on ? 0xFFC9C2F0 : 0xFF8B8FA8, a), SmoothFont.Weight.MEDIUM);

            // полоска таймера внизу
            float left = 1f - Math.min(1f, (float) (now - t.born) / life);
            if (left > 0) Draw.rect(g, x + 8, y + h - 3, x + 8 + (w - 16) * left, y + h - 2, 0.5f,
                Anim.fade(accent, 0.6f * a));
            slot++;
        }
    }
}
