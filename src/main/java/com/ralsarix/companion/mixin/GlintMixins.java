package com.ralsarix.companion.mixin;

import com.ralsarix.companion.modules.Items;

import net.minecraft.client.renderer.RenderStateShard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderStateShard.class)
public abstract class GlintMixins {

    /** цвет блеска зачарований: модуль вызывается после настройки glint-текстурирования. */
    @Inject(method = "setupGlintTexturing", at = @At("TAIL"))
    private static void overdose$glint(float scale, CallbackInfo ci) {
        // Runs after vanilla sets up glint texturing, so state set here takes precedence.
        Items.GlintColor.onSetup();
    }
}
