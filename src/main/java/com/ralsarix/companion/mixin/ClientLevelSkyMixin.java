/*
 * Passes the client level's sky and cloud colours through World.Ambience as they are returned, so
 * the module can tint them without touching how vanilla computes them.
 */
package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.World;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ClientLevel.class)
public abstract class ClientLevelSkyMixin {

    /** Ambience: цвет неба подкрашивается. */
    @ModifyReturnValue(method = "getSkyColor", at = @At("RETURN"))
    private Vec3 overdose$sky(Vec3 v) {
        // The module receives vanilla's result and its return value replaces it.
        return World.Ambience.tintSky(v);
    }

    /** Ambience: облака — вполсилы. */
    @ModifyReturnValue(method = "getCloudColor", at = @At("RETURN"))
    private Vec3 overdose$clouds(Vec3 v) {
        return World.Ambience.tintClouds(v);
    }
}
