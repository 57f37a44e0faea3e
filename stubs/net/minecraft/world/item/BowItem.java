// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(String id, String name, int maxDamage) {
        super(id, name, maxDamage);
    }

    /** Draw power for the ticks the bow has been drawn: grows linearly, full (1) after 20 ticks. */
    public static float getPowerForTime(int ticks) {
        // Minecraft curves it: f = ticks / 20, then (f*f + 2f) / 3, capped at 1, so 10 ticks give
        // about 0.42 there against 0.5 here.
        return Math.min(1f, ticks / 20f);
    }
}
