/*
 * Calls the glint color module's reset hook each time RenderSystem.resetTextureMatrix is invoked.
 */
package com.ralsarix.companion.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralsarix.companion.modules.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Notifies the glint color module whenever the texture matrix is reset. */
@Mixin(RenderSystem.class)
public abstract class RenderSystemMixin {

    @Inject(method = "resetTextureMatrix", at = @At("HEAD"))
    private static void overdose$glintReset(CallbackInfo ci) {
        // Injected at HEAD, so the hook runs before the vanilla body resets the matrix.
        Items.GlintColor.onReset();
    }
}
