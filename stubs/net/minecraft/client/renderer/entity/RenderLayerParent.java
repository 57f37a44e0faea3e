// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {

    M getModel();
}
