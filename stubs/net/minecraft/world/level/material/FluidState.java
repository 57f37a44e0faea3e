// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false);

    private final boolean source;

    public FluidState(boolean source) {
        this.source = source;
    }

    public boolean isSource() {
        return source;
    }
}
