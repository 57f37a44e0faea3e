/*
 * Gives read access to OverlayTexture's private texture field, so other code can reach the
 * DynamicTexture that backs the overlay.
 */
package com.ralsarix.companion.mixin;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the overlay texture's backing {@link DynamicTexture}. */
@Mixin(OverlayTexture.class)
public interface OverlayTextureAccessor {
    @Accessor("texture")
    DynamicTexture overdose$texture();
}
