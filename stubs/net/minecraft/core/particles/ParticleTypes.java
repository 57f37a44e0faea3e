// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
    public static final SimpleParticleType ENCHANTED_HIT = new SimpleParticleType("enchanted_hit");

    private ParticleTypes() {
    }
}
