package com.ralsarix.companion.gui;

import com.ralsarix.companion.core.Setting;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The client's look as live settings.
 */
public final class MenuTheme extends com.ralsarix.companion.core.Module {
    public static MenuTheme INSTANCE;

    public final Setting.Choice preset = add(new Setting.Choice("preset", "violet",
            "violet", "ocean", "emerald", "sunset", "rose", "mono"));

    public final Setting.Color accent = add(new Setting.Color("accent", 0xFF7C5CFF));
    public final Setting.Color accent2 = add(new Setting.Color("accent2", 0xFF4F7DFF));
    public final Setting.Color panel = add(new Setting.Color("panel", 0xFF141626));
    public final Setting.Color row = add(new Setting.Color("row", 0xFF262A4D));
    public final Setting.Color text = add(new Setting.Color("text_color", 0xFFECEEF6));

    public final Setting.Num opacity = add(new Setting.Num("opacity", 90, 40, 100, 5, "%"));
    public final Setting.Bool blur = add(new Setting.Bool("blur", true));

    public MenuTheme() {
        super("theme", com.ralsarix.companion.core.Module.Category.UTILITY, true);
        toggleable = false;
        // The most recently built instance is the one reachable through INSTANCE.
        INSTANCE = this;

        // Choosing a preset overwrites any custom colours in all five slots.
        preset.onChange = this::applyPreset;
    }

    /** accent, accent2, panel, row, text — in that slot order. */
    private static int[] colors(String preset) {
        return switch (preset) {
            case "ocean" -> new int[]{0xFF3BA7FF, 0xFF2FD6C6, 0xFF0F1A26, 0xFF1C3550, 0xFFE8F4FA};
            case "emerald" -> new int[]{0xFF3DDC97, 0xFF9BE15D, 0xFF0F1A16, 0xFF1E3A2E, 0xFFE9F5EE};
            case "sunset" -> new int[]{0xFFFF7A45, 0xFFFF4F8B, 0xFF1C1218, 0xFF3A2230, 0xFFF8ECEE};
            case "rose" -> new int[]{0xFFFF5A9E, 0xFFB05CFF, 0xFF1A1220, 0xFF352340, 0xFFF6ECF4};
            case "mono" -> new int[]{0xFFE6E6E6, 0xFF9A9A9A, 0xFF141414, 0xFF2A2A2A, 0xFFF2F2F2};
            // Unknown preset names use the violet palette.
            default -> new int[]{0xFF7C5CFF, 0xFF4F7DFF, 0xFF141626, 0xFF262A4D, 0xFFECEEF6}; // violet
        };
    }

    /** Copies a preset's palette into the five colours. */
    private void applyPreset() {
        int[] c = colors(preset.get());
        accent.set(c[0]); accent2.set(c[1]); panel.set(c[2]); row.set(c[3]); text.set(c[4]);
    }

    /** Linearly blends two colors with alpha forced to 255. */
    public static int mix(int a, int b, float t) {
        // Any alpha in the inputs is ignored, so the result is always opaque.
        return Anim.lerpColor(a | 0xFF000000, b | 0xFF000000, t);
    }

    /** The brand glyph: 6x4 cells of {@code scale} px, corners cut, two-tone like the cape emblem. */
    public static void logo(GuiGraphics g, int x, int y, int scale) {
        for (int row = 0; row < 4; row++) {
            // The top and bottom rows lose their corner cells.
            int from = row == 0 || row == 3 ? 1 : 0;
            Draw.rect(g, x + from * scale, y + row * scale, x + 3 * scale, y + (row + 1) * scale, 0, 0xFFFF6B4A);
            Draw.rect(g, x + 3 * scale, y + row * scale, x + (6 - from) * scale, y + (row + 1) * scale, 0, 0xFFC9F85A);
        }
    }
}
