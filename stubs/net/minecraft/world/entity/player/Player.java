// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

/** A player: inventory (the main hand is the selected hotbar slot), food and attack strength. */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private float attackStrengthScale = 1f;

    public Player() {
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemStack getMainHandItem() {
        return inventory.items.get(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand.get(0);
    }

    /** Attack charge, 0..1 (1 = full strength). */
    public float getAttackStrengthScale(float partialTick) {
        // partialTick is ignored; Minecraft derives it from the time since the last attack.
        return attackStrengthScale;
    }

    public void setAttackStrengthScale(float scale) {
        attackStrengthScale = scale;
    }
}
