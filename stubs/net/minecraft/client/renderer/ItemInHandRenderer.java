// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** The first-person hands: each held item is placed at its side, lowered while equipping and moved by the swing. */
public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    /** 1 right after the main-hand item changed, back to 0 over the next ticks. */
    private float mainHandEquip;

    public void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        ItemStack main = player.getMainHandItem();
        mainHandEquip = main != mainHandItem ? 1f : Math.max(0f, mainHandEquip - 0.4f);
        mainHandItem = main;
    }

    public void renderHandsWithItems(float partialTick, PoseStack pose, MultiBufferSource buffers, LocalPlayer player,
                                     int light) {
        float swing = player.getAttackAnim(partialTick);
        for (InteractionHand hand : InteractionHand.values()) {
            boolean main = hand == InteractionHand.MAIN_HAND;
            renderArmWithItem(hand, hand == player.swingingArm ? swing : 0f,
                main ? player.getMainHandItem() : player.getOffhandItem(), main ? mainHandEquip : 0f, pose, buffers,
                light);
        }
    }

    private void renderArmWithItem(InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
                                   PoseStack pose, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) {
            return;
        }
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? Minecraft.getInstance().options.mainHand().get()
            : Minecraft.getInstance().options.mainHand().get().getOpposite();
        pose.pushPose();
        applyItemArmTransform(pose, arm, equipProgress);
        applyItemArmAttackTransform(pose, arm, swingProgress);
        itemRenderer.render(stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
            : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, arm == HumanoidArm.LEFT, pose, buffers, light,
            OverlayTexture.NO_OVERLAY, itemRenderer.getModel(stack));
        pose.popPose();
    }

    /** At the arm's side, below and in front of the eyes, lowered by the equip progress. */
    private void applyItemArmTransform(PoseStack pose, HumanoidArm arm, float equipProgress) {
        Trace.note(String.format(Locale.ROOT, "hand %s equip %.3f", arm, equipProgress));
        pose.translate((arm == HumanoidArm.RIGHT ? 1 : -1) * 0.5f, -0.5f - 0.6f * equipProgress, -0.7f);
    }

    /** The swing pushes the item forward and turns it down, most at the middle of the swing. */
    private void applyItemArmAttackTransform(PoseStack pose, HumanoidArm arm, float swingProgress) {
        Trace.note(String.format(Locale.ROOT, "hand %s swing %.3f", arm, swingProgress));
        // Only a push and a downward turn, unlike Minecraft, which also turns the item sideways
        // during the swing.
        float s = (float) Math.sin(swingProgress * Math.PI);
        pose.translate(0f, 0f, -0.3f * s);
        pose.mulPose(Axis.XP.rotationDegrees(-60f * s));
    }
}
