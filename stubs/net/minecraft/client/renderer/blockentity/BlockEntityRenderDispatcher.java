// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import launcher.Trace;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Draws nothing: notes each block entity it renders. */
public class BlockEntityRenderDispatcher {

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack pose,
                                               MultiBufferSource buffers) {
        BlockPos p = blockEntity.getBlockPos();
        Trace.note("block entity " + blockEntity.getClass().getSimpleName() + " " + p.getX() + " " + p.getY() + " "
            + p.getZ());
    }
}
