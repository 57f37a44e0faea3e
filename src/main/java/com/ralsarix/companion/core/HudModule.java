package com.ralsarix.companion.core;

import net.minecraft.client.gui.GuiGraphics;

/** Плавающий элемент HUD. Положение хранится долями свободного места экрана,
 *  масштаб — отдельно. Расширения задают содержимое. */
public abstract class HudModule extends Module {

    /** Положение левого верхнего угла = дробь свободного места экрана (0..1). */
    public double fx, fy;
    /** Масштаб отрисовки. */
    public float scale = 1f;

    /**
     * Registered in the constructor via add(), so every HUD module carries this setting in its
     * list.
     */
    public final Setting.Bool background = add(new Setting.Bool("background", true));

    /** Модуль сейчас показывается в режиме предпросмотра; потомки учитывают это
     *  при расчёте размера. */
    public boolean previewing;

    protected HudModule(String id, boolean enabledByDefault, double fx, double fy) {
        this(id, Category.HUD, enabledByDefault, fx, fy);
    }

    protected HudModule(String id, Category category, boolean enabledByDefault, double fx, double fy) {
        super(id, category, enabledByDefault);
        this.fx = fx;
        this.fy = fy;
    }

    /** Ширина/высота блока в полном размере (без scale). */
    public abstract int width();

    public abstract int height();

    /** Рисовать. preview=true — режим показа с примером вместо реального значения. */
    public abstract void render(GuiGraphics g, boolean preview);

    /** Есть ли что показать сейчас. */
    public boolean hasContent() {
        return true;
    }

    /** Левый верхний угол в пикселях для экрана {@code screenW×screenH}. */
    public int screenX(int screenW) {
        // Example: fx=0.5, screenW=400, width()=100, scale=2 gives free space 200 and x=100; a
        // block wider than the screen pins to 0.
        return (int) Math.round(fx * Math.max(0f, screenW - width() * scale));
    }

    public int screenY(int screenH) {
        return (int) Math.round(fy * Math.max(0f, screenH - height() * scale));
    }

    /** Установить угол блока в пикселях, пересчитав доли
     *  относительно свободной области. */
    public void setScreenPos(double x, double y, int screenW, int screenH) {
        double fw = screenW - width() * scale;
        double fh = screenH - height() * scale;
        // Storing a fraction of free space keeps the block inside the screen after a resize; a
        // non-positive free span maps to 0 so there is no division by zero or negative.
        fx = fw <= 0 ? 0 : clamp(x / fw);
        fy = fh <= 0 ? 0 : clamp(y / fh);
    }

    private static double clamp(double v) {
        // Keeps fx/fy within 0..1 even when the block is dragged past an edge.
        return Math.max(0, Math.min(1, v));
    }
}
