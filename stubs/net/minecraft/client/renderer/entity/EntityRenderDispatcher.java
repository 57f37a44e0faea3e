// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import launcher.Trace;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {

    private final Quaternionf cameraOrientation = new Quaternionf();
    private final PlayerRenderer playerRenderer = new PlayerRenderer();
    private final ItemEntityRenderer itemRenderer = new ItemEntityRenderer();

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    /** Before the entities of a frame: they are drawn for this camera. */
    public void prepare(Camera camera) {
        cameraOrientation.set(camera.rotation());
    }

    /** Every entity is in view here; there is no frustum. */
    public <E extends Entity> boolean shouldRender(E entity, double camX, double camY, double camZ) {
        return true;
    }

    /** Notes the entity, then draws players and dropped items at (x, y, z) from the camera. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float partialTick, PoseStack pose,
                                          MultiBufferSource buffers, int light) {
        Trace.note("entity " + entity.getDisplayName().getString());
        pose.pushPose();
        pose.translate((float) x, (float) y, (float) z);
        if (entity instanceof AbstractClientPlayer p) {
            playerRenderer.render(p, partialTick, pose, buffers, light);
        } else if (entity instanceof ItemEntity item) {
            itemRenderer.render(item, partialTick, pose, buffers, light);
        }
        pose.popPose();
    }
}
