// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND
}
