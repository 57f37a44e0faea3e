// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An entity as plain state: position, previous position, rotation, motion and a box size. */
public class Entity {
    private double x;
    private double y;
    private double z;
    /** Position at the start of the current tick (for interpolation and speed). */
    public double xo;
    public double yo;
    public double zo;

    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;

    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean inWater;
    private boolean invisible;
    private boolean crouching;
    /**
     * Nothing sets removed here, so a plain entity is always alive.
     */
    private boolean removed;
    /** Burning, standing in powder snow, the eyes inside a block. */
    public boolean onFire;
    public boolean inPowderSnow;
    public boolean inBlock;

    protected float width = 0.6f;
    protected float height = 1.8f;
    protected float eyeHeight = 1.62f;

    /** Ticks the entity has lived. */
    public int tickCount;

    private UUID uuid = UUID.randomUUID();
    private Component customName;

    public Entity() {
    }

    // ---- position ----

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Copies the current position and rotation into the previous-tick fields. */
    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /** Position interpolated between the previous and the current tick. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, x), Mth.lerp(partialTick, yo, y), Mth.lerp(partialTick, zo, z));
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + eyeHeight, z);
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0, eyeHeight, 0);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity e) {
        return distanceToSqr(e.x, e.y, e.z);
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e));
    }

    // ---- size ----

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public AABB getBoundingBox() {
        double r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }

    // ---- rotation ----

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getViewYRot(float partialTick) {
        return Mth.lerp(partialTick, yRotO, yRot);
    }

    public float getViewXRot(float partialTick) {
        return Mth.lerp(partialTick, xRotO, xRot);
    }

    /** Mouse turn: the deltas times 0.15 degrees, pitch kept within straight up and down. */
    public void turn(double dYRot, double dXRot) {
        // Leaves yRotO and xRotO alone; Minecraft shifts them by the same turn so the view does
        // not lag.
        yRot += (float) dYRot * 0.15f;
        xRot = Mth.clamp(xRot + (float) dXRot * 0.15f, -90f, 90f);
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    /** One game tick of the entity. */
    public void tick() {
        // Only counts here; Minecraft's tick also runs the base update.
        tickCount++;
    }

    // ---- motion and flags ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 v) {
        deltaMovement = v;
    }

    /** The movement the entity is known to have; here simply its motion. */
    public Vec3 getKnownMovement() {
        return deltaMovement;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public void setCrouching(boolean crouching) {
        this.crouching = crouching;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    // ---- identity ----

    public UUID getUUID() {
        return uuid;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public Component getDisplayName() {
        // The class name is the fallback here; Minecraft uses the entity type's name.
        return customName != null ? customName : Component.literal(getClass().getSimpleName());
    }
}
