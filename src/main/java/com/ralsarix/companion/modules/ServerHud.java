/*
 * Shows which server the client is on: a localized singleplayer label for the integrated server,
 * otherwise the address from the current server entry. Sample text appears only in preview when
 * there is no world or no entry.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class ServerHud extends TextHud {

    public ServerHud() {
        super("server", false, 0.5, 0.06);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            if (preview) out.add(new Line("SERVER", "play.example.net"));
            return;
        }
        // Checked before the server entry, so singleplayer never shows an address.
        if (mc.isLocalServer()) {
            // В одиночке никакого сервера нет.
            out.add(new Line("SERVER", Lang.get("overdose.hud.singleplayer")));
        } else if (mc.getCurrentServer() != null) {
            out.add(new Line("SERVER", mc.getCurrentServer().ip));
        } else if (preview) {
            out.add(new Line("SERVER", "play.example.net"));
        }
    }
}
