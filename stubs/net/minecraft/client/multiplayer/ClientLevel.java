// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
