// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, String textureUrl, ResourceLocation capeTexture,
                         ResourceLocation elytraTexture, PlayerSkin.Model model, boolean secure) {

    public enum Model {
        SLIM,
        WIDE
    }
}
