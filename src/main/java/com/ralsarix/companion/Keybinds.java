/*
 * Declares five key mappings under one category and registers that category in the order map from
 * KeyMappingAccessor before any mapping is built.
 */
package com.ralsarix.companion;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralsarix.companion.mixin.KeyMappingAccessor;

import java.util.Map;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

/**
 * Категория получает в порядке категорий из {@link KeyMappingAccessor}
 * номер max+1, если её там ещё нет.
 */
public final class Keybinds {

    public static final String CATEGORY = "overdose.key.category";

    static {
        Map<String, Integer> order = KeyMappingAccessor.overdose$categoryOrder();
        int last = order.values().stream().mapToInt(Integer::intValue).max().orElse(0);
        order.putIfAbsent(CATEGORY, last + 1);
    }

    public static final KeyMapping MENU = key("menu", GLFW.GLFW_KEY_RIGHT_SHIFT);
    public static final KeyMapping HUD = key("hud", GLFW.GLFW_KEY_F9);
    public static final KeyMapping ZOOM = key("zoom", GLFW.GLFW_KEY_C);
    public static final KeyMapping FREELOOK = key("freelook", GLFW.GLFW_KEY_LEFT_ALT);
    /**
     * Fullbright starts unbound, using the unknown key code.
     */
    public static final KeyMapping FULLBRIGHT = key("fullbright", InputConstants.UNKNOWN.getValue());

    public static final KeyMapping[] ALL = {MENU, HUD, ZOOM, FREELOOK, FULLBRIGHT};

    private Keybinds() {
    }

    /**
     * Prefixes each id, so "zoom" becomes "overdose.key.zoom".
     */
    private static KeyMapping key(String id, int code) {
        return new KeyMapping("overdose.key." + id, InputConstants.Type.KEYSYM, code, CATEGORY);
    }
}
