package com.ralsarix.companion.mixin;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.hud.HudCache;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Client tick and window resize. */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    /** Keys, combo, session clock, module ticks, self-test and the config debounce, once per tick. */
    @Inject(method = "tick", at = @At("TAIL"))
    private void overdose$tick(CallbackInfo ci) {
        // At TAIL, so these hooks run after the vanilla tick and see this tick's state.
        ClientEvents.tick();
    }

    /** A new window size makes the HUD cache rebake. */
    @Inject(method = "resizeDisplay", at = @At("TAIL"))
    private void overdose$resize(CallbackInfo ci) {
        // At TAIL, after resizeDisplay has applied the new size, so the rebake uses it.
        HudCache.invalidate();
    }
}
