// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** A status effect kind, with its display name. */
public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        // A literal name here; Minecraft gives a translatable one.
        return Component.literal(name);
    }
}
