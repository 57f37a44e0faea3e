package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.modules.Items;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.item.ItemEntity;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** DroppedItems: a dropped item's lift and turn instead of the vanilla bob and spin. */
@Mixin(ItemEntityRenderer.class)
public abstract class ItemEntityRendererMixin {

    /** The item is lifted to its ground height instead of bobbing. */
    @WrapOperation(method = "render", at = @At(value = "INVOKE",
        target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(FFF)V"))
    private void overdose$lift(PoseStack pose, float x, float y, float z, Operation<Void> original,
                               @Local(argsOnly = true) ItemEntity item, @Local BakedModel model) {
        // With no ordinal, every translate call in render is wrapped. While the module is active
        // the vanilla offset is dropped and the module sets the lift.
        if (Items.DroppedItems.active()) Items.DroppedItems.translate(pose, item, model);
        else original.call(pose, x, y, z);
    }

    /** Physics: it tumbles and settles; flat 2D: it faces the camera. Either replaces the spin. */
    @WrapOperation(method = "render", at = @At(value = "INVOKE",
        target = "Lcom/mojang/blaze3d/vertex/PoseStack;mulPose(Lorg/joml/Quaternionf;)V"))
    private void overdose$turn(PoseStack pose, Quaternionf spin, Operation<Void> original,
                               @Local(argsOnly = true) ItemEntity item, @Local BakedModel model) {
        // Inactive means the vanilla spin. Active means the physics tumble, or else a
        // camera-facing billboard. The spin quaternion is dropped either way.
        if (!Items.DroppedItems.active()) original.call(pose, spin);
        else if (Items.DroppedItems.physics()) Items.DroppedItems.rotate(pose, item, model);
        else Items.DroppedItems.billboard(pose);
    }
}
