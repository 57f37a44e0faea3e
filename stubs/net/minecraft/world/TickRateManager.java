// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world;

public class TickRateManager {
    /**
     * Fixed at 20 here; Minecraft's tick rate can be changed.
     */
    private float tickrate = 20f;

    public float tickrate() {
        return tickrate;
    }
}
