// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;

public class Pig extends LivingEntity {
    public Pig() {
        this.width = 0.9f;
        this.height = 0.9f;
        this.eyeHeight = 0.765f;
        setMaxHealth(10f);
        setHealth(10f);
    }
}
