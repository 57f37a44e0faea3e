// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;

public interface BakedModel {

    boolean isGui3d();

    ItemTransforms getTransforms();
}
