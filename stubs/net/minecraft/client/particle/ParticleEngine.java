// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ParticleEngine {
    private int trackingEmitters;

    public void createTrackingEmitter(Entity entity, ParticleOptions particle) {
        trackingEmitters++;
    }

    public int trackingEmitters() {
        return trackingEmitters;
    }
}
