package com.ralsarix.companion.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.ralsarix.companion.gui.Anim;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Пакеты самосветящихся примитивов для эффектов (энергосфера, луч, кольцо). Процедурные спрайты
 * (мягкий диск и полоса) создаются программно и регистрируются как {@link DynamicTexture}.
 *
 * <p>Поток: {@link #begin()} → рисовать примитивы ({@code orb / beam / ring}) → {@link #end}. Всё
 * — одним аддитивным mesh-draw, один setup на группу. Позиции задаются в мировых координатах,
 * позиция камеры вычитается для точности. Координаты UV — в [0..1].
 */
public final class Glow {

    public static final ResourceLocation ORB = ResourceLocation.fromNamespaceAndPath("overdose", "fx/orb");
    public static final ResourceLocation BEAM = ResourceLocation.fromNamespaceAndPath("overdose", "fx/beam");

    /**
     * Textures are built lazily on the first begin(). The flag is set before building, so later
     * calls always skip this block.
     */
    private static boolean textures;
    private static BufferBuilder buf;
    private static Matrix4f view;
    private static Vec3 cam;
    private static final Vector3f RIGHT = new Vector3f();
    private static final Vector3f UP = new Vector3f();

    private Glow() {}

    /** Вызывается {@link WorldFx} в {@code afterLevel}: текущая view-матрица и камера. */
    static void frame(Matrix4f viewMatrix, Vec3 camPos, Quaternionf camRotation) {
        view = viewMatrix;
        cam = camPos;
        RIGHT.set(1, 0, 0).rotate(camRotation);
        UP.set(0, 1, 0).rotate(camRotation);
    }

    private static void ensureTextures() {
        if (textures) return;
        textures = true;
        TextureManager tm = Minecraft.getInstance().getTextureManager();

        // Энергосфера: мягкий диск с ярким ядром.
        DynamicTexture orb = new DynamicTexture(64, 64, true);
        NativeImage o = orb.getPixels();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Pixel centres are mapped to [-1, 1]; pixels at radius 1 or more, such as the
                // corners, stay fully transparent.
                double dx = (x + 0.5) / 32.0 - 1.0;
                double dy = (y + 0.5) / 32.0 - 1.0;
                double r = Math.sqrt(dx * dx + dy * dy);
                // A cubic falloff plus a narrow Gaussian core. Near the centre the sum is about
                // 1.35, which is clamped to 1.
                double a = r >= 1.0 ? 0.0
                        : (Math.pow(1.0 - r, 3.0) * 0.75 + Math.exp(-r * r * 18.0) * 0.6);
                int al = (int) Math.round(Math.min(1.0, a) * 255);
                // Pixels are white, so only alpha carries the shape and the vertex colour supplies
                // the hue.
                o.setPixelRGBA(x, y, (al << 24) | 0xFFFFFF);
            }
        }
        orb.setFilter(true, false);
        orb.upload();
        tm.register(ORB, orb);

        // Полоса луча: мягкий спад поперёк, однородно вдоль — растягивается на любую длину.
        DynamicTexture beam = new DynamicTexture(32, 4, true);
        NativeImage b = beam.getPixels();
        for (int x = 0; x < 32; x++) {
            // u is 0 at the strip's centre column and approaches 1 at both edges, across 32
            // pixels.
            double u = Math.abs((x + 0.5) / 16.0 - 1.0);
            double a = Math.max(0.0, Math.pow(1.0 - u, 2.2)) * 0.8 + Math.exp(-u * u * 40.0) * 0.5;
            int al = (int) Math.round(Math.min(1.0, a) * 255);
            for (int y = 0; y < 4; y++) b.setPixelRGBA(x, y, (al << 24) | 0xFFFFFF);
        }
        beam.setFilter(true, false);
        beam.upload();
        tm.register(BEAM, beam);
    }

    public static void begin() {
        ensureTextures();
        // frame() must already have run, because vertex() reads view and cam. Primitives are only
        // valid between begin and end.
        buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
    }

    /** Рисует собранную группу этой текстурой (аддитивно, без записи в depth). */
    public static void end(ResourceLocation tex) {
        // build() can return null when no vertices were added. buf is cleared either way, so
        // primitives called after end fail.
        MeshData mesh = buf.build();
        buf = null;
        if (mesh == null) return;
        RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
        RenderSystem.setShaderTexture(0, tex);
        RenderSystem.enableBlend();
        // Additive blending only brightens the scene, so the draw order within a group does not
        // matter.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.enableDepthTest();
        // Depth writes are off so overlapping glows don't hide each other; the depth test still
        // lets world geometry occlude them.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        BufferUploader.drawWithShader(mesh);
        // Restores the defaults that other renderers expect.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    private static void vertex(double x, double y, double z, float u, float t, int argb) {
        // The camera is subtracted in double before the float cast, which keeps precision at large
        // world coordinates.
        buf.addVertex(view, (float) (x - cam.x), (float) (y - cam.y), (float) (z - cam.z))
                .setUv(u, t).setColor(argb);
    }

    /** Спрайт в центре (x,y,z), полуразмер {@code size}, всегда лицом к камере. {@code argb} — итоговая заливка. */
    public static void orb(double x, double y, double z, float size, int argb) {
        // A billboard built from the camera's right and up axes set in frame().
        float rx = RIGHT.x * size, ry = RIGHT.y * size, rz = RIGHT.z * size;
        float ux = UP.x * size, uy = UP.y * size, uz = UP.z * size;
        vertex(x - rx - ux, y - ry - uy, z - rz - uz, 0f, 1f, argb);
        vertex(x + rx - ux, y + ry - uy, z + rz - uz, 1f, 1f, argb);
        vertex(x + rx + ux, y + ry + uy, z + rz + uz, 1f, 0f, argb);
        vertex(x - rx + ux, y - ry + uy, z - rz + uz, 0f, 0f, argb);
    }

    /** Полоса между a и b, повёрнутая к камере, полуширины {@code w}; у a цвет {@code ca}, у b {@code cb}. */
    public static void beam(Vec3 a, Vec3 b, float w, int ca, int cb) {
        Vec3 dir = b.subtract(a);
        // The cross product with the midpoint-to-camera vector is perpendicular to both the beam
        // and the view, so the strip faces the camera.
        Vec3 side = dir.cross(cam.subtract(a.add(b).scale(0.5)));
        double len = side.length();
        if (len < 1e-6) return; // вдоль взгляда — полоса схлопнулась
        side = side.scale(w / len);
        vertex(a.x - side.x, a.y - side.y, a.z - side.z, 0f, 0f, ca);
        vertex(a.x + side.x, a.y + side.y, a.z + side.z, 1f, 0f, ca);
        vertex(b.x + side.x, b.y + side.y, b.z + side.z, 1f, 1f, cb);
        vertex(b.x - side.x, b.y - side.y, b.z - side.z, 0f, 1f, cb);
    }

    /** Тонкое плоское кольцо вокруг (cx,y,cz), радиус {@code r}, полуширина полосы {@code w};
     *  градиент вдоль окружности от {@code c1} к {@code c2}, сдвинутый на {@code phase} — бежит цвет. */
    public static void ring(double cx, double y, double cz, double r, float w, int c1, int c2, double phase) {
        // 64 quads make up the circle, and each quad carries its own colours.
        final int seg = 64;
        for (int i = 0; i < seg; i++) {
            double a1 = 2 * Math.PI * i / seg;
            double a2 = 2 * Math.PI * (i + 1) / seg;
            // A sine of the angle plus phase gives one colour cycle around the ring; animating
            // phase makes it run.
            int col1 = Anim.lerpColor(c1, c2, (float) (0.5 + 0.5 * Math.sin(a1 + phase)));
            int col2 = Anim.lerpColor(c1, c2, (float) (0.5 + 0.5 * Math.sin(a2 + phase)));
            double i1x = cx + Math.cos(a1) * (r - w), i1z = cz + Math.sin(a1) * (r - w);
            double o1x = cx + Math.cos(a1) * (r + w), o1z = cz + Math.sin(a1) * (r + w);
            double i2x = cx + Math.cos(a2) * (r - w), i2z = cz + Math.sin(a2) * (r - w);
            double o2x = cx + Math.cos(a2) * (r + w), o2z = cz + Math.sin(a2) * (r + w);
            vertex(i1x, y, i1z, 0f, 0f, col1);
            vertex(o1x, y, o1z, 1f, 0f, col1);
            vertex(o2x, y, o2z, 1f, 1f, col2);
            vertex(i2x, y, i2z, 0f, 1f, col2);
        }
    }

    /** Цвет {@code rgb} с непрозрачностью {@code k} (0..1). */
    public static int withAlpha(int rgb, float k) {
        // k is clamped to 0..1 and the incoming alpha is discarded. Example: k = 0.5 gives alpha
        // 128.
        int a = Math.max(0, Math.min(255, Math.round(k * 255)));
        return (a << 24) | (rgb & 0x00FFFFFF);
    }
}
