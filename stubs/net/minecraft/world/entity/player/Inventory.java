// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Fixed-size slot lists: 36 main slots (0-8 the hotbar), 4 armour slots (boots first), 1 offhand. */
public class Inventory {
    public final List<ItemStack> items = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> offhand = slots(1);
    /** Selected hotbar slot, 0..8. */
    public int selected;

    private static List<ItemStack> slots(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.EMPTY);
        return Arrays.asList(a);
    }
}
