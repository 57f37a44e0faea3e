// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;

public class LevelRenderer {

    /** Render distance in blocks used for fog. */
    public float renderDistance = 192f;
    /** Colour (r, g, b, a) of the last renderShape call, null before the first one. */
    public static float[] lastShapeColor;

    public void renderLevel(DeltaTracker delta, boolean renderBlockOutline, Camera camera,
                            GameRenderer gameRenderer, LightTexture lightTexture,
                            Matrix4f view, Matrix4f projection) {
        float partialTick = delta.getGameTimeDeltaPartialTick(false);
        FogRenderer.setupColor(camera, partialTick, Minecraft.getInstance().level,
            (int) (renderDistance / 16f), 0f);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, false, partialTick);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, renderDistance, false, partialTick);
    }

    /** Outline of the targeted block's shape at (x, y, z) relative to the camera. */
    private void renderHitOutline(PoseStack pose, VertexConsumer consumer, VoxelShape shape,
                                  double x, double y, double z) {
        renderShape(pose, consumer, shape, x, y, z, 0f, 0f, 0f, 0.4f);
    }

    private static void renderShape(PoseStack pose, VertexConsumer consumer, VoxelShape shape,
                                    double x, double y, double z, float r, float g, float b, float a) {
        lastShapeColor = new float[]{r, g, b, a};
    }

    public void doEntityOutline() {
    }
}
