package com.ralsarix.companion.mixin;

import java.util.Map;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("CATEGORY_SORT_ORDER")
    static Map<String, Integer> overdose$categoryOrder() {
        // This body never runs; Mixin replaces it with a read of the static field.
        throw new AssertionError();
    }
}
