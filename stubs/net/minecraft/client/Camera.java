// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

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

    public boolean isDetached() {
        return detached;
    }

    /** Each frame before the level is drawn: the camera goes to the entity's eyes. */
    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        position = entity.getEyePosition(partialTick);
    }
}
