/*
 * Builds the performance lines: FPS from a FrameStats snapshot, optionally with its 1% low, and
 * used heap memory from the JVM Runtime. A colour of 0 is passed when no warning colour applies.
 * The colorize setting forces 0 on both lines.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.FrameStats;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;

/** FPS (с 1% low) и занятая память. */
public final class PerformanceHud extends TextHud {
    public PerformanceHud() {
        super("performance", true, 1, 0);
    }

    private final Setting.Bool showLow = add(new Setting.Bool("show_low", true));
    private final Setting.Bool showRam = add(new Setting.Bool("show_ram", true));
    private final Setting.Bool colorize = add(new Setting.Bool("colorize", true));

    // RAM: используемая память (totalMemory - freeMemory).
    // Цвет — по доле от максимума: >90% красный, >75% жёлтый.
    private static final double GB = 1024d * 1024 * 1024;

    @Override
    protected void lines(List<Line> out, boolean preview) {
        FrameStats.Snapshot s = FrameStats.current();
        // 60 FPS and above gets 0, 30 to 59 gets yellow, and below 30 gets red.
        int fpsColor = !colorize.on() ? 0 : s.fps() >= 60 ? 0
                : s.fps() >= 30 ? 0xFFFFD84A : 0xFFFF6B4A;
        String fps = Integer.toString(s.fps());
        if (showLow.on()) fps += "  1% " + s.low1();
        out.add(new Line("FPS", fps, fpsColor));
        if (showRam.on()) {
            Runtime rt = Runtime.getRuntime();
            long used = rt.totalMemory() - rt.freeMemory();
            // The used fraction is taken against maxMemory, the heap ceiling, not against the
            // currently reserved totalMemory.
            double ratio = (double) used / rt.maxMemory();
            // The thresholds are strict: a ratio of exactly 0.9 is yellow, and only above 0.9 is
            // red.
            int memColor = !colorize.on() ? 0
                    : ratio > 0.9 ? 0xFFFF6B4A : ratio > 0.75 ? 0xFFFFD84A : 0;
            // Locale.ROOT keeps the decimal point a dot, giving for example "2.5 / 8.0 GB".
            out.add(new Line("RAM", String.format(Locale.ROOT, "%.1f / %.1f GB",
                    used / GB, rt.maxMemory() / GB), memColor));
        }
    }
}
