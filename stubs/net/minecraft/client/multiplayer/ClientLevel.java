// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    /** The colours the level gives the sky, the clouds and the fog. */
    public Vec3 skyColor = new Vec3(0.5, 0.7, 1.0);
    public Vec3 cloudColor = new Vec3(1.0, 1.0, 1.0);
    public Vec3 fogColor = new Vec3(0.7, 0.8, 1.0);

    /**
     * Fixed colour, unlike Minecraft, which varies it with the time.
     */
    public Vec3 getSkyColor(Vec3 pos, float partialTick) {
        return skyColor;
    }

    public Vec3 getCloudColor(float partialTick) {
        return cloudColor;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
