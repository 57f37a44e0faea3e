package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.ralsarix.companion.modules.CameraControl;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Freelook: the camera is turned by the free angles, not by the entity it follows. */
@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * Only the angles passed to setRotation are replaced; everything else setup does runs as in
     * vanilla.
     */
    @WrapOperation(method = "setup", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/Camera;setRotation(FF)V"))
    private void overdose$freelook(Camera camera, float yRot, float xRot, Operation<Void> original) {
        // The player keeps its own rotation; only the view orbits.
        if (CameraControl.freelookActive()) {
            // Yaw goes first and pitch second, in the same order as the original arguments.
            original.call(camera, CameraControl.freelookYaw(), CameraControl.freelookPitch());
        } else {
            original.call(camera, yRot, xRot);
        }
    }
}
