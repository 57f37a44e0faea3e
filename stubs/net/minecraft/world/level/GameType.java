// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level;

/**
 * No ADVENTURE here, unlike Minecraft.
 */
public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
