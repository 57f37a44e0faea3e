/*
 * Caps particles for the ParticleLimit module: add is cancelled at its start while the module
 * reports full, and after every add and every tick the live list size is written into the module's
 * count.
 */
package com.ralsarix.companion.mixin;

import com.ralsarix.companion.modules.Optimization;

import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public abstract class ParticleEngineMixin {

    /**
     * The engine's own particle list; only its size is read.
     */
    @Shadow @Final private List<Particle> particles;

    /** ParticleLimit: no new particle while the limit is reached. */
    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void overdose$limit(Particle particle, CallbackInfo ci) {
        if (Optimization.ParticleLimit.full()) ci.cancel();
    }

    /** ParticleLimit: the count follows each added particle and each tick. */
    @Inject(method = {"add", "tick"}, at = @At("TAIL"))
    private void overdose$count(CallbackInfo ci) {
        // Updated at TAIL of both methods, so count follows the list after additions and after
        // ticks.
        Optimization.ParticleLimit.count = particles.size();
    }
}
