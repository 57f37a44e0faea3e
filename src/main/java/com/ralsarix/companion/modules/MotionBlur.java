package com.ralsarix.companion.modules;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** Размытие движением: прошлый кадр смешивается с новым с весом
 *  strength/100 через константу блендинга (glBlendColor). */
public final class MotionBlur extends Module {

    /**
     * Set by the constructor; the static apply hook reads it.
     */
    public static MotionBlur INSTANCE;

    public final Setting.Num strength =
            add(new Setting.Num("blur_strength", 50, 10, 90, 5, "%"));

    private TextureTarget prev;
    /**
     * True when the history buffer holds no usable frame and blending must be skipped.
     */
    private boolean fresh = true;

    public MotionBlur() {
        super("motion_blur", Category.VISUAL, false);
        INSTANCE = this;
    }

    @Override
    protected void onEnable() { fresh = true; }

    /** Вызывается раз за кадр; при ошибке модуль выключается. */
    public static void apply() {
        MotionBlur m = INSTANCE;
        if (m == null || !m.enabled()) return;
        try {
            m.blend();
        } catch (RuntimeException e) {
            System.out.println("[Overdose] motion blur выключен: " + e);
            m.setEnabled(false);
        }
    }

    private void blend() {
        Minecraft mc = Minecraft.getInstance();
        RenderTarget main = mc.getMainRenderTarget();
        int w = main.width, h = main.height;
        if (prev == null) {
            // New buffers have no content, so the first frame is only stored.
            prev = new TextureTarget(w, h, false, Minecraft.ON_OSX);
            fresh = true;   // буфер пустой — смешивать прошлый кадр нельзя
        } else if (prev.width != w || prev.height != h) {
            prev.resize(w, h, Minecraft.ON_OSX);
            fresh = true;
        }
        if (!fresh) {
            // Прошлый кадр поверх нового, коэффициент — константой блендинга.
            main.bindWrite(true);
            RenderSystem.enableBlend();
            // Strength 50 gives constant alpha 0.5: the result is half old frame, half new.
            GL14.glBlendColor(0f, 0f, 0f, strength.f() / 100f);
            RenderSystem.blendFunc(GL14.GL_CONSTANT_ALPHA,
                    GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            prev.blitToScreen(w, h, false);   // без отключения блендинга
            // Constant and blend state are reset so later drawing is unaffected.
            GL14.glBlendColor(0f, 0f, 0f, 0f);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
        // Итоговый кадр (уже смешанный) — в буфер для следующего кадра.
        prev.bindWrite(true);
        // The blended result is copied into prev, so blur accumulates over frames.
        main.blitToScreen(w, h, true);
        // The main target is rebound as write target before returning.
        main.bindWrite(true);
        // Блиты меняют вьюпорт — восстанавливаем его под основной буфер.
        GL11.glViewport(0, 0, w, h);
        fresh = false;
    }
}
