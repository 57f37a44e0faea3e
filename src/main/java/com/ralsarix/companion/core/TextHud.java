package com.ralsarix.companion.core;

import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Табличный HUD: набор строк «label value», рисуется через {@link HudStyle}.
 *  Потомок задаёт содержимое в {@link #lines}; раскладка/рендер/размер общие. */
public abstract class TextHud extends HudModule {

    protected static final int PAD = 4; // внутренний отступ блока
    /** Одна строка: {@code label} цветом акцента, {@code value} цветом текста (или своим {@code valueColor}). */
    public record Line(String label, String value, int valueColor) {
        public Line(String label, String value) {
            this(label, value, 0);
        }
    }

    /**
     * A shared buffer: every collect call clears it, so a returned list is valid only until the
     * next width/height/render/hasContent call.
     */
    private final List<Line> cache = new ArrayList<>();

    protected TextHud(String id, boolean enabledByDefault, double fx, double fy) {
        super(id, enabledByDefault, fx, fy);
    }

    protected TextHud(String id, Module.Category category, boolean enabledByDefault, double fx, double fy) {
        super(id, category, enabledByDefault, fx, fy);
    }

    /** Наполнить {@code out} строками для текущего кадра. Вызывается и для размера,
     *  и для отрисовки, поэтому оба видят одно содержимое.
     *  preview=true (режим показа) — дать пример вместо реального состояния. */
    protected abstract void lines(List<Line> out, boolean preview);

    private List<Line> collect(boolean preview) {
        cache.clear();
        lines(cache, preview);
        return cache;
    }

    @Override
    public boolean hasContent() {
        // Always checks real content (preview=false), regardless of previewing.
        return !collect(false).isEmpty();
    }

    @Override
    public int width() {
        Font f = Minecraft.getInstance().font;
        int w = 0;
        for (Line l : collect(previewing)) w = Math.max(w, lineWidth(f, l));
        return w + PAD * 2;
    }

    @Override
    public int height() {
        // Example: 3 lines with lineHeight 9 gives 3*11-2+8 = 39; the 2px gap is not added after
        // the last line.
        int n = Math.max(1, collect(previewing).size()); // даже пустой блок держит высоту 1 строки
        return n * (Minecraft.getInstance().font.lineHeight + 2) - 2 + PAD * 2;
    }

    private static int lineWidth(Font f, Line l) {
        int w = HudStyle.width(f, l.value());
        // The 4px gap after the label must match the shift in render, or the measured width drifts
        // from what is drawn.
        if (!l.label().isEmpty()) w += HudStyle.width(f, l.label()) + 4;
        return w;
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Font f = Minecraft.getInstance().font;
        int y = PAD;
        HudStyle.shadow();
        for (Line l : collect(preview)) {
            int x = PAD;
            if (!l.label().isEmpty()) {
                HudStyle.draw(g, f, l.label(), x, y, HudStyle.accent());
                x += HudStyle.width(f, l.label()) + 4;
            }
            // valueColor 0 means "use the theme text color", so fully transparent black cannot be
            // set as a value color.
            HudStyle.draw(g, f, l.value(), x, y, l.valueColor() != 0 ? l.valueColor() : HudStyle.text());
            y += f.lineHeight + 2;
        }
    }
}
