/*
 * Shows the time elapsed since ClientEvents.sessionStart as h:mm:ss. A start of 0 means no
 * session, and then only the preview gets a sample line.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

/** Время в сессии. */
public final class PlaytimeHud extends TextHud {
    public PlaytimeHud() { super("playtime", false, 0.5, 0.12); }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        long start = ClientEvents.sessionStart;
        if (start == 0) {
            if (preview) out.add(new Line("TIME", "1:23:45"));
            return;
        }
        // Negative differences are clamped to 0. For example, 3725 s shows as 1:02:05, and hours
        // keep counting past 24.
        long s = Math.max(0, (System.currentTimeMillis() - start) / 1000);
        out.add(new Line("TIME", String.format("%d:%02d:%02d",
                s / 3600, (s / 60) % 60, s % 60)));
    }
}
