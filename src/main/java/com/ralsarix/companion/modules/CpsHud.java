/*
 * Shows one CPS row from ClientEvents.cps(0), with cps(1) appended after " | " when show_right is
 * on (e.g. "7 | 3"). The preview flag is ignored, so the row always shows live counts.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

public final class CpsHud extends TextHud {
    private final Setting.Bool showRight = add(new Setting.Bool("show_right", true));

    public CpsHud() {
        super("cps", false, 1, 0.12);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        String v = Integer.toString(ClientEvents.cps(0));
        if (showRight.on()) v += " | " + ClientEvents.cps(1);
        out.add(new Line("CPS", v));
    }
}
