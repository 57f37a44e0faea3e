/*
 * Narrows the entity dispatcher's shouldRender answer with the EntityDistance module: an entity
 * vanilla would skip stays skipped, and one it would draw is dropped when the module culls it.
 */
package com.ralsarix.companion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.ralsarix.companion.modules.Optimization;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

    /** EntityDistance: an entity the module culls is not rendered. */
    @ModifyReturnValue(method = "shouldRender", at = @At("RETURN"))
    private boolean overdose$distance(boolean render, Entity entity, double camX, double camY, double camZ) {
        // The && short-circuits, so cull runs only for entities vanilla would render.
        return render && !Optimization.EntityDistance.cull(entity, camX, camY, camZ);
    }
}
