// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Makes four effect holders with plain names and no registry, unlike Minecraft's registered,
 * translated effects.
 */
public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", "Speed");
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", "Strength");
    public static final Holder<MobEffect> BLINDNESS = register("blindness", "Blindness");
    public static final Holder<MobEffect> DARKNESS = register("darkness", "Darkness");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String id, String name) {
        return Holder.of(ResourceKey.create(ResourceLocation.withDefaultNamespace("mob_effect"),
                ResourceLocation.withDefaultNamespace(id)), new MobEffect(name));
    }
}
