// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class Util {
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.toString().replace(':', '.').replace('/', '.');
    }
}
