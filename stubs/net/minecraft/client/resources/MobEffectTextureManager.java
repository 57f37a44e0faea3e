// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    private final TextureAtlasSprite sprite = new TextureAtlasSprite(
            ResourceLocation.fromNamespaceAndPath("minecraft", "mob_effect"));

    public TextureAtlasSprite get(Holder<MobEffect> effect) {
        // One sprite for all effects; Minecraft has one per effect.
        return sprite;
    }
}
