// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;

/** Records each draw instead of drawing; a launcher prints and clears {@link #DRAWS}. */
public final class BufferUploader {

    /** texture: what RenderSystem holds for unit 0 (a ResourceLocation, an Integer id, or null). */
    public record Draw(VertexFormat.Mode mode, int vertices, String shader, Object texture) {
    }

    public static final List<Draw> DRAWS = new ArrayList<>();

    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        ShaderInstance shader = RenderSystem.getShader();
        DRAWS.add(new Draw(mesh.mode(), mesh.vertexCount(), shader == null ? null : shader.getName(),
            RenderSystem.getShaderTexture(0)));
    }
}
