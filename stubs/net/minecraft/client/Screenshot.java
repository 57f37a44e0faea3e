// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Screenshot {
    /** Reads the window's pixels and writes them as a PNG to screenshots/NAME under the game directory. */
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
        Window window = Minecraft.getInstance().getWindow();
        int w = window.getWidth(), h = window.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        // Pixels come from the window's framebuffer, and target is ignored, while Minecraft reads
        // the given render target.
        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = ((h - 1 - y) * w + x) * 4;
                image.setRGB(x, y, (pixels.get(i) & 0xFF) << 16 | (pixels.get(i + 1) & 0xFF) << 8 | pixels.get(i + 2) & 0xFF);
            }
        }
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
            callback.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            callback.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
