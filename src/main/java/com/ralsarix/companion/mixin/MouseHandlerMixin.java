package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.modules.CameraControl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Input hooks. Freelook swallows orbit turning entirely (the character must
 * not follow the look). Zoom reduces sensitivity and owns the scroll wheel
 * while held. Click events are forwarded to {@link ClientEvents}.
 */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    /** Freelook: consume the raw mouse motion so the character never turns. */
    @WrapOperation(method = "turnPlayer", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
    private void overdose$turn(LocalPlayer player,
                               double dx, double dy, Operation<Void> original) {
        // When freelook consumes the motion the original turn is never called, so the player's
        // rotation stays fixed while the camera orbits.
        if (CameraControl.freelookTurn(dx, dy)) return;
        // Scale is 1.0 unless zoom reduces sensitivity; at a 4x zoom multiplier motion is
        // quartered.
        double scale = CameraControl.sensitivityScale();
        original.call(player, dx * scale, dy * scale);
    }

    /**
     * Runs at HEAD so cancelling stops vanilla hotbar scrolling while zoom adjusts its factor.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void overdose$scroll(long window, double dx, double dy, CallbackInfo ci) {
        // Scrolling inside a screen is left to vanilla so lists and menus still scroll.
        if (Minecraft.getInstance().screen != null) return;
        if (CameraControl.zoomScroll(dy)) ci.cancel();
    }

    /**
     * Not cancellable: clicks are only observed, and vanilla still handles them.
     */
    @Inject(method = "onPress", at = @At("HEAD"))
    private void overdose$press(long window, int button, int action, int mods, CallbackInfo ci) {
        // Only presses, not releases, and only in-game, so menu clicks never count.
        if (action == GLFW.GLFW_PRESS && Minecraft.getInstance().screen == null) {
            ClientEvents.click(button);
        }
    }
}
