// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ChargedProjectiles;

public class CrossbowItem extends Item {
    public CrossbowItem(String id, String name, int maxDamage) {
        super(id, name, maxDamage);
    }

    /** Charged when the stack carries charged projectiles. */
    public static boolean isCharged(ItemStack stack) {
        ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
        return charged != null && !charged.isEmpty();
    }
}
