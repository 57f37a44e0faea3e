/*
 * Lets the NoRender settings suppress three first-person screen overlays: fire, the underwater
 * overlay and the texture of a block the camera is inside. Each hook cancels the static vanilla
 * method at its start when Blocks.NoRender.skip approves the matching setting.
 */
package com.ralsarix.companion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.modules.Blocks;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererMixin {

    /** NoRender: огонь на экране. */
    @Inject(method = "renderFire", at = @At("HEAD"), cancellable = true)
    private static void overdose$fire(PoseStack pose, CallbackInfo ci) {
        // The null check comes first, so while Blocks.NO_RENDER is unset every overlay renders as
        // in vanilla and skip is never reached.
        if (Blocks.NO_RENDER != null && Blocks.NoRender.skip(Blocks.NO_RENDER.fire)) ci.cancel();
    }

    /** NoRender: затемнение под водой. */
    @Inject(method = "renderWater", at = @At("HEAD"), cancellable = true)
    private static void overdose$water(PoseStack pose, CallbackInfo ci) {
        if (Blocks.NO_RENDER != null && Blocks.NoRender.skip(Blocks.NO_RENDER.water)) ci.cancel();
    }

    /** NoRender: текстура блока, когда камера внутри него. */
    @Inject(method = "renderTex", at = @At("HEAD"), cancellable = true)
    private static void overdose$inBlock(TextureAtlasSprite sprite, PoseStack pose, CallbackInfo ci) {
        // Same pattern as fire and water; only the setting handed to skip differs.
        if (Blocks.NO_RENDER != null && Blocks.NoRender.skip(Blocks.NO_RENDER.inBlock)) ci.cancel();
    }
}
