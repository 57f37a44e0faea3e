// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** A dropped item bobs up and down and spins about the vertical. */
public class ItemEntityRenderer {
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public void render(ItemEntity entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ItemStack stack = entity.getItem();
        BakedModel model = itemRenderer.getModel(stack);
        float age = entity.tickCount + partialTick;
        pose.pushPose();
        pose.translate(0f, Mth.sin(age / 10f + entity.bobOffs) * 0.1f + 0.1f, 0f);
        pose.mulPose(Axis.YP.rotation(age / 20f + entity.bobOffs));
        // One draw whatever the stack size, unlike Minecraft, which draws extra copies for larger
        // stacks.
        itemRenderer.render(stack, ItemDisplayContext.GROUND, false, pose, buffers, light, OverlayTexture.NO_OVERLAY, model);
        pose.popPose();
    }
}
