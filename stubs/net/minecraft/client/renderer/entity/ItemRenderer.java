// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Draws nothing: notes each item with the pose it gets, and the shader colour of its glint. */
public class ItemRenderer {

    /** Every item has the same flat model, lying a little above the ground at half size. */
    private static final BakedModel FLAT = new BakedModel() {
        private final ItemTransforms transforms = new ItemTransforms();

        {
            transforms.set(ItemDisplayContext.GROUND,
                new ItemTransform(new Vector3f(), new Vector3f(0f, 0.125f, 0f), new Vector3f(0.5f, 0.5f, 0.5f)));
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public ItemTransforms getTransforms() {
            return transforms;
        }
    };

    public BakedModel getModel(ItemStack stack) {
        return FLAT;
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        // The pose is noted without the model's display transform, which Minecraft applies before
        // drawing.
        Trace.note("item " + context + " " + stack.getItem() + " pose " + pose(pose.last().pose()));
        if (stack.hasFoil()) {
            RenderStateShard.setupGlintTexturing(8f);
            Trace.note("glint " + stack.getItem() + " color " + color());
            RenderSystem.resetTextureMatrix();
            Trace.note("glint end color " + color());
        }
    }

    /** The matrix as its four columns of three (axes, then translation), to three decimals. */
    private static String pose(Matrix4f m) {
        float[] v = {m.m00(), m.m01(), m.m02(), m.m10(), m.m11(), m.m12(), m.m20(), m.m21(), m.m22(), m.m30(), m.m31(),
            m.m32()};
        StringBuilder s = new StringBuilder();
        for (float f : v) {
            // rounded first, so a tiny negative prints as 0.000, not -0.000
            s.append(s.length() == 0 ? "" : " ").append(String.format(Locale.ROOT, "%.3f", Math.round(f * 1000) / 1000f));
        }
        return s.toString();
    }

    private static String color() {
        float[] c = RenderSystem.getShaderColor();
        return String.format(Locale.ROOT, "%.3f %.3f %.3f %.3f", c[0], c[1], c[2], c[3]);
    }
}
