// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.particle;

/** A particle: where it is and how many ticks it lives. */
public class Particle {
    protected double x;
    protected double y;
    protected double z;
    protected int age;
    protected int lifetime = 20;

    public Particle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** One tick older; false once its lifetime is over. */
    public boolean tick() {
        return ++age < lifetime;
    }
}
