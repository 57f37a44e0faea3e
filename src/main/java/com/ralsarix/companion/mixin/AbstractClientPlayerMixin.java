package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.Cosmetics;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {

    /** Cape: the skin passes through the module, which gives the local player its cape (and elytra) texture. */
    @ModifyReturnValue(method = "getSkin", at = @At("RETURN"))
    private PlayerSkin overdose$cape(PlayerSkin skin) {
        // The cast through Object is how the mixin reaches the player it is applied to; the module
        // gets the vanilla skin and returns the one used.
        return Cosmetics.Cape.apply((AbstractClientPlayer) (Object) this, skin);
    }
}
