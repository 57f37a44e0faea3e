/*
 * Routes the day time returned by a Level through World.TimeChanger, but only for client levels;
 * any other Level keeps its real time.
 */
package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.World;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Level.class)
public abstract class LevelTimeMixin {

    /** TimeChanger: время суток меняется только у клиентского мира. */
    @ModifyReturnValue(method = "getDayTime", at = @At("RETURN"))
    private long overdose$dayTime(long v) {
        // The cast through Object is needed because the compiler rejects instanceof between the
        // unrelated mixin class and ClientLevel.
        if (!((Object) this instanceof ClientLevel)) return v;
        return World.TimeChanger.dayTime(v);
    }
}
