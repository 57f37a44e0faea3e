// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import launcher.Trace;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Keeps the emitters asked for until the engine's next tick, noting them in each frame meanwhile. */
public class ParticleEngine {
    private int trackingEmitters;
    private final List<String> emitters = new ArrayList<>();

    public void createTrackingEmitter(Entity entity, ParticleOptions particle) {
        trackingEmitters++;
        emitters.add("emitter " + particle + " on " + entity.getDisplayName().getString());
    }

    public int trackingEmitters() {
        return trackingEmitters;
    }

    public void tick() {
        emitters.clear();
    }

    /** Drawn with the level: notes each live emitter. */
    public void render() {
        emitters.forEach(Trace::note);
    }
}
