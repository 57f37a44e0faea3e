package com.ralsarix.companion.mixin;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Allows swapping the key mapping array at load time. */
@Mixin(Options.class)
public interface OptionsAccessor {
    /**
     * Mutable strips the final modifier so the array field can be reassigned, not just read.
     */
    @Mutable
    @Accessor("keyMappings")
    void overdose$setKeyMappings(KeyMapping[] keys);
}
