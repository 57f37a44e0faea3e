// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level;

/**
 * Holds no data packs or feature flags, unlike Minecraft's.
 */
public class WorldDataConfiguration {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
