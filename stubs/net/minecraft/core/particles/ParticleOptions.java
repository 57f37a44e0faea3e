// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
