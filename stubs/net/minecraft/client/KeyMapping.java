// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, Integer> CATEGORY_SORT_ORDER = new HashMap<>();

    static {
        CATEGORY_SORT_ORDER.put("key.categories.movement", 1);
        CATEGORY_SORT_ORDER.put("key.categories.gameplay", 2);
        CATEGORY_SORT_ORDER.put("key.categories.inventory", 3);
        CATEGORY_SORT_ORDER.put("key.categories.creative", 4);
        CATEGORY_SORT_ORDER.put("key.categories.multiplayer", 5);
        CATEGORY_SORT_ORDER.put("key.categories.ui", 6);
        CATEGORY_SORT_ORDER.put("key.categories.misc", 7);
    }

    private final String name;
    private final InputConstants.Type type;
    private final String category;
    private int code;
    private boolean isDown;
    private int clickCount;

    /**
     * Unlike Minecraft, the constructor adds the mapping to no registry of all key mappings, so it
     * is reached only through the fields that hold it.
     */
    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        this.name = name;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    /** One press of the key; consumeClick() takes it back. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    void setKey(int code) {
        this.code = code;
    }

    /** The key code that saveString() writes as {@code saved}, or null for none. */
    static Integer codeOf(String saved) {
        for (int c = InputConstants.UNKNOWN.getValue(); c <= GLFW.GLFW_KEY_LAST; c++) {
            if (("key.keyboard." + keyName(c)).equals(saved)) {
                return c;
            }
        }
        return null;
    }

    public boolean isUnbound() {
        return code == InputConstants.UNKNOWN.getValue();
    }

    /**
     * Only the key code is compared, and the scancode and the binding's type are ignored;
     * Minecraft matches a keysym binding by its key code and a scancode binding by its scancode.
     */
    public boolean matches(int keysym, int scancode) {
        return !isUnbound() && keysym == code;
    }

    /** Keys sort by their category's place in CATEGORY_SORT_ORDER. */
    @Override
    public int compareTo(KeyMapping other) {
        // Keys in the same category compare equal here, while Minecraft orders them by their
        // translated names.
        return Integer.compare(CATEGORY_SORT_ORDER.get(category), CATEGORY_SORT_ORDER.get(other.category));
    }

    public String saveString() {
        return "key.keyboard." + keyName(code);
    }

    public Component getTranslatedKeyMessage() {
        String n = keyName(code);
        return Component.literal(n.length() == 1 ? n.toUpperCase(Locale.ROOT) : n);
    }

    private static String keyName(int code) {
        if (code == InputConstants.UNKNOWN.getValue()) {
            return "unknown";
        }
        if ((code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) || (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z)) {
            return String.valueOf((char) code).toLowerCase(Locale.ROOT);
        }
        if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25) {
            return "f" + (code - GLFW.GLFW_KEY_F1 + 1);
        }
        return switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "space";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "left.shift";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "right.shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "left.control";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "right.control";
            case GLFW.GLFW_KEY_LEFT_ALT -> "left.alt";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "right.alt";
            default -> String.valueOf(code);
        };
    }
}
