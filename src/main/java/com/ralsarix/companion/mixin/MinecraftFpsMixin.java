/*
 * Replaces the client's frame rate limit with the value the dynamic FPS module returns, given the
 * vanilla limit, each time getFramerateLimit returns.
 */
package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.Optimization;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Dynamic FPS: lets the module adjust the frame rate limit. */
@Mixin(Minecraft.class)
public abstract class MinecraftFpsMixin {

    @ModifyReturnValue(method = "getFramerateLimit", at = @At("RETURN"))
    private int overdose$fpsLimit(int limit) {
        return Optimization.DynamicFps.limit(limit);
    }
}
