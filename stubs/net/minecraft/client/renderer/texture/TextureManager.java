// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import launcher.Trace;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {

    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void register(ResourceLocation path, AbstractTexture texture) {
        byPath.put(path, texture);
        Trace.note("texture register " + path);
    }

    public AbstractTexture getTexture(ResourceLocation path) {
        // An unknown path gives null here; Minecraft loads a new texture.
        return byPath.get(path);
    }
}
