// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public class RenderStateShard {

    protected final String name;

    public RenderStateShard(String name) {
        this.name = name;
    }

    public static void setupGlintTexturing(float scale) {
        // Scales only; Minecraft also scrolls and rotates the glint with time.
        RenderSystem.setTextureMatrix(new Matrix4f().scaling(scale));
    }

    @Override
    public String toString() {
        return name;
    }
}
