/*
 * Every Double.floatValue result inside updateLightTexture passes through Fullbright.gamma before
 * vanilla uses it, so the light texture changes while the stored option value is not written.
 */
package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.ralsarix.companion.modules.Fullbright;

import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LightTexture.class)
public abstract class LightTextureMixin {

    /** Fullbright: гамма из настроек проходит через модуль; сами настройки не меняются. */
    @ModifyExpressionValue(method = "updateLightTexture",
        at = @At(value = "INVOKE", target = "Ljava/lang/Double;floatValue()F"))
    private float overdose$gamma(float vanilla) {
        return Fullbright.gamma(vanilla);
    }
}
