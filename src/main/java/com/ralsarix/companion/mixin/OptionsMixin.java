package com.ralsarix.companion.mixin;

import com.ralsarix.companion.Keybinds;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.apache.commons.lang3.ArrayUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the companion keybinds into the vanilla Controls screen.
 * Idempotent so repeated {@code load()} calls never double-add.
 */
@Mixin(Options.class)
public abstract class OptionsMixin {

    /**
     * Injected before load reads the options file so saved bindings for the added keys are
     * applied.
     */
    @Inject(method = "load()V", at = @At("HEAD"))
    private void overdose$addKeys(CallbackInfo ci) {
        // Cast through Object because the mixin class is not statically an Options.
        Options self = (Options) (Object) this;
        KeyMapping[] current = self.keyMappings;
        // MENU is a marker for the whole group; its presence means every companion key was already
        // appended.
        if (ArrayUtils.contains(current, Keybinds.MENU)) return; // already added
        ((OptionsAccessor) this).overdose$setKeyMappings(ArrayUtils.addAll(current, Keybinds.ALL));
    }
}
