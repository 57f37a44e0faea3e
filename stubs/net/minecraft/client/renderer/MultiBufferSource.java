// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import launcher.Trace;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    /** Keeps the vertices given per render type and texture; endBatch notes each one's count and box. */
    final class BufferSource implements MultiBufferSource {
        private final Map<String, Box> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type + " " + type.texture(), k -> new Box());
        }

        public void endBatch() {
            // Only notes counts and boxes, unlike Minecraft, which draws each buffer.
            buffers.forEach((k, b) -> Trace.note(String.format(Locale.ROOT,
                "draw %s %d box %.2f %.2f %.2f %.2f %.2f %.2f", k, b.vertices,
                b.min[0], b.min[1], b.min[2], b.max[0], b.max[1], b.max[2])));
            buffers.clear();
        }
    }

    /** The number of vertices and the box around them. */
    final class Box implements VertexConsumer {
        int vertices;
        final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices++;
            float[] v = {x, y, z};
            for (int i = 0; i < 3; i++) {
                min[i] = Math.min(min[i], v[i]);
                max[i] = Math.max(max[i], v[i]);
            }
            return this;
        }
    }
}
