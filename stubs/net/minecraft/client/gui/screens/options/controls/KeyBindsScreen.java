// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.screens.options.controls;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;
    private KeyList keyList;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Key Binds"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        keyList = new KeyList(options.keyMappings.length * 20 - height);
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return List.of(keyList);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }

    /** The key list: a row of 20 GUI pixels per key mapping, scrolled within the screen's height. */
    static class KeyList extends AbstractSelectionList<KeyMapping> {
        KeyList(int overflow) {
            maxScroll = Math.max(0, overflow);
        }
    }
}
