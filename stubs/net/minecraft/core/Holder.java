// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A value, optionally with the registry key it is known by. */
public final class Holder<T> {
    private final T value;
    private final ResourceKey<T> key;

    private Holder(T value, ResourceKey<T> key) {
        this.value = value;
        this.key = key;
    }

    public static <T> Holder<T> of(ResourceKey<T> key, T value) {
        return new Holder<>(value, key);
    }

    public T value() {
        return value;
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }

    @Override
    public String toString() {
        return "Holder{" + (key != null ? key : value) + "}";
    }
}
