// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
