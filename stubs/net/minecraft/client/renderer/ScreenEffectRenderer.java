// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import launcher.Trace;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FogType;

/** The first-person overlays over the level: inside a block, under water, on fire. */
public class ScreenEffectRenderer {

    public static void renderScreenEffect(Minecraft mc, PoseStack pose) {
        LocalPlayer p = mc.player;
        if (p.inBlock) {
            // This stub always uses the stone sprite; Minecraft uses the particle texture of the
            // block the player is in.
            renderTex(new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("block/stone")), pose);
        }
        if (mc.gameRenderer.getMainCamera().getFluidInCamera() == FogType.WATER) {
            renderWater(pose);
        }
        if (p.onFire) {
            renderFire(pose);
        }
    }

    private static void renderTex(TextureAtlasSprite sprite, PoseStack pose) {
        Trace.note("overlay in_block " + sprite.getName().getPath());
    }

    private static void renderWater(PoseStack pose) {
        Trace.note("overlay water");
    }

    private static void renderFire(PoseStack pose) {
        Trace.note("overlay fire");
    }
}
