// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class EnderpearlItem extends Item {
    public EnderpearlItem(String id, String name) {
        super(id, name);
    }
}
