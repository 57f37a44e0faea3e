/*
 * Hands every attack made through the client game mode to ClientEvents.attack with the attacking
 * player and the target.
 */
package com.ralsarix.companion.mixin;

import com.ralsarix.companion.ClientEvents;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {

    /** Every attack of the local player: reach, combo and the hit effects. */
    @Inject(method = "attack", at = @At("HEAD"))
    private void overdose$attack(Player player, Entity target, CallbackInfo ci) {
        // Injected at HEAD without cancelling, so the vanilla attack still runs afterwards
        // whatever ClientEvents does.
        ClientEvents.attack(player, target);
    }
}
