// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.tutorial;

public enum TutorialSteps {
    NONE
}
