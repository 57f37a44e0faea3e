// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core;

public class RegistryAccess {
}
