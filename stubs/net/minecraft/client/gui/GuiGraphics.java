// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import launcher.Trace;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/** Records text instead of drawing it (a shadow as a noted line); a launcher prints and clears {@link #TEXTS}. */
public class GuiGraphics {

    /** x and y are GUI coordinates after the pose in effect at the call. */
    public record Text(String text, int x, int y, int color) {
    }

    public static final List<Text> TEXTS = new ArrayList<>();

    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public int guiWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Vector3f at = pose.last().pose().transformPosition(x, y, 0f, new Vector3f());
        TEXTS.add(new Text(text, Math.round(at.x), Math.round(at.y), color));
        if (dropShadow) {
            Trace.note("shadow \"" + text + "\"");
        }
        return x + font.width(text);
    }

    /**
     * Draws nothing, unlike Minecraft, which fills the rectangle with the colour.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    public void flush() {
    }
}
