package com.ralsarix.companion.modules;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;

/**
 * Последнее расстояние удара, которое записал ClientEvents. Показывается,
 * пока замер не старше заданного таймаута.
 */
public final class ReachHud extends TextHud {

    private final Setting.Num timeout = add(new Setting.Num("timeout", 3, 1, 10, 1, "s"));

    public ReachHud() {
        super("reach", false, 1.0, 0.36);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        double r = ClientEvents.lastReach;
        // NaN means no hit has been recorded yet. Otherwise the reach counts as fresh for timeout
        // seconds: with 3 s, up to 3000 ms may pass since lastHitAt.
        boolean fresh = !Double.isNaN(r)
                && System.currentTimeMillis() - ClientEvents.lastHitAt <= timeout.get() * 1000.0;

        if (fresh) {
            // Locale.ROOT always uses a dot as the decimal separator, whatever the system locale.
            out.add(new Line("REACH", String.format(Locale.ROOT, "%.2f m", r)));
        } else if (preview) {
            // A fixed sample appears only in preview, so the panel still has content to place.
            out.add(new Line("REACH", "3.12 m"));
        }
        // Без свежего удара в игре модуль молчит.
    }
}
