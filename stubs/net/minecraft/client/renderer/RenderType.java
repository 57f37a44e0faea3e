// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {

    private final ResourceLocation texture;

    public RenderType(String name, ResourceLocation texture) {
        super(name);
        this.texture = texture;
    }

    public ResourceLocation texture() {
        return texture;
    }

    /**
     * A new instance on each call, here and in eyes, unlike Minecraft, which caches one per
     * texture.
     */
    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }
}
