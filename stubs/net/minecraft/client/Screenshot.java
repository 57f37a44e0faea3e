// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Screenshot {
    private static String lastName;

    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
        lastName = name;
        callback.accept(Component.literal(name));
    }

    public static String lastName() {
        return lastName;
    }
}
