// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.WorldDimensions;

public final class WorldPresets {
    private WorldPresets() {
    }

    /**
     * Ignores the registries and returns empty dimensions, unlike Minecraft.
     */
    public static WorldDimensions createNormalWorldDimensions(RegistryAccess registries) {
        return new WorldDimensions();
    }
}
