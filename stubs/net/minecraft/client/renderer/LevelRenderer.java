// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;

public class LevelRenderer {

    /** Render distance in blocks used for fog. */
    public float renderDistance = 192f;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public void renderLevel(DeltaTracker delta, boolean renderBlockOutline, Camera camera,
                            GameRenderer gameRenderer, LightTexture lightTexture,
                            Matrix4f view, Matrix4f projection) {
        float partialTick = delta.getGameTimeDeltaPartialTick(false);
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        FogRenderer.setupColor(camera, partialTick, level,
            (int) (renderDistance / 16f), 0f);
        float[] fog = FogRenderer.fogColor();
        Trace.note("fog color " + fog[0] + " " + fog[1] + " " + fog[2]);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, false, partialTick);
        // The sky: its colour and the time of day it is drawn for.
        Trace.note("sky " + rgb(level.getSkyColor(camera.getPosition(), partialTick)));
        Trace.note("day time " + level.getDayTime());
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, renderDistance, false, partialTick);
        Trace.note("fog " + RenderSystem.getShaderFogStart() + " " + RenderSystem.getShaderFogEnd());
        if (renderBlockOutline && mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            BlockPos p = hit.getBlockPos();
            Vec3 c = camera.getPosition();
            // The outline gets a new VoxelShape and no vertex consumer; Minecraft's uses the
            // targeted block's shape and a lines buffer.
            renderHitOutline(new PoseStack(), null, new VoxelShape(), p.getX() - c.x, p.getY() - c.y, p.getZ() - c.z);
        }
        Trace.note("clouds " + rgb(level.getCloudColor(partialTick)));
        Trace.note("rain " + level.getRainLevel(partialTick));
        Trace.note("thunder " + level.getThunderLevel(partialTick));
        // A hurt living entity is drawn with the overlay texture's hurt flash; the camera's own
        // entity is drawn only when seen from outside.
        for (Entity e : mc.level.entities) {
            if (e instanceof LivingEntity le && le.hurtTime > 0
                && (e != camera.getEntity() || !mc.options.getCameraType().isFirstPerson())) {
                Trace.note(String.format(Locale.ROOT, "hurt %s overlay #%08X", e.getDisplayName().getString(),
                    gameRenderer.overlayTexture().hurtColor()));
            }
        }
        renderEntities(camera, partialTick);
    }

    private static String rgb(Vec3 c) {
        return c.x + " " + c.y + " " + c.z;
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
        // Only notes the colour; Minecraft's draws the shape's edges as lines.
        Trace.note("outline " + r + " " + g + " " + b + " " + a);
    }

    /**
     * Does nothing here; Minecraft's draws the glowing-entity outline buffer onto the screen.
     */
    public void doEntityOutline() {
    }
}
