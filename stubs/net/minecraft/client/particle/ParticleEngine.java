// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import launcher.Trace;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Keeps the emitters asked for until the engine's next tick, noting them in each frame meanwhile. */
public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();
    private final List<String> emitters = new ArrayList<>();

    public void createTrackingEmitter(Entity entity, ParticleOptions particle) {
        emitters.add("emitter " + particle + " on " + entity.getDisplayName().getString());
    }

    /** Particles age; those past their lifetime go; emitters last until the next tick. */
    public void tick() {
        emitters.clear();
        particles.removeIf(p -> !p.tick());
    }

    /** Drawn with the level: notes each live emitter and how many particles there are, if any. */
    public void render(float partialTick) {
        emitters.forEach(Trace::note);
        if (!particles.isEmpty()) {
            Trace.note("particles " + particles.size());
        }
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy,
                                   double dz) {
        // Ignores options and velocity; Minecraft returns null when the type has no provider.
        Particle p = new Particle(x, y, z);
        add(p);
        return p;
    }

    public void add(Particle particle) {
        particles.add(particle);
    }
}
