// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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
        Minecraft mc = Minecraft.getInstance();
        // A hurt living entity is drawn with the overlay texture's hurt flash; the camera's own
        // entity is drawn only when seen from outside.
        for (Entity e : mc.level.entities) {
            if (e instanceof LivingEntity le && le.hurtTime > 0
                && (e != camera.getEntity() || !mc.options.getCameraType().isFirstPerson())) {
                Trace.note(String.format(Locale.ROOT, "hurt %s overlay #%08X", e.getDisplayName().getString(),
                    gameRenderer.overlayTexture().hurtColor()));
            }
        }
        mc.particleEngine.render();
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
