// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> {

    public final ModelPart body = new ModelPart();
}
