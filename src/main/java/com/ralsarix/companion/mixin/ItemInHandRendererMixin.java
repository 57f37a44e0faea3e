package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.modules.Items;
import com.ralsarix.companion.modules.ViewModel;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** First-person hand: view model offset, scale and no-equip; old swing styles and the block pose. */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    /** ViewModel: the hand is moved and scaled right after its pose is pushed. */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE",
        target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private void overdose$viewModel(InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
                                    PoseStack pose, MultiBufferSource buffers, int light, CallbackInfo ci) {
        // Applying this right after pushPose keeps the offset and scale inside this hand's pose,
        // so they are popped with it and do not reach the other hand.
        if (ViewModel.active()) ViewModel.apply(pose, hand);
    }

    /** ViewModel no-equip: the hand does not dip while a new item comes up. */
    @ModifyVariable(method = "renderArmWithItem", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private float overdose$noEquip(float equipProgress) {
        // ordinal = 1 selects the second float parameter, equipProgress; swingProgress is ordinal
        // 0. Returning 0 removes the dip.
        return ViewModel.active() && ViewModel.INSTANCE.noEquip.on() ? 0f : equipProgress;
    }

    /** OldAnimations: the chosen swing style replaces the vanilla swing transform. */
    @WrapOperation(method = "renderArmWithItem", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;applyItemArmAttackTransform(" +
            "Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/world/entity/HumanoidArm;F)V"))
    private void overdose$swing(ItemInHandRenderer self, PoseStack pose, HumanoidArm arm, float swingProgress,
                                Operation<Void> original, @Local(argsOnly = true) ItemStack stack) {
        // swing returns whether it applied a style. On false the vanilla transform runs, so the
        // hand always swings one way or the other.
        if (!Items.OldAnimations.swing(pose, arm, swingProgress, stack)) original.call(self, pose, arm, swingProgress);
    }

    /** OldAnimations block-hit: a sword held up with the use key is drawn in the block pose. */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;render(Lnet/minecraft/world/item/ItemStack;" +
            "Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;" +
            "Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V"))
    private void overdose$block(InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
                                PoseStack pose, MultiBufferSource buffers, int light, CallbackInfo ci,
                                @Local HumanoidArm arm) {
        // This runs just before the item model is drawn, so the block pose changes the stack it is
        // drawn with. @Local picks arm by type, so the method must have exactly one HumanoidArm
        // local.
        if (Items.OldAnimations.blocking(hand)) Items.OldAnimations.applyBlock(pose, arm);
    }
}
