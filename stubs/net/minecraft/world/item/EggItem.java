// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class EggItem extends Item {
    public EggItem(String id, String name) {
        super(id, name);
    }
}
