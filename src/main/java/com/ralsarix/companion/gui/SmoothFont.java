/*
 * Renders HUD text with an antialiased TrueType font. Each weight's font file is read once from
 * the jar into native memory. For every weight and device pixel size, stb_truetype packs a glyph
 * atlas, which is turned into a white RGBA texture and registered with the texture manager.
 * width() and draw() both get their atlas through atlas(), which caches atlases and, after any
 * baking failure, permanently switches to the vanilla font. draw() either uploads one batch per
 * call or, between beginDeferred() and endDeferred(), appends quads to a per-texture builder that
 * flushDeferred() draws; all of this state lives in unsynchronized static fields.
 */
package com.ralsarix.companion.gui;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.ralsarix.companion.hud.HudCache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTTPackContext;
import org.lwjgl.stb.STBTTPackRange;
import org.lwjgl.stb.STBTTPackedchar;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/**
 * Сглаженный HUD-шрифт (Onest): TTF через stb_truetype, глифы запекаются в
 * атлас-текстуру на каждый вес и пиксельный размер. Рисуется через ванильный
 * шейдер POSITION_TEX_COLOR. Если шрифт не удалось загрузить, используется
 * шрифт игры.
 */
public final class SmoothFont {

    public enum Weight {
        REGULAR("onest-400"), MEDIUM("onest-500"), SEMIBOLD("onest-600");
        final String file;

        Weight(String file) {this.file = file;}
    }

    // диапазоны codepoint: ASCII, Latin-1, кириллица, тире/кавычки/многоточие,
    // промилле/угловые кавычки, №, стрелки, минус
    private static final int[][] RANGES = {
            {0x20, 0x7E}, {0xA0, 0xFF}, {0x400, 0x45F},
            {0x2010, 0x2027}, {0x2030, 0x203A}, {0x2116, 0x2116},
            {0x2190, 0x2193}, {0x2212, 0x2212}
    };

    /**
     * Off-heap font bytes per weight, kept for the process lifetime because stb_truetype reads the
     * font directly from them while baking.
     */
    private static final Map<Weight, ByteBuffer> DATA = new HashMap<>();
    /**
     * Key is weight ordinal × 10000 + atlas pixel size, so MEDIUM at 18 px is 10018.
     */
    private static final Map<Integer, Atlas> ATLASES = new HashMap<>();
    /**
     * Set on the first baking failure and not reset by the shown code, so every later call takes
     * the vanilla fallback.
     */
    private static boolean broken;

    /*
     * Отложенный режим: между beginDeferred и endDeferred draw() копит quad'ы
     * в буфер на каждую текстуру атласа, а flushDeferred рисует каждый атлас
     * одним вызовом. Вне этого режима draw() рисует сразу, одним батчем на вызов.
     */
    private static boolean deferred;
    /**
     * One native vertex buffer per atlas texture, created on first deferred use and reused by
     * every later deferred span.
     */
    private static final Map<ResourceLocation, ByteBufferBuilder> MEMORY = new HashMap<>();
    /**
     * Insertion order is first use within the span, so flushDeferred draws atlases in the order
     * text first touched them.
     */
    private static final Map<ResourceLocation, BufferBuilder> PENDING = new LinkedHashMap<>();

    /**
     * Builders left over from a begin that never reached endDeferred are dropped here without
     * being drawn.
     */
    static void beginDeferred() {
        deferred = true;
        PENDING.clear(); // сбросить накопленные билдеры
    }

    /** Выпустить накопленные quad'ы: по одному draw на текстуру. */
    static void flushDeferred() {
        // Blend and texture state are set per texture because each atlas is a separate draw call.
        for (Map.Entry<ResourceLocation, BufferBuilder> e : PENDING.entrySet()) {
            MeshData mesh = e.getValue().build();
            // build() gives null when a builder received no vertices, for example when only spaces
            // were drawn with that atlas.
            if (mesh == null) continue;
            RenderSystem.setShaderTexture(0, e.getKey());
            RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
            RenderSystem.enableBlend();
            HudCache.blend();
            BufferUploader.drawWithShader(mesh);
            RenderSystem.disableBlend();
        }
        PENDING.clear();
    }

    static void endDeferred() {
        // Flushes while still deferred, then leaves the mode so later draw() calls render
        // immediately.
        flushDeferred();
        deferred = false;
    }

    private SmoothFont() {}

    private record Glyph(float x0, float y0, float x1, float y1,
                         float u0, float v0, float u1, float v1, float advance) {}

    private static final class Atlas {
        ResourceLocation texture;
        final Map<Integer, Glyph> glyphs = new HashMap<>();
        float ascent, lineHeight;
    }

    /** Ширина текста в GUI-единицах при кегле size. */
    public static float width(String s, float size, Weight w) {
        // Only the GUI scale is used here, not the pose scale that draw() adds, so under a scaled
        // pose the measured atlas can differ in pixel size from the drawn one.
        float ds = deviceScale();
        Atlas a = atlas(w, size, ds);
        // Vanilla width is for a 9-unit line and is scaled proportionally: width 10 at size 18
        // gives 20.
        if (a == null) return Minecraft.getInstance().font.width(s) * size / 9f;
        float px = 0f;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            Glyph gl = glyph(a, cp);
            if (gl != null) px += gl.advance;
        }
        // Advances are in device pixels; with GUI scale 2, a total of 40 px becomes 20 GUI units.
        return px / ds;
    }

    /** Отрисовать строку: левый верхний угол (x, y) в GUI-единицах, кегль size. */
    public static void draw(GuiGraphics g, String s, float x, float y, float size,
                            int argb, Weight w) {
        // Alpha below 4 of 255 counts as invisible and nothing is drawn.
        if ((argb >>> 24) < 4 || s.isEmpty()) return;
        // масштаб устройства: guiScale × масштаб текущей матрицы (m00),
        // чтобы атлас запекался под реальный размер в пикселях
        float poseScale = g.pose().last().pose().m00();
        // Example: GUI scale 3 and pose m00 1.5 give ds 4.5, so size 8 bakes a 36 px atlas; an m00
        // of zero is treated as 1.
        float ds = deviceScale() * (poseScale == 0f ? 1f : poseScale);
        Atlas a = atlas(w, size, ds);
        if (a == null) {
            // фолбэк: ванильный шрифт
            g.drawString(Minecraft.getInstance().font, s,
                    Math.round(x), Math.round(y), argb, false);
            return;
        }
        // перо и базовая линия — в пикселях устройства, округлены
        float px = Math.round(x * ds);
        // Top plus ascent, rounded, puts the baseline on a whole device pixel.
        float baseline = Math.round(y * ds + a.ascent);

        // В отложенном режиме quad'ы уходят в общий буфер атласа,
        // иначе — свой батч на вызов.
        Matrix4f mat = g.pose().last().pose();
        BufferBuilder b;
        if (deferred) {
            b = PENDING.get(a.texture);
            // First text drawn with this atlas in the current deferred span.
            if (b == null) {
                // свой нативный буфер на атлас, переиспользуется между кадрами
                ByteBufferBuilder mem = MEMORY.computeIfAbsent(a.texture,
                        k -> new ByteBufferBuilder(1 << 16));
                b = new BufferBuilder(mem, VertexFormat.Mode.QUADS,
                        DefaultVertexFormat.POSITION_TEX_COLOR);
                PENDING.put(a.texture, b);
            }
        } else {
            RenderSystem.setShaderTexture(0, a.texture);
            RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
            RenderSystem.enableBlend();
            HudCache.blend();
            b = Tesselator.getInstance()
                    .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        }

        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            Glyph gl = glyph(a, cp);
            if (gl == null) continue;
            // Empty glyphs such as space emit no quad but still advance the pen.
            if (gl.x1 > gl.x0) {
                // перо округляется до целого пикселя перед каждым глифом
                float px0 = Math.round(px);
                // Example: pen 20.6 rounds to 21; xoff 1 and xoff2 9 with ds 2 give x from 11 to
                // 15 GUI units.
                float x0 = (px0 + gl.x0) / ds, x1 = (px0 + gl.x1) / ds;
                float y0 = (baseline + gl.y0) / ds, y1 = (baseline + gl.y1) / ds;
                b.addVertex(mat, x0, y0, 0f).setUv(gl.u0, gl.v0).setColor(argb);
                b.addVertex(mat, x0, y1, 0f).setUv(gl.u0, gl.v1).setColor(argb);
                b.addVertex(mat, x1, y1, 0f).setUv(gl.u1, gl.v1).setColor(argb);
                b.addVertex(mat, x1, y0, 0f).setUv(gl.u1, gl.v0).setColor(argb);
            }
            px += gl.advance;
        }
        // Texture, shader and blend state are left for flushDeferred to set.
        if (deferred) return; // нарисует flushDeferred()
        MeshData mesh = b.build();
        if (mesh != null) BufferUploader.drawWithShader(mesh);
        RenderSystem.disableBlend();
    }

    private static Glyph glyph(Atlas a, int cp) {
        Glyph gl = a.glyphs.get(cp);
        // The fallback lies in the first range, so it is normally present; if it is missing, null
        // comes back and callers skip the character.
        return gl != null ? gl : a.glyphs.get(0x3F); // «?» фолбэк
    }

    private static float deviceScale() {
        return (float) Minecraft.getInstance().getWindow().getGuiScale();
    }

    private static Atlas atlas(Weight w, float size, float ds) {
        if (broken) return null;
        // Pixel size is clamped to at least 6, so size 2 at scale 2 still bakes 6 px.
        int px = Math.max(6, Math.round(size * ds));
        int key = w.ordinal() * 10000 + px;
        Atlas a = ATLASES.get(key);
        if (a != null) return a;
        try {
            a = bake(w, px);
            ATLASES.put(key, a);
            return a;
        } catch (Exception | LinkageError e) {
            broken = true;
            System.out.println("[Overdose] сглаженный шрифт недоступен, используется шрифт игры: " + e);
            return null;
        }
    }

    private static ByteBuffer data(Weight w) throws IOException {
        ByteBuffer buf = DATA.get(w);
        if (buf != null) return buf;
        try (InputStream in = SmoothFont.class.getResourceAsStream(
                "/assets/overdose/fonts/" + w.file + ".ttf")) {
            if (in == null) throw new IOException("нет " + w.file + ".ttf в jar");
            byte[] bytes = in.readAllBytes();
            buf = MemoryUtil.memAlloc(bytes.length);
            // flip sets position 0 and limit to the file length, so stb sees exactly the font
            // bytes.
            buf.put(bytes).flip();
            DATA.put(w, buf);
            return buf;
        }
    }

    private static Atlas bake(Weight w, int px) throws IOException {
        ByteBuffer font = data(w);
        // Starting atlas side; a failed pack doubles it.
        int size = px <= 28 ? 512 : 1024;
        Atlas atlas = new Atlas();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            STBTTFontinfo info = STBTTFontinfo.malloc(stack);
            if (!STBTruetype.stbtt_InitFont(info, font)) throw new IOException("stbtt_InitFont");
            // Scale maps font units so that ascent minus descent spans px pixels.
            float scale = STBTruetype.stbtt_ScaleForPixelHeight(info, px);
            int[] asc = new int[1], desc = new int[1], gap = new int[1];
            STBTruetype.stbtt_GetFontVMetrics(info, asc, desc, gap);
            atlas.ascent = asc[0] * scale;
            // Descent is negative in font units, so subtracting it adds the part below the
            // baseline.
            atlas.lineHeight = (asc[0] - desc[0] + gap[0]) * scale;

            ByteBuffer bitmap = null;
            STBTTPackedchar.Buffer[] chars = new STBTTPackedchar.Buffer[RANGES.length];
            // At most two packing attempts, the second with the side doubled, for example 512 then
            // 1024.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (bitmap != null) MemoryUtil.memFree(bitmap);
                // memCalloc zeroes the bitmap, so areas without glyphs stay fully transparent.
                bitmap = MemoryUtil.memCalloc(size * size);
                STBTTPackContext pc = STBTTPackContext.malloc(stack);
                // Stride 0 means rows are exactly size bytes; padding 1 keeps linear filtering
                // from bleeding neighbouring glyphs into each other.
                STBTruetype.stbtt_PackBegin(pc, bitmap, size, size, 0, 1, 0L);
                // No oversampling: each glyph is rasterized once at the exact pixel size.
                STBTruetype.stbtt_PackSetOversampling(pc, 1, 1);
                STBTTPackRange.Buffer ranges = STBTTPackRange.malloc(RANGES.length, stack);
                for (int r = 0; r < RANGES.length; r++) {
                    int count = RANGES[r][1] - RANGES[r][0] + 1;
                    // Char buffers are allocated off the stack and recreated on each attempt, so
                    // the previous attempt's buffer is freed first.
                    if (chars[r] != null) chars[r].free();
                    chars[r] = STBTTPackedchar.malloc(count);
                    ranges.get(r)
                            .font_size(px)
                            .first_unicode_codepoint_in_range(RANGES[r][0])
                            .num_chars(count)
                            .chardata_for_range(chars[r]);
                }
                // Returns false if any glyph in the ranges did not fit into the bitmap.
                boolean ok = STBTruetype.stbtt_PackFontRanges(pc, font, 0, ranges);
                STBTruetype.stbtt_PackEnd(pc);
                if (ok) break;
                if (size >= 2048) {
                    // The bitmap and char buffers are outside the stack: freed before the throw.
                    MemoryUtil.memFree(bitmap);
                    for (STBTTPackedchar.Buffer cb : chars) cb.free();
                    throw new IOException("атлас шрифта не поместился");
                }
                size *= 2;
            }
            for (int r = 0; r < RANGES.length; r++) {
                STBTTPackedchar.Buffer cb = chars[r];
                for (int i = 0; i < cb.capacity(); i++) {
                    STBTTPackedchar pc = cb.get(i);
                    // Offsets are pixels relative to the pen on the baseline; UVs are normalized
                    // by the side, so x0 256 in a 512 atlas gives u 0.5.
                    atlas.glyphs.put(RANGES[r][0] + i, new Glyph(
                            pc.xoff(), pc.yoff(), pc.xoff2(), pc.yoff2(),
                            pc.x0() / (float) size, pc.y0() / (float) size,
                            pc.x1() / (float) size, pc.y1() / (float) size,
                            pc.xadvance()));
                }
                // Each char buffer is freed as soon as its glyphs are copied into records.
                cb.free();
            }
            // альфа-маска глифов → белая RGBA-текстура с альфой из маски
            NativeImage img = new NativeImage(NativeImage.Format.RGBA, size, size, false);
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++) {
                    // The mask byte becomes alpha with all colour channels at full, so the vertex
                    // colour alone tints the text and channel byte order does not matter.
                    int alpha = bitmap.get(y * size + x) & 0xFF;
                    img.setPixelRGBA(x, y, (alpha << 24) | 0xFFFFFF);
                }
            MemoryUtil.memFree(bitmap);
            DynamicTexture tex = new DynamicTexture(img);
            // Linear filtering without mipmaps keeps edges smooth at fractional pose scales.
            tex.setFilter(true, false); // линейное — сглаженные края
            // Weight and pixel size in the path give every atlas its own texture location.
            atlas.texture = ResourceLocation.fromNamespaceAndPath(
                    "overdose", "font/" + w.file + "-" + px);
            Minecraft.getInstance().getTextureManager().register(atlas.texture, tex);
            return atlas;
        }
    }
}
