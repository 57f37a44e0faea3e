// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    private MobEffectUtil() {
    }

    /** Remaining time as m:ss (duration times the multiplier, at tickRate ticks per second). */
    public static Component formatDuration(MobEffectInstance effect, float multiplier, float tickRate) {
        if (effect.isInfiniteDuration()) {
            return Component.translatable("effect.duration.infinite");
        }
        int seconds = (int) Math.floor(effect.getDuration() * multiplier / tickRate);
        return Component.literal(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
