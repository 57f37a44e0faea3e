// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;

public class LevelRenderer {

    /** Render distance in blocks used for fog. */
    public float renderDistance = 192f;
    /** Colour (r, g, b, a) of the last renderShape call, null before the first one. */
    public static float[] lastShapeColor;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public void renderLevel(DeltaTracker delta, boolean renderBlockOutline, Camera camera,
                            GameRenderer gameRenderer, LightTexture lightTexture,
                            Matrix4f view, Matrix4f projection) {
        float partialTick = delta.getGameTimeDeltaPartialTick(false);
        FogRenderer.setupColor(camera, partialTick, Minecraft.getInstance().level,
            (int) (renderDistance / 16f), 0f);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, false, partialTick);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, renderDistance, false, partialTick);
        renderEntities(camera, partialTick);
    }

    /** The entities in view, the block entities and the particles, as seen from the camera. */
    private void renderEntities(Camera camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.prepare(camera);
        Vec3 cam = camera.getPosition();
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        for (Entity e : mc.level.entitiesForRendering()) {
            // The camera's own entity is seen only from outside it.
            if (e == camera.getEntity() && !camera.isDetached()) {
                continue;
            }
            if (dispatcher.shouldRender(e, cam.x, cam.y, cam.z)) {
                Vec3 p = e.getPosition(partialTick);
                dispatcher.render(e, p.x - cam.x, p.y - cam.y, p.z - cam.z, partialTick, pose, buffers,
                    LightTexture.FULL_BRIGHT);
            }
        }
        for (BlockEntity be : mc.level.blockEntities) {
            blockEntityRenderDispatcher.render(be, partialTick, pose, buffers);
        }
        mc.particleEngine.render(partialTick);
        buffers.endBatch();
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
