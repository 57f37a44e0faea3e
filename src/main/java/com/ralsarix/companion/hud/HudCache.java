package com.ralsarix.companion.hud;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

/**
 * Кэш-слой HUD. Весь HUD рисуется с ограниченной частотой в оффскрин-текстуру,
 * а в кадр попадает одним quad-ом.
 */
public final class HudCache {

    /**
     * Created lazily at window size on the first render and resized in place when the window
     * changes; it is never released here.
     */
    private static TextureTarget target;
    /**
     * Time of the last bake from nanoTime; 0 makes the next call rebake, because the elapsed time
     * then exceeds any interval.
     */
    private static long lastRender;
    /** true, пока HUD рисуется в текстуру кэша. */
    public static boolean capturing = false;

    private HudCache() {}

    /** Следующий кадр перерисует кэш. */
    public static void invalidate() { lastRender = 0L; }

    /** false — кэш недоступен, HUD нужно рисовать напрямую. */
    public static boolean render(GuiGraphics g, Runnable drawAll, int fps) {
        Minecraft mc = Minecraft.getInstance();
        Window w = mc.getWindow();
        int W = w.getWidth(), H = w.getHeight();
        // A minimized window reports zero size, so no framebuffer can be made and the caller must
        // draw directly.
        if (W <= 0 || H <= 0) return false;
        try {
            boolean force = false;
            if (target == null) {
                target = new TextureTarget(W, H, true, Minecraft.ON_OSX);
                force = true;
            } else if (target.width != W || target.height != H) {
                target.resize(W, H, Minecraft.ON_OSX);
                force = true;
            }
            long now = System.nanoTime();
            // Rebakes at most fps times per second: at 30 the interval is 33,333,333 ns. Math.max
            // avoids division by zero for fps 0 or below. A new or resized target always rebakes
            // because its contents are not valid.
            if (force || now - lastRender > 1000000000L / Math.max(1, fps)) {
                // Pending batched GUI geometry must reach the main target before the cache
                // framebuffer is bound, or it would be baked into the cache.
                g.flush();
                // Cleared to transparent so pixels the HUD does not cover let the scene show
                // through the composited quad.
                target.setClearColor(0f, 0f, 0f, 0f);
                target.clear(Minecraft.ON_OSX);
                target.bindWrite(true);
                // blend() reads this flag while drawAll runs.
                capturing = true;
                try {
                    drawAll.run();
                    // Flushed again so everything drawAll queued is written into the cache before
                    // the main target is rebound.
                    g.flush();
                } finally {
                    // The finally block clears the flag and rebinds the main target even if
                    // drawing throws, so later frames do not draw offscreen.
                    capturing = false;
                    mc.getMainRenderTarget().bindWrite(true);
                }
                // The time is taken before drawing, so bake time counts toward the interval.
                lastRender = now;
            }
            composite(g);
            return true;
        } catch (RuntimeException e) {
            System.out.println("[Overdose] кэш HUD отключён: " + e);
            HudStyle.INSTANCE.cache.set(false);
            return false;
        }
    }

    /** Выводит запечённую текстуру на весь экран (premultiplied alpha). */
    private static void composite(GuiGraphics g) {
        float gw = g.guiWidth(), gh = g.guiHeight();
        Matrix4f mat = g.pose().last().pose();
        RenderSystem.setShaderTexture(0, target.getColorTextureId());
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.enableBlend();
        // Source factor ONE because the baked texture already holds premultiplied colour produced
        // under blend() during capture.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        // V is flipped because the framebuffer origin is bottom-left while GUI y grows downward.
        b.addVertex(mat, 0f, 0f, 0f).setUv(0f, 1f);
        b.addVertex(mat, 0f, gh, 0f).setUv(0f, 0f);
        b.addVertex(mat, gw, gh, 0f).setUv(1f, 0f);
        b.addVertex(mat, gw, 0f, 0f).setUv(1f, 1f);
        BufferUploader.drawWithShader(b.buildOrThrow());
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /** Возвращает blend под запечённое содержимое (пер-пиксельная прозрачность). */
    public static void blend() {
        if (capturing) {
            // Colour is scaled by alpha while alpha accumulates with ONE, which leaves
            // premultiplied pixels for composite().
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        } else {
            RenderSystem.defaultBlendFunc();
        }
    }
}
