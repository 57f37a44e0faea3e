// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core.component;

/** Key of one typed component an item stack can carry. */
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
