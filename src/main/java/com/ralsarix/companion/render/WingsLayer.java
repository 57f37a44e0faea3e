/*
 * Draws wings behind a player. render skips players for whom the wings are not shown, reads the
 * shared Cosmetics.WINGS settings, and computes an opening angle in degrees. It calls renderPass
 * once into a translucent buffer. When glow is on, it calls renderPass again into an emissive
 * buffer at 6% larger size and 1.7× width. renderPass anchors to the model's body part, mirrors
 * two sides, and emits one textured quad per feather.
 */
package com.ralsarix.companion.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.modules.Cosmetics;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Vector3f;

/** Крылья за спиной игрока: несколько перьев на сторону, выгнутых веером; угол меняется в полёте
 *  и при приседании; цвет от корня к кончику; при свечении — дополнительный эмиссивный проход. */
public final class WingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * With nine feathers, k steps by 1/8 from root to tip.
     */
    private static final int FEATHERS = 9;

    public WingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (!Cosmetics.Wings.shows(player)) return;
        Cosmetics.Wings w = Cosmetics.WINGS;
        VertexConsumer vc = buffers.getBuffer(RenderType.entityTranslucent(w.texture()));
        // When glow is on, both passes use the full-bright lightmap value instead of the world
        // light.
        int wingLight = w.glow.on() ? LightTexture.FULL_BRIGHT : light;
        float s = w.size.f();
        // Both adjustments can apply together: fall flying subtracts 20° and crouching adds 10°.
        float open = w.flap(ageInTicks) + (player.isFallFlying() ? -20 : 0) + (player.isCrouching() ? 10 : 0);
        // Alpha is forced to full, so any transparency comes only from the texture.
        int root = w.root.argb() | 0xFF000000;
        int tip = w.tip.argb() | 0xFF000000;
        renderPass(pose, vc, w, s, open, root, tip, wingLight, 1.0f);
        if (w.glow.on()) { // вторая, утолщённая, эмиссивная подложка
            renderPass(pose, buffers.getBuffer(RenderType.eyes(w.texture())),
                    w, s * 1.06f, open, root, tip, wingLight, 1.7f);
        }
    }

    private void renderPass(PoseStack pose, VertexConsumer vc, Cosmetics.Wings w, float s,
                            float open, int root, int tip, int light, float widen) {
        pose.pushPose();
        // Anchoring to the body part makes the wings follow the body's rotation and crouch pose.
        getParentModel().body.translateAndRotate(pose);
        pose.translate(0, 0.22f, 0.15f); // к лопаткам

        // side takes the values -1 and then 1. It mirrors the shoulder offset, the opening
        // rotation and the feather direction.
        for (int side = -1; side <= 1; side += 2) {
            pose.pushPose();
            pose.translate(side * 0.06f, 0, 0);
            pose.mulPose(Axis.YP.rotationDegrees(side * -open)); // распахнуть крыло
            PoseStack.Pose p = pose.last();

            for (int i = 0; i < FEATHERS; i++) {
                float k = i / (float) (FEATHERS - 1);              // 0 у корня .. 1 у кончика
                // The fan runs from -38° at the root feather to 54° at the tip feather; k = 0.5
                // gives 8°.
                float angle = (float) Math.toRadians(-38 + k * 92); // веер перьев
                // Feather length falls from 0.95·s to 0.53·s.
                float len = (0.95f - 0.42f * k) * s;               // перья короче к кончику; крупнее = s
                float dx = (float) Math.cos(angle) * side;
                float dy = (float) Math.sin(angle);
                float baseW = 0.035f * s * widen, tipW = (0.11f - 0.03f * k) * s * widen; // widen — утолщение для свечения

                // перпендикуляр к стволу, лежащий плашмя (в плоскости крыла)
                float px = -dy * side, py = dx * side;
                float z = 0.004f * i; // лёгкое «черепицей», без z-файтинга
                Vector3f a = new Vector3f(px * baseW, py * baseW, z);
                Vector3f b = new Vector3f(-px * baseW, -py * baseW, z);
                // The tip corners c and d are pushed 0.06·s further along z than the base, which
                // tilts each feather.
                Vector3f c = new Vector3f(dx * len - px * tipW, dy * len - py * tipW, z + 0.06f * s);
                Vector3f d = new Vector3f(dx * len + px * tipW, dy * len + py * tipW, z + 0.06f * s);

                // The root colour moves at most 35% toward the tip colour, and the tip colour
                // moves at most 15% back toward the root.
                int rc = Anim.lerpColor(root, tip, k * 0.35f);
                int tc = Anim.lerpColor(tip, root, k * 0.15f);

                // The texture v coordinate is 1 at the feather base and 0 at its tip.
                vertex(vc, p, a, 0f, 1f, rc, light);
                vertex(vc, p, b, 1f, 1f, rc, light);
                vertex(vc, p, c, 1f, 0f, tc, light);
                vertex(vc, p, d, 0f, 0f, tc, light);
            }
            pose.popPose();
        }
        pose.popPose();
    }

    private static void vertex(VertexConsumer vc, PoseStack.Pose p, Vector3f v, float u, float t, int color, int light) {
        // The normal is the fixed (0, 0, -1) direction, transformed by the current pose.
        vc.addVertex(p, v.x, v.y, v.z).setColor(color).setUv(u, t)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(p, 0f, 0f, -1f);
    }
}
