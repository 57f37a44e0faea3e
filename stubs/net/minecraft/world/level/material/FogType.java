// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level.material;

/**
 * Lacks POWDER_SNOW, which Minecraft's FogType has.
 */
public enum FogType {
    LAVA,
    WATER,
    NONE
}
