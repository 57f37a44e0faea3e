/*
 * Shows the hit-combo counter kept in ClientEvents as one labelled line.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

/** Hit-combo display. */
public final class ComboHud extends TextHud {

    private final Setting.Bool showZero = add(new Setting.Bool("show_zero", false));

    public ComboHud() {
        super("combo", false, 1.0, 0.48);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        int c = ClientEvents.combo;
        // At zero the line is hidden unless show_zero is on; the editor preview then shows a
        // sample value of 5.
        if (c > 0 || showZero.on()) out.add(new Line("COMBO", Integer.toString(c)));
        else if (preview) out.add(new Line("COMBO", "5"));
    }
}
