package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.World;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Level.class)
public abstract class LevelWeatherMixin {

    @ModifyReturnValue(method = "getRainLevel", at = @At("RETURN"))
    private float overdose$rain(float v) {
        // Server levels also pass through this mixin; only client levels change.
        if (!((Object) this instanceof ClientLevel)) return v;
        return World.ClientWeather.rain(v);
    }

    @ModifyReturnValue(method = "getThunderLevel", at = @At("RETURN"))
    private float overdose$thunder(float v) {
        if (!((Object) this instanceof ClientLevel)) return v;
        return World.ClientWeather.thunder(v);
    }
}
