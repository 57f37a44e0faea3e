package com.ralsarix.companion.mixin;

import com.ralsarix.companion.render.WorldFx;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererFxMixin {

    /** мировые эффекты рисуются в конце отрисовки уровня. */
    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void overdose$fx(DeltaTracker delta, boolean outline, Camera camera,
                             GameRenderer gameRenderer,
                             LightTexture light,
                             Matrix4f view, Matrix4f projection, CallbackInfo ci) {
        // Runs after all vanilla level drawing, with the same camera and matrices.
        WorldFx.afterLevel(camera, view, projection,
            delta.getGameTimeDeltaPartialTick(false));
    }
}
