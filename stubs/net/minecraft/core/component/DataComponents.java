// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ChargedProjectiles;

public final class DataComponents {
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES =
            new DataComponentType<>("charged_projectiles");
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE =
            new DataComponentType<>("enchantment_glint_override");

    private DataComponents() {
    }
}
