// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level.levelgen;

import java.util.concurrent.ThreadLocalRandom;

public class WorldOptions {
    private final long seed;

    public WorldOptions(long seed) {
        this.seed = seed;
    }

    public static WorldOptions defaultWithRandomSeed() {
        return new WorldOptions(ThreadLocalRandom.current().nextLong());
    }

    public long seed() {
        return seed;
    }
}
