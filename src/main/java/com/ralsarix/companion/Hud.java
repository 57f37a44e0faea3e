package com.ralsarix.companion;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.HudEditorScreen;
import com.ralsarix.companion.hud.HudCache;
import com.ralsarix.companion.hud.HudStyle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * HUD-модули рисуются каждый в своей позиции `fx`/`fy` от размера GUI и со
 * своим масштабом.
 */
public final class Hud {

    private Hud() {
    }

    public static void render(GuiGraphics g) {
        Minecraft mc = Minecraft.getInstance();
        // The debug overlay check hides the HUD while F3 is shown.
        if (!Config.hudVisible || mc.options.hideGui || mc.getDebugOverlay().showDebugScreen()) {
            // HUD скрыт, GUI скрыт или открыт F3 — не рисуем
            return;
        }
        // В редакторе рисует сам редактор — иначе двоится
        if (mc.screen instanceof HudEditorScreen) {
            return;
        }
        // Кэш: если HudCache отрисовал кадр, прямой рендер не нужен
        if (HudStyle.INSTANCE.cache.on()
                && HudCache.render(g, () -> drawAll(g), HudStyle.INSTANCE.cacheFps.i())) {
            return;
        }
        drawAll(g);
    }

    /** Прогон модулей — его вызывает и HudCache, и прямой рендер. */
    private static void drawAll(GuiGraphics g) {
        for (HudModule m : Modules.hud()) {
            if (!m.enabled()) {
                continue;
            }
            try {
                // Модуль без содержимого пропускаем
                if (!m.hasContent()) {
                    continue;
                }
                draw(g, m, false);
            } catch (RuntimeException e) {
                // Ошибка модуля не валит игру: модуль выключается
                System.out.println("[Overdose] HUD " + m.id + " выключен из-за ошибки: " + e);
                // The disable is not marked dirty, so it is saved only along with the next config
                // change.
                m.setEnabled(false);
            }
        }
    }

    public static void draw(GuiGraphics g, HudModule m, boolean preview) {
        // Set before rendering so the module knows whether it is drawn as a preview.
        m.previewing = preview;
        int x = m.screenX(g.guiWidth());
        int y = m.screenY(g.guiHeight());
        // Push/pop isolates this module's translate and scale from the next one; width and height
        // are in unscaled units.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(m.scale, m.scale, 1f);
        int w = m.width();
        int h = m.height();
        if (m.background.on()) {
            Draw.rect(g, 0, 0, w, h, HudStyle.radius(), HudStyle.background());
            if (HudStyle.INSTANCE.accentBar.on()) {
                Draw.rect(g, 0, 2, 1.5f, h - 2, 0.75f, HudStyle.accent());
            }
        }
        // Popped even when render throws, so a failing module does not move the ones after it.
        try {
            m.render(g, preview);
        } finally {
            g.pose().popPose();
        }
    }
}
