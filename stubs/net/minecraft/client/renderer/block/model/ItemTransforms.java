// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.block.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {

    private final Map<ItemDisplayContext, ItemTransform> transforms = new HashMap<>();

    /**
     * A setter only this stub has; Minecraft's transforms are fixed when built.
     */
    public void set(ItemDisplayContext context, ItemTransform transform) {
        transforms.put(context, transform);
    }

    public ItemTransform getTransform(ItemDisplayContext context) {
        return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }
}
