// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class SnowballItem extends Item {
    public SnowballItem(String id, String name) {
        super(id, name);
    }
}
