// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.PlayerSkin;

public class PlayerFaceRenderer {

    /**
     * Draws nothing, unlike Minecraft, which draws the skin's face.
     */
    public static void draw(GuiGraphics graphics, PlayerSkin skin, int x, int y, int size) {
    }
}
