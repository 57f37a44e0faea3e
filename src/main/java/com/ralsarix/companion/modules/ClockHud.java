/*
 * Emits one HUD line with the local system time, using a pattern picked by the 24-hour and seconds
 * toggles.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/** Real-world clock (client system time). */
public final class ClockHud extends TextHud {

    private final Setting.Bool format24 = add(new Setting.Bool("format24", true));
    private final Setting.Bool seconds = add(new Setting.Bool("seconds", false));

    public ClockHud() {
        super("clock", false, 0.5, 0);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        String p = format24.on() ? (seconds.on() ? "HH:mm:ss" : "HH:mm")
                : (seconds.on() ? "h:mm:ss a" : "h:mm a");
        // The English locale fixes the AM/PM marker regardless of system language; with both
        // toggles off a time reads like 3:07 PM.
        out.add(new Line("", LocalTime.now().format(DateTimeFormatter.ofPattern(p, Locale.ENGLISH))));
    }
}
