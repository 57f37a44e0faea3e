/*
 * Cancels the block entity dispatcher's render call at its start whenever the BlockEntityDistance
 * module culls that block entity for the current camera, so nothing of it is drawn in that call.
 */
package com.ralsarix.companion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.modules.Optimization;
import com.ralsarix.companion.render.WorldFx;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityRenderDispatcherMixin {

    /** BlockEntityDistance: block entities beyond the distance from the camera are skipped. */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void overdose$distance(BlockEntity blockEntity, float partialTick, PoseStack pose,
                                   MultiBufferSource buffers, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla body; the camera comes from WorldFx and the
        // decision is made afresh on each call.
        if (Optimization.BlockEntityDistance.cull(blockEntity, WorldFx.camera())) ci.cancel();
    }
}
