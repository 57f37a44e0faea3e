// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();
    private Entity entity;
    private boolean detached;
    private FogType fluidInCamera = FogType.NONE;
    private float yRot;
    private float xRot;

    /** At the entity's eyes, turned the entity's way; detached is third person, reverse its front view. */
    public void setup(Level level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        // Stays at the eyes even when detached; Minecraft moves a detached camera back, and turns
        // it round for the front view.
        position = entity.getEyePosition(partialTick);
        setRotation(entity.getViewYRot(partialTick), entity.getViewXRot(partialTick));
        Trace.note(String.format(Locale.ROOT, "camera %s yaw %.2f pitch %.2f",
            !detached ? "first" : thirdPersonReverse ? "front" : "back", yRot, xRot));
    }

    /** Yaw 0 looks to +z, yaw 90 to -x, pitch 90 straight down; the camera itself looks along -z. */
    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        rotation.rotationYXZ((float) Math.toRadians(180 - yRot), (float) Math.toRadians(-xRot), 0f);
    }

    public Vec3 getPosition() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Entity getEntity() {
        return entity;
    }

    public FogType getFluidInCamera() {
        return fluidInCamera;
    }

    public void setFluidInCamera(FogType fluid) {
        fluidInCamera = fluid;
    }

    public boolean isDetached() {
        return detached;
    }
}
