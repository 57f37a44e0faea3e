// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import launcher.Trace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A level as plain state: its entities and block entities, the time of day, rain and thunder, and
 * flat solid ground whose top surface is at {@link #groundY}.
 */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");

    public final List<Entity> entities = new ArrayList<>();
    public final List<BlockEntity> blockEntities = new ArrayList<>();

    /** Height of the top of the flat ground. */
    public double groundY = 64;
    private int minBuildHeight = -64;
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;
    private ResourceKey<Level> dimension = OVERWORLD;
    private Holder<Biome> biome = Holder.of(ResourceKey.create(ResourceLocation.withDefaultNamespace("worldgen/biome"),
            ResourceLocation.withDefaultNamespace("plains")), new Biome());
    private final TickRateManager tickRateManager = new TickRateManager();

    public Level() {
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.create(ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace(name));
    }

    // ---- time and weather ----

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** The clock runs one tick on from the level's own time. */
    public void tickTime() {
        dayTime++;
    }

    public float getRainLevel(float partialTick) {
        // partialTick is ignored here and for thunder; Minecraft blends the previous and current
        // tick.
        return rainLevel;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }

    public float getThunderLevel(float partialTick) {
        return thunderLevel;
    }

    public void setThunderLevel(float thunderLevel) {
        this.thunderLevel = thunderLevel;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    // ---- where ----

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void setDimension(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome everywhere; Minecraft looks it up by position.
        return biome;
    }

    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    /** There is no fluid anywhere. */
    public FluidState getFluidState(BlockPos pos) {
        return FluidState.EMPTY;
    }

    // ---- queries ----

    /** The segment against the ground plane: a block hit where it goes down through it, else a miss at its end. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        // Only a downward crossing of the ground plane hits; Minecraft walks the ray through every
        // block.
        if (from.y >= groundY && to.y < groundY) {
            double t = (from.y - groundY) / (from.y - to.y);
            Vec3 hit = new Vec3(from.x + (to.x - from.x) * t, groundY, from.z + (to.z - from.z) * t);
            Trace.note(String.format(Locale.ROOT, "clip ground at %.2f %.2f %.2f", hit.x, hit.y, hit.z));
            return new BlockHitResult(hit, Direction.UP, BlockPos.containing(hit.x, groundY - 0.5, hit.z), false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    /** Entities other than {@code except} whose box touches {@code box} and that pass the filter. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && box.intersects(e.getBoundingBox()) && filter.test(e)) out.add(e);
        }
        return out;
    }
}
