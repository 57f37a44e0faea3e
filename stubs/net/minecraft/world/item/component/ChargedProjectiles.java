// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The projectiles loaded into a crossbow. */
public final class ChargedProjectiles {
    private final List<ItemStack> items;

    public ChargedProjectiles(List<ItemStack> items) {
        this.items = List.copyOf(items);
    }

    public boolean contains(Item item) {
        for (ItemStack s : items) {
            if (s.is(item)) return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
