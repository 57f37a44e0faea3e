package com.ralsarix.companion.mixin;

import com.ralsarix.companion.Hud;
import com.ralsarix.companion.hud.Notifications;
import com.ralsarix.companion.modules.Blocks;
import com.ralsarix.companion.modules.CustomCrosshair;
import com.ralsarix.companion.modules.Hits;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiOverlayMixin {

    /** Damage numbers, the companion HUD and the toggle notifications, over the game's GUI. */
    @Inject(method = "render", at = @At("TAIL"))
    private void overdose$hud(GuiGraphics g, DeltaTracker delta, CallbackInfo ci) {
        Hits.DamageNumbers.render(g);
        Hud.render(g);
        Notifications.render(g);
    }

    /** Custom crosshair: drawn instead of the game's one when it says so. */
    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void overdose$crosshair(GuiGraphics g, DeltaTracker delta, CallbackInfo ci) {
        if (CustomCrosshair.render(g)) ci.cancel();
    }

    /** NoRender: отключение оверлеев тыквы и пудрового снега. */
    @Inject(method = "renderTextureOverlay", at = @At("HEAD"), cancellable = true)
    private void overdose$overlay(GuiGraphics g, ResourceLocation tex, float alpha, CallbackInfo ci) {
        Blocks.NoRender nr = Blocks.NO_RENDER;
        // Until the module exists, vanilla overlays are drawn.
        if (nr == null) return;
        String path = tex.getPath();
        // Overlays are matched by a texture path substring.
        if (path.contains("pumpkinblur") && Blocks.NoRender.skip(nr.pumpkin)) ci.cancel();
        else if (path.contains("powder_snow_outline") && Blocks.NoRender.skip(nr.powderSnow)) ci.cancel();
    }

    /** NoVignette: выключение затемнения по краям экрана. */
    @Inject(method = "renderVignette", at = @At("HEAD"), cancellable = true)
    private void overdose$vignette(GuiGraphics g, Entity entity, CallbackInfo ci) {
        // Skipped only once the module exists and its vignette option says to skip.
        if (Blocks.NO_RENDER != null && Blocks.NoRender.skip(Blocks.NO_RENDER.vignette)) ci.cancel();
    }
}
