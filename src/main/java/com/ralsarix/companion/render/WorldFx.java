package com.ralsarix.companion.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.ralsarix.companion.modules.SelfFx;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Мировые эффекты: проекция «мир → экран» и буфер цветных треугольников в мировых координатах. */
public final class WorldFx {

    private static final Matrix4f VIEW = new Matrix4f();
    private static final Matrix4f PROJ = new Matrix4f();
    private static Vec3 cam = Vec3.ZERO;
    private static boolean valid;
    private static BufferBuilder buf;

    private WorldFx() {}

    /** Вызывается после рендера мира — кэширует матрицы и запускает мировые эффекты. */
    public static void afterLevel(Camera camera, Matrix4f view, Matrix4f projection, float partialTick) {
        VIEW.set(view);
        PROJ.set(projection);
        cam = camera.getPosition();
        // project() returns null until the first call here.
        valid = true;
        // Glow keeps a reference to VIEW itself, so it sees each frame's update without a copy.
        Glow.frame(VIEW, cam, camera.rotation());
        // Any runtime error turns all effects off instead of breaking the frame.
        try {
            SelfFx.renderWorld(partialTick);
        } catch (RuntimeException e) {
            // Сбой эффектов не должен валить рендер мира: при ошибке выключаем все эффекты.
            System.out.println("[Overdose] эффекты в мире выключены из-за ошибки: " + e);
            SelfFx.disableAll();
        }
    }

    public static Vec3 camera() {
        return cam;
    }

    /**
     * Проецирует абсолютную мировую точку на экран. Возвращает float[]{x, y, scale} либо null,
     * если за спиной / далеко за краем. {@code scale} — ограниченный масштаб, уменьшающийся
     * с расстоянием.
     */
    public static float[] project(Vec3 point, int guiW, int guiH) {
        if (!valid) return null;
        Vector4f v = new Vector4f((float) (point.x - cam.x), (float) (point.y - cam.y), (float) (point.z - cam.z), 1f);
        VIEW.transform(v);
        PROJ.transform(v);
        // Points behind or almost at the camera plane have w near or below zero and would divide
        // badly.
        if (v.w <= 0.05f) return null; // за спиной
        float nx = v.x / v.w, ny = v.y / v.w;
        // The 1.2 margin keeps points slightly off screen, so labels can slide out smoothly.
        if (nx < -1.2f || nx > 1.2f || ny < -1.2f || ny > 1.2f) return null;
        float dist = (float) point.distanceTo(cam);
        // Screen y is flipped from NDC. The scale is 6 / dist clamped to 0.4..1.5, with distances
        // under 1 treated as 1. Example: 12 blocks gives 0.5.
        return new float[]{(nx * 0.5f + 0.5f) * guiW, (1f - (ny * 0.5f + 0.5f)) * guiH,
                Math.max(0.4f, Math.min(1.5f, 6f / Math.max(1f, dist)))};
    }

    /** Начать собирать цветные треугольники в мировых координатах. */
    public static void begin() {
        // Must precede vertex, tri and end.
        buf = Tesselator.getInstance().begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);
    }

    /** Вершина в абсолютных мировых координатах: смещается к камере и проходит через VIEW-матрицу. */
    public static void vertex(double x, double y, double z, int argb) {
        buf.addVertex(VIEW, (float) (x - cam.x), (float) (y - cam.y), (float) (z - cam.z)).setColor(argb);
    }

    /** Один треугольник с вершинными цветами. */
    public static void tri(double ax, double ay, double az, int ca,
                           double bx, double by, double bz, int cb,
                           double cx, double cy, double cz, int cc) {
        vertex(ax, ay, az, ca);
        vertex(bx, by, bz, cb);
        vertex(cx, cy, cz, cc);
    }

    /** Сбросить буфер шейдером позиция+цвет (прозрачность + цвет вершины). */
    public static void end() {
        MeshData mesh = buf.build();
        buf = null;
        if (mesh == null) return;
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        // Ordinary alpha blending here, unlike the additive Glow groups.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        BufferUploader.drawWithShader(mesh);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
