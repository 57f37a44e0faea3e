package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.FrameStats;
import com.ralsarix.companion.modules.AspectRatio;
import com.ralsarix.companion.modules.CameraControl;
import com.ralsarix.companion.modules.MotionBlur;
import com.ralsarix.companion.modules.NoHurtCam;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Shadow private float fov;
    @Shadow private float oldFov;

    /** FOV из настроек игрока проходит через модуль камеры. */
    @ModifyReturnValue(method = "getFov", at = @At("RETURN"))
    private double overdose$fov(double value, Camera camera, float partialTick, boolean useFovSetting) {
        // Changed only when the FOV setting applies; other callers get the raw value.
        return useFovSetting ? CameraControl.modifyFov(value) : value;
    }

    /** Соотношение сторон: матрица проекции правится модулем. */
    @ModifyReturnValue(method = "getProjectionMatrix", at = @At("RETURN"))
    private Matrix4f overdose$aspect(Matrix4f m) {
        return AspectRatio.apply(m);
    }

    /** NoHurtCam: покачивание экрана при уроне убрано. */
    @Inject(method = "bobHurt", at = @At("HEAD"), cancellable = true)
    private void overdose$noHurtCam(PoseStack pose, float partialTick, CallbackInfo ci) {
        // Cancelling at HEAD skips the entire hurt shake.
        if (NoHurtCam.active()) ci.cancel();
    }

    /** Once per frame, before anything is drawn: frame times and the frame's animations. */
    @Inject(method = "render", at = @At("HEAD"))
    private void overdose$frame(DeltaTracker delta, boolean renderLevel, CallbackInfo ci) {
        FrameStats.frame();
        ClientEvents.frame();
    }

    /** моушен-блюр — сразу после обводки сущностей. */
    @Inject(method = "render", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/LevelRenderer;doEntityOutline()V", shift = At.Shift.AFTER))
    private void overdose$motionBlur(DeltaTracker delta, boolean renderLevel, CallbackInfo ci) {
        // Runs every frame right after entity outlines are drawn.
        MotionBlur.apply();
    }

    /** static FOV: текущий FOV пинится сразу, старый — чтобы не ехать
     *  анимацией из старого значения. */
    @Inject(method = "tickFov", at = @At("TAIL"))
    private void overdose$staticFov(CallbackInfo ci) {
        if (CameraControl.staticFov()) {
            // 1.0 is the neutral modifier. Setting both values leaves nothing to interpolate
            // between ticks.
            this.fov = 1.0f;
            this.oldFov = 1.0f;
        }
    }
}
