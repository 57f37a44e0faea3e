// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** An item lying in the world. */
public class ItemEntity extends Entity {
    /** The item's own random facing, in radians. */
    public final float bobOffs = (float) (Math.random() * Math.PI * 2);
    private ItemStack item;

    public ItemEntity(ItemStack item) {
        this.item = item;
        this.width = 0.25f;
        this.height = 0.25f;
        this.eyeHeight = 0.2125f;
    }

    public ItemStack getItem() {
        return item;
    }
}
