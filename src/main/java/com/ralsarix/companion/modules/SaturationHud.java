/*
 * Shows the player's hunger as two HUD lines, the food level out of 20 and saturation to one
 * decimal, both read from the player's food data each time the lines are built.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Голод и насыщение. */
public final class SaturationHud extends TextHud {

    public SaturationHud() {
        super("saturation", false, 0.0, 0.50);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        Player p = Minecraft.getInstance().player;
        // Without a player, only the settings preview gets fixed sample lines, and in game the HUD
        // stays empty.
        if (p == null) {
            if (preview) {
                out.add(new Line("FOOD", "20/20"));
                out.add(new Line("SAT", "5.0"));
            }
            return;
        }
        out.add(new Line("FOOD", p.getFoodData().getFoodLevel() + "/20"));
        out.add(new Line("SAT", String.format(Locale.ROOT, "%.1f",
                p.getFoodData().getSaturationLevel())));
    }
}
