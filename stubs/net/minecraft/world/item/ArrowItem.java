// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(String id, String name) {
        super(id, name);
    }
}
