package com.ralsarix.companion.mixin;

import com.ralsarix.companion.core.Lang;

import net.minecraft.locale.Language;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The game's translation lookup asks {@link Lang} for Overdose keys (key names in Controls, HUD labels). */
@Mixin(Language.class)
public abstract class LanguageMixin {

    /** Overdose keys follow the game's language code; every other key goes on to the game. */
    @Inject(method = "getOrDefault(Ljava/lang/String;)Ljava/lang/String;", at = @At("HEAD"), cancellable = true)
    private void overdose$translate(String key, CallbackInfoReturnable<String> cir) {
        // Setting a return value at HEAD skips the lookup. Keys Lang lacks go on to the game's own
        // lookup unchanged.
        if (Lang.has(key)) cir.setReturnValue(Lang.get(key));
    }
}
