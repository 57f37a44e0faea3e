/*
 * Adds a WingsLayer to every PlayerRenderer at the end of its constructor through the shadowed
 * addLayer, so wings draw as one more render layer beside the vanilla ones.
 */
package com.ralsarix.companion.mixin;

import com.ralsarix.companion.render.WingsLayer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {

    /**
     * Binds to the renderer's own addLayer; it is abstract here because Mixin links the call to
     * the target's method.
     */
    @Shadow
    protected abstract boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer);

    /** Wings: the wing layer joins the player renderer's layers when the renderer is built. */
    @SuppressWarnings("unchecked")
    @Inject(method = "<init>", at = @At("TAIL"))
    private void overdose$wings(CallbackInfo ci) {
        // TAIL runs after the vanilla constructor has added its layers; the cast through Object is
        // needed because the mixin class is not a RenderLayerParent to the compiler, and the
        // renderer is passed to the layer as its parent.
        addLayer(new WingsLayer((RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>) (Object) this));
    }
}
