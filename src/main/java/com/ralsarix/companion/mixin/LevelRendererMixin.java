package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.ralsarix.companion.modules.Blocks;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    /** BlockOutline: цвет обводки выбранного блока. */
    @WrapOperation(method = "renderHitOutline",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/LevelRenderer;renderShape(" +
                "Lcom/mojang/blaze3d/vertex/PoseStack;" +
                "Lcom/mojang/blaze3d/vertex/VertexConsumer;" +
                "Lnet/minecraft/world/phys/shapes/VoxelShape;" +
                "DDDFFFF)V"))
    private void overdose$outline(PoseStack pose,
                                  VertexConsumer vc,
                                  VoxelShape shape,
                                  double x, double y, double z, float r, float g, float b, float a,
                                  Operation<Void> original) {
        // null keeps the vanilla colour. Otherwise four floats replace r, g, b and a, so the array
        // needs at least four entries.
        float[] c = Blocks.BlockOutline.rgba();
        if (c == null) original.call(pose, vc, shape, x, y, z, r, g, b, a);
        else original.call(pose, vc, shape, x, y, z, c[0], c[1], c[2], c[3]);
    }
}
