// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {

    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    public void translateAndRotate(PoseStack pose) {
        // Offsets are applied as given, unlike Minecraft, which divides them by 16.
        pose.translate(x, y, z);
        if (xRot != 0f || yRot != 0f || zRot != 0f) {
            pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }
}
