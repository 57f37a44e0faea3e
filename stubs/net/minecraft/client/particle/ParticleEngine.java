// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import launcher.Trace;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();
    private int trackingEmitters;

    public void createTrackingEmitter(Entity entity, ParticleOptions particle) {
        trackingEmitters++;
    }

    public int trackingEmitters() {
        return trackingEmitters;
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy,
                                   double dz) {
        Particle p = new Particle(x, y, z);
        add(p);
        return p;
    }

    public void add(Particle particle) {
        particles.add(particle);
    }

    /** Particles age; those past their lifetime go. */
    public void tick() {
        particles.removeIf(p -> !p.tick());
    }

    /** Draws nothing: notes how many particles there are, if any. */
    public void render(float partialTick) {
        if (!particles.isEmpty()) {
            Trace.note("particles " + particles.size());
        }
    }
}
