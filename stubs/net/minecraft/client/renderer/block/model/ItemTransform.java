// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class ItemTransform {

    public static final ItemTransform NO_TRANSFORM =
        new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1f, 1f, 1f));

    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = rotation;
        this.translation = translation;
        this.scale = scale;
    }
}
