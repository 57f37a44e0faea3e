package com.ralsarix.companion.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralsarix.companion.modules.World;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FogRenderer.class)
public abstract class FogRendererMixin {

    @Shadow private static float fogRed;
    @Shadow private static float fogGreen;
    @Shadow private static float fogBlue;

    /** Цвет тумана и неба: свой туман важнее тона окружения. */
    @Inject(method = "setupColor", at = @At("TAIL"))
    private static void overdose$fogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance,
                                          float darken, CallbackInfo ci) {
        // Custom fog colour applies only outside fluids. The ambience tint is the fallback, and
        // null from both leaves the vanilla colour.
        float[] c = camera.getFluidInCamera() == FogType.NONE
            ? World.CustomFog.color(fogRed, fogGreen, fogBlue) : null;
        if (c == null) c = World.Ambience.tintFog(fogRed, fogGreen, fogBlue);
        if (c == null) return;
        fogRed = c[0];
        fogGreen = c[1];
        fogBlue = c[2];
        // setupColor already set the clear colour from the old values; it is reset so the sky
        // background matches the new fog colour.
        RenderSystem.clearColor(fogRed, fogGreen, fogBlue, 0.0f);
    }

    @Inject(method = "setupFog", at = @At("TAIL"))
    private static void overdose$fog(Camera camera, FogRenderer.FogMode mode, float renderDistance, boolean thick,
                                     float partialTick, CallbackInfo ci) {
        World.CustomFog fog = World.FOG;
        // Only terrain fog is changed; sky fog stays vanilla.
        if (fog == null || !fog.enabled() || mode != FogRenderer.FogMode.FOG_TERRAIN) return;
        if (camera.getFluidInCamera() != FogType.NONE) return;
        // при слепоте/темноте туман остаётся ванильным
        if (camera.getEntity() instanceof LivingEntity e
            && (e.hasEffect(MobEffects.BLINDNESS)
            || e.hasEffect(MobEffects.DARKNESS))) return;
        // без мира туман не трогаем
        if (Minecraft.getInstance().level == null) return;
        if (fog.remove.on()) {
            // туман убран: начало отнесено в бесконечность
            RenderSystem.setShaderFogStart(Float.MAX_VALUE);
        } else {
            // Start is a percent of the render distance: 192 at 50 gives 96.
            RenderSystem.setShaderFogStart(renderDistance * fog.start.f() / 100f);
            RenderSystem.setShaderFogEnd(renderDistance);
        }
    }
}
