// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(String id, String name, int maxDamage) {
        super(id, name, maxDamage);
    }
}
