// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();
    private Entity entity;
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

    /** Puts the camera at the entity's eyes, turned to its look (its -Z axis along the look). */
    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        position = entity.getEyePosition(partialTick);
        rotation.rotationYXZ((float) Math.PI - entity.getViewYRot(partialTick) * Mth.DEG_TO_RAD,
            -entity.getViewXRot(partialTick) * Mth.DEG_TO_RAD, 0f);
    }
}
