package com.ralsarix.companion.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.ralsarix.companion.hud.HudCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

/**
 * Draws rounded shapes by batching position-color quads ourselves, with
 * coverage-faded fringe pixels for anti-aliased curved edges.
 */
public final class Draw {
    private Draw() {}

    /**
     * Batch state shared by every shape call; only valid between begin and end, and end resets buf
     * to null.
     */
    private static BufferBuilder buf;
    private static Matrix4f mat;
    /**
     * Counts quads emitted since the last begin. Nothing shown reads it.
     */
    private static int quads;

    /* ---- deferred batching ----
     * While deferred, the shape batch and the SmoothFont glyph batch live in
     * their own buffers and are uploaded only at flushDeferred(). */

    private static boolean deferred;

    /**
     * Drops any unflushed shape builder without uploading it, so call endDeferred or flushDeferred
     * before beginning again.
     */
    public static void beginDeferred() {
        deferred = true;
        deferredShapes = null;
        SmoothFont.beginDeferred();
    }

    public static boolean isDeferred() {
        return deferred;
    }

    /** Uploads what has been drawn so far and clears both batches, leaving
     *  deferring on. */
    public static void flushDeferred() {
        // Outside deferred mode every shape has already been uploaded by end(), so there is
        // nothing to flush.
        if (!deferred) return;
        if (deferredShapes != null) {
            MeshData mesh = deferredShapes.build();
            // Cleared before uploading so the next begin() starts a fresh builder on the shared
            // DEFERRED_MEMORY.
            deferredShapes = null;
            if (mesh != null) upload(mesh);
        }
        SmoothFont.flushDeferred();
    }

    /**
     * Flushes first, while still deferred; flushDeferred returns early once deferred is false.
     */
    public static void endDeferred() {
        flushDeferred();
        deferred = false;
        SmoothFont.endDeferred();
    }

    private static void upload(MeshData mesh) {
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        // Runs after enableBlend so HudCache can set the blend function used for this upload.
        HudCache.blend();
        BufferUploader.drawWithShader(mesh);
        RenderSystem.disableBlend();
    }

    /**
     * One 256 KiB arena reused by every deferred shape batch.
     */
    private static final ByteBufferBuilder DEFERRED_MEMORY = new ByteBufferBuilder(1 << 18);
    private static BufferBuilder deferredShapes;

    /** UI scale times the current pose's x scale: GUI units to device pixels. */
    private static float deviceScale(GuiGraphics g) {
        // A zero x scale would make the 1/scale in begin() divide by zero, so it counts as 1.
        float poseScale = g.pose().last().pose().m00();
        // Example: GUI scale 2 and pose scale 1.5 give 3 device pixels per GUI unit.
        return (float) Minecraft.getInstance().getWindow().getGuiScale()
                * (poseScale == 0.0f ? 1.0f : poseScale);
    }

    private static void begin(GuiGraphics g, float scale) {
        // Copied so that scaling the batch does not change the caller's pose.
        mat = new Matrix4f(g.pose().last().pose());
        // Divides by the device scale, so the whole-pixel coordinates passed to quad() end up as
        // GUI units in the pose.
        if (scale != 1.0f) mat.scale(1.0f / scale, 1.0f / scale, 1.0f);
        if (deferred) {
            // Every deferred shape appends to one builder until flushDeferred, whatever pose or
            // scale it was begun with, because each vertex is transformed by mat as it is added.
            if (deferredShapes == null) {
                deferredShapes = new BufferBuilder(DEFERRED_MEMORY, VertexFormat.Mode.QUADS,
                        DefaultVertexFormat.POSITION_COLOR);
            }
            buf = deferredShapes;
        } else {
            buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        }
        quads = 0;
    }

    private static void end(GuiGraphics g) {
        if (!deferred) {
            MeshData mesh = buf.build();
            // build() returns null when no vertices were added, for example when every quad was
            // clipped, so nothing is drawn.
            if (mesh != null) upload(mesh);
        }
        buf = null;
    }

    /** Draws one flat-colored rectangle through the shared batch, in GUI units. */
    public static void fillGui(GuiGraphics g, float x1, float y1, float x2, float y2, int color) {
        if ((color >>> 24) == 0) return;
        begin(g, 1.0f);
        quad(x1, y1, x2, y2, color);
        end(g);
    }

    /* ---- primitives (always called within an open batch) ---- */

    private static void quad(float x1, float y1, float x2, float y2, int c) {
        // Empty or inverted spans and fully transparent colours add no vertices.
        if (x2 <= x1 || y2 <= y1 || (c >>> 24) == 0) return;
        // Vertex order is TL, BL, BR, TR. quad4 uses the same order so that its corner colours
        // line up.
        buf.addVertex(mat, x1, y1, 0).setColor(c);
        buf.addVertex(mat, x1, y2, 0).setColor(c);
        buf.addVertex(mat, x2, y2, 0).setColor(c);
        buf.addVertex(mat, x2, y1, 0).setColor(c);
        quads++;
    }

    /** Quad with an independent color at each corner (bilinear gradient). */
    private static void quad4(float x1, float y1, float x2, float y2,
                              int tl, int tr, int bl, int br) {
        if (x2 <= x1 || y2 <= y1) return;
        buf.addVertex(mat, x1, y1, 0).setColor(tl);
        buf.addVertex(mat, x1, y2, 0).setColor(bl);
        buf.addVertex(mat, x2, y2, 0).setColor(br);
        buf.addVertex(mat, x2, y1, 0).setColor(tr);
        quads++;
    }

    /** Circular-arc profile: how far row {@code i} of a radius-{@code R}
     *  corner is inset from the side, measured at the row's center. */
    private static float inset(float R, int i) {
        // Sampled at the row centre. Example: with R=4 and i=0, dy=3.5 and the inset is
        // 4-sqrt(3.75)≈2.06.
        float dy = R - (i + 0.5f);
        // Rows at or below the corner centre are not inset at all.
        if (dy <= 0f) return 0f;
        return R - (float) Math.sqrt(Math.max(0f, R * R - dy * dy));
    }

    /** One row of a rounded rect with fractional left/right insets, emitted as a
     *  solid core plus coverage-faded AA fringes at the two outer ends. */
    private static void row(int X1, int X2, int y, float inset, int color) {
        // The solid core starts at the next whole pixel. The partly covered pixel just outside it
        // gets alpha solid-inset.
        int solid = (int) Math.ceil(inset);
        quad(X1 + solid, y, X2 - solid, y + 1, color);
        float cover = solid - inset;
        // Coverage at or below 0.02 is skipped as invisible. When solid is 0 there is no pixel
        // outside the core.
        if (cover > 0.02f && solid > 0) {
            int aa = Anim.fade(color, cover);
            quad(X1 + solid - 1, y, X1 + solid, y + 1, aa);
            quad(X2 - solid, y, X2 - solid + 1, y + 1, aa);
        }
    }

    /* ---- public primitives ---- */

    /** How many top/bottom rows of a corner region are curved, never more
     *  than half the shape. */
    private static int cornerRows(float R, int h) {
        // Limited to h/2 so the top and bottom curved rows never overlap.
        return Math.min((int) Math.ceil(R), h / 2);
    }

    /** Rounded rect of radius {@code r}, snapped to device pixels. */
    public static void rect(GuiGraphics g, float x1, float y1, float x2, float y2, float r, int color) {
        if ((color >>> 24) == 0 || x2 <= x1 || y2 <= y1) return;
        float ds = deviceScale(g);
        // Edges are rounded to whole device pixels so that the fringes line up with real pixels.
        int X1 = Math.round(x1 * ds), Y1 = Math.round(y1 * ds),
                X2 = Math.round(x2 * ds), Y2 = Math.round(y2 * ds);
        int h = Y2 - Y1;
        if (h <= 0 || X2 <= X1) return;
        // R is capped at half the shorter side. A square with r at least half its side becomes a
        // circle.
        float R = Math.min(r * ds, Math.min(X2 - X1, h) / 2f);
        begin(g, ds);
        // A radius under one device pixel has no visible curve, so one crisp quad is drawn.
        if (R < 1.0f) {
            // Square corners, snapped crisp.
            quad(X1, Y1, X2, Y2, color);
        } else {
            // Solid middle band, then the curved rows at top and bottom.
            int rows = cornerRows(R, h);
            quad(X1, Y1 + rows, X2, Y2 - rows, color);
            for (int i = 0; i < rows; i++) {
                float in = inset(R, i);
                row(X1, X2, Y1 + i, in, color);
                // The bottom rows mirror the top ones, so row i from the bottom reuses the same
                // inset.
                row(X1, X2, Y2 - 1 - i, in, color);
            }
        }
        end(g);
    }

    // Rounded rect with a horizontal gradient (left → right).
    public static void gradientH(GuiGraphics g, float x1, float y1, float x2, float y2,
                                 float r, int left, int right) {
        if (x2 <= x1 || y2 <= y1) return;
        float ds = deviceScale(g);
        int X1 = Math.round(x1 * ds), Y1 = Math.round(y1 * ds),
                X2 = Math.round(x2 * ds), Y2 = Math.round(y2 * ds);
        int w = X2 - X1;
        if (w <= 0 || Y2 <= Y1) return;
        float R = Math.min(r * ds, Math.min(w, Y2 - Y1) / 2f);
        // Columns are the horizontal counterpart of cornerRows, limited to w/2.
        int cols = Math.min((int) Math.ceil(R), w / 2);
        begin(g, ds);
        // The core's edge colours are sampled at its own x positions, so it continues the
        // per-column gradient without a step.
        int cl = Anim.lerpColor(left, right, (float) cols / w);
        int cr = Anim.lerpColor(left, right, (float) (w - cols) / w);
        quad4(X1 + cols, Y1, X2 - cols, Y2, cl, cr, cl, cr);
        for (int i = 0; i < cols; i++) {
            float in = inset(R, i);
            // Each column is coloured at its pixel centre, (i+0.5)/w across the full width.
            column(X1 + i, Y1, Y2, in, Anim.lerpColor(left, right, (i + 0.5f) / w));
            column(X2 - 1 - i, Y1, Y2, in, Anim.lerpColor(left, right, (w - i - 0.5f) / w));
        }
        end(g);
    }

    /** One column of a rounded rect with fractional top/bottom insets (solid
     *  core + coverage-faded AA fringes) — the vertical twin of {@link #row}. */
    private static void column(int x, int Y1, int Y2, float inset, int col) {
        int solid = (int) Math.ceil(inset);
        quad(x, Y1 + solid, x + 1, Y2 - solid, col);
        float cover = solid - inset;
        if (cover > 0.02f && solid > 0) {
            int aa = Anim.fade(col, cover);
            quad(x, Y1 + solid - 1, x + 1, Y1 + solid, aa);
            quad(x, Y2 - solid, x + 1, Y2 - solid + 1, aa);
        }
    }

    public static void gradientV(GuiGraphics g, float x1, float y1, float x2, float y2,
                                 float r, int top, int bottom) {
        if (x2 <= x1 || y2 <= y1) return;
        float ds = deviceScale(g);
        int X1 = Math.round(x1 * ds), Y1 = Math.round(y1 * ds),
                X2 = Math.round(x2 * ds), Y2 = Math.round(y2 * ds);
        int h = Y2 - Y1;
        if (h <= 0 || X2 <= X1) return;
        float R = Math.min(r * ds, Math.min(X2 - X1, h) / 2f);
        int rows = cornerRows(R, h);
        begin(g, ds);
        // Same sampling as gradientH, applied to the rows.
        int ct = Anim.lerpColor(top, bottom, (float) rows / h);
        int cb = Anim.lerpColor(top, bottom, (float) (h - rows) / h);
        quad4(X1, Y1 + rows, X2, Y2 - rows, ct, ct, cb, cb);
        for (int i = 0; i < rows; i++) {
            float in = inset(R, i);
            row(X1, X2, Y1 + i, in, Anim.lerpColor(top, bottom, (i + 0.5f) / h));
            row(X1, X2, Y2 - 1 - i, in, Anim.lerpColor(top, bottom, (h - i - 0.5f) / h));
        }
        end(g);
    }

    public static void circle(GuiGraphics g, float cx, float cy, float radius, int color) {
        rect(g, cx - radius, cy - radius, cx + radius, cy + radius, radius, color);
    }

    /** Soft drop shadow: black rounded rects, each expanded outward by its ring
     *  distance and offset {@code +2y}, alpha falling off with k². Every other
     *  ring is drawn. */
    public static void shadow(GuiGraphics g, float x1, float y1, float x2, float y2,
                              float r, int spread, float strength) {
        // Steps by 2 from the outermost ring inward. With an even spread, ring 0 is never drawn.
        for (int i = spread; i >= 1; i -= 2) {
            float k = 1f - i / (float)(spread + 1);
            // k grows toward the shape. Example: spread=8, strength=1, i=2 gives k≈0.78 and alpha
            // round(255*0.605/8*4.4)=85.
            int a = Math.round(255f * strength * k * k / spread * 4.4f);
            if (a > 0) {
                // The alpha is capped at 255 and placed in the top byte, so the ring colour is
                // black.
                rect(g, x1 - i, y1 - i + 2f, x2 + i, y2 + i + 2f, r + i, Math.min(255, a) << 24);
            }
        }
    }

    /** 1px border following the rounded corners, drawn crisp. */
    public static void outline(GuiGraphics g, float x1, float y1, float x2, float y2,
                               float r, int color) {
        if ((color >>> 24) == 0) return;
        float ds = deviceScale(g);
        int X1 = Math.round(x1 * ds), Y1 = Math.round(y1 * ds),
                X2 = Math.round(x2 * ds), Y2 = Math.round(y2 * ds);
        int h = Y2 - Y1;
        // Shapes 1px or less on either axis have no room for a border and draw nothing.
        if (h <= 1 || X2 - X1 <= 1) return;
        float R = Math.min(r * ds, Math.min(X2 - X1, h) / 2f);
        // At least one row is reserved, so the top and bottom edges are drawn even when the
        // corners are square.
        int rows = Math.max(1, cornerRows(R, h));
        begin(g, ds);
        quad(X1, Y1 + rows, X1 + 1, Y2 - rows, color);
        quad(X2 - 1, Y1 + rows, X2, Y2 - rows, color);
        for (int i = 0; i < rows; i++) {
            // Outer edge of the curve at this row, snapped to a whole pixel.
            int outer = (int) Math.floor(inset(R, i));
            if (i == 0) {
                quad(X1 + outer, Y1, X2 - outer, Y1 + 1, color);
                quad(X1 + outer, Y2 - 1, X2 - outer, Y2, color);
            } else {
                // Inner edge from the curve one pixel in, at least one pixel wide.
                int inner = Math.max(outer + 1, 1 + (int) Math.ceil(
                        R > 1f ? inset(R - 1f, i - 1) : 0));
                quad(X1 + outer, Y1 + i, X1 + inner, Y1 + i + 1, color);
                quad(X2 - inner, Y1 + i, X2 - outer, Y1 + i + 1, color);
                quad(X1 + outer, Y2 - 1 - i, X1 + inner, Y2 - i, color);
                quad(X2 - inner, Y2 - 1 - i, X2 - outer, Y2 - i, color);
            }
        }
        end(g);
    }

    /* ---- open batch ----
     * beginBatch opens a batch for the caller's own geometry; endBatch uploads
     * and draws it (unless deferred). */

    /** {@code devicePixels} scales the batch so coordinates are in device
     *  pixels; false keeps GUI units. */
    public static void beginBatch(GuiGraphics g, boolean devicePixels) {
        // Callers using device pixels must supply whole-pixel coordinates of their own.
        begin(g, devicePixels ? deviceScale(g) : 1.0f);
    }

    /** A vertical gradient rect in batch space. */
    public static void gradientBox(float x1, float y1, float x2, float y2, int top, int bottom) {
        // Only valid between beginBatch and endBatch, because buf is null outside a batch.
        quad4(x1, y1, x2, y2, top, top, bottom, bottom);
    }

    public static void cornerBox(float x1, float y1, float x2, float y2,
                                 int tl, int tr, int bl, int br) {
        quad4(x1, y1, x2, y2, tl, tr, bl, br);
    }

    public static void endBatch(GuiGraphics g) {
        end(g);
    }
}
