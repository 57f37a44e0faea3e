// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BeaconBlockEntity extends BlockEntity {
    /**
     * Minecraft's constructor also takes a block state.
     */
    public BeaconBlockEntity(BlockPos pos) {
        super(pos);
    }
}
