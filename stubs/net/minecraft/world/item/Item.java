// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

/** An item kind: its id (e.g. "ender_pearl"), display name and durability (0 = not damageable). */
public class Item {
    private final String id;
    private final String name;
    private final int maxDamage;

    public Item(String id, String name, int maxDamage) {
        this.id = id;
        this.name = name;
        this.maxDamage = maxDamage;
    }

    public Item(String id, String name) {
        this(id, name, 0);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return id;
    }
}
