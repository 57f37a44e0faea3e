// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** A living entity: health, hurt timer, status effects, the item in use and the arm swing. */
public class LivingEntity extends Entity {
    /** Counts down after damage; a fresh hit sets it up again. */
    public int hurtTime;

    private float health = 20f;
    private float maxHealth = 20f;
    private int armorValue;
    private boolean fallFlying;

    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    /** The stack being used (bow drawn, trident raised); EMPTY when none. */
    public ItemStack useItem = ItemStack.EMPTY;
    public int ticksUsingItem;

    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    private int swingDuration = 6;
    private float attackAnim;
    private float oAttackAnim;

    public LivingEntity() {
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getArmorValue() {
        return armorValue;
    }

    public void setArmorValue(int armorValue) {
        this.armorValue = armorValue;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0f;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    // ---- effects ----

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void addEffect(MobEffectInstance instance) {
        // Replaces any earlier instance outright; Minecraft merges the two.
        effects.put(instance.getEffect(), instance);
    }

    public void removeEffect(Holder<MobEffect> effect) {
        effects.remove(effect);
    }

    /** One tick off every timed effect; an effect whose time is up ends. */
    public void tickEffects() {
        effects.values().removeIf(e -> {
            if (e.isInfiniteDuration()) {
                return false;
            }
            e.setDuration(e.getDuration() - 1);
            return e.getDuration() <= 0;
        });
    }

    // ---- using items ----

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? ticksUsingItem : 0;
    }

    // ---- movement ----

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    /** Gives the entity an upward push of 0.42 blocks per tick. */
    public void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(new Vec3(v.x, 0.42, v.z));
    }

    // ---- arm swing ----

    public void swing(InteractionHand hand) {
        // Always restarts here; Minecraft restarts only when idle or past half the swing.
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    @Override
    public void tick() {
        super.tick();
        updateSwingTime();
    }

    /** A swing runs one tick further each tick and ends after its duration. */
    protected void updateSwingTime() {
        int duration = getCurrentSwingDuration();
        if (swinging && ++swingTime >= duration) {
            swingTime = 0;
            swinging = false;
        }
        oAttackAnim = attackAnim;
        attackAnim = (float) swingTime / duration;
    }

    /** How far the arm swing has gone, 0..1. */
    public float getAttackAnim(float partialTick) {
        return oAttackAnim + (attackAnim - oAttackAnim) * partialTick;
    }

    /** Ticks one arm swing lasts. */
    public int getCurrentSwingDuration() {
        // Always 6 here; Haste and Mining Fatigue change it in Minecraft.
        return swingDuration;
    }
}
