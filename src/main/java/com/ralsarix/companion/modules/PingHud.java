/*
 * Shows the local player's latency, read from its own entry in the connection's player info. A
 * sample line is shown in preview when there is no player or connection. Values above 150 ms are
 * coloured red.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

public final class PingHud extends TextHud {
    public PingHud() { super("ping", false, 1, 0.24); }

    private final Setting.Bool hideSingleplayer =
            add(new Setting.Bool("hide_singleplayer", true));

    private static final int RED = 0xFFFF6B4A;

    @Override
    protected void lines(List<Line> out, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player or connection there is nothing to measure, so only the preview gets a
        // line.
        if (mc.player == null || mc.getConnection() == null) {
            if (preview) out.add(new Line("PING", "42 ms"));
            return;
        }
        // В синглплеере ping до самого себя бессмысленен — HUD прячется
        // (в превью всё же показываем).
        if (mc.isLocalServer() && hideSingleplayer.on() && !preview) return;
        // Stays 0 ms when the connection has no info entry for this player.
        int ping = 0;
        PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
        if (info != null) ping = info.getLatency();
        // Exactly 150 ms keeps the default colour; only values above it turn red.
        out.add(new Line("PING", ping + " ms", ping > 150 ? RED : 0));
    }
}
