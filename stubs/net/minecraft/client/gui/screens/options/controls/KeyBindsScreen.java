// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.screens.options.controls;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The Controls screen: the options' key mappings by category, each with its translated name and key. */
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
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        KeyMapping[] keys = options.keyMappings.clone();
        Arrays.sort(keys);
        String category = null;
        int y = 4;
        // Rows start at y 4 whatever the list's scroll amount, unlike Minecraft, where the list
        // scrolls them.
        for (KeyMapping k : keys) {
            if (!k.getCategory().equals(category)) {
                category = k.getCategory();
                graphics.drawString(font, Component.translatable(category).getString(), 10, y, 0xFFFFFFFF, false);
                y += 12;
            }
            graphics.drawString(font, Component.translatable(k.getName()).getString(), 20, y, 0xFFFFFFFF, false);
            graphics.drawString(font, k.getTranslatedKeyMessage().getString(), width - 80, y, 0xFFFFFFFF, false);
            y += 12;
        }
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
