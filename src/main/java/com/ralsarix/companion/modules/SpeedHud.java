/*
 * Each tick measures how far the player moved since the previous tick and converts that to blocks
 * per second. The last five values are kept in a ring buffer, and lines displays their average.
 * Vertical motion counts only when the setting is on.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Скорость в блоках в секунду. Считается по смещению игрока за тик и
 * усредняется по последним нескольким тикам.
 */
public final class SpeedHud extends TextHud {

    private static final int N = 5;

    private final Setting.Bool vertical = add(new Setting.Bool("vertical", false));

    private final double[] samples = new double[N];
    private int idx, filled;
    private double speed;

    public SpeedHud() {
        super("speed", false, 0.0, 0.30);
    }

    @Override
    public void tick() {
        Player p = Minecraft.getInstance().player;
        // Losing the player empties the buffer, so stale samples cannot skew the next average.
        if (p == null) { filled = 0; idx = 0; speed = 0; return; }

        double dx = p.getX() - p.xo;
        double dz = p.getZ() - p.zo;
        double dy = vertical.on() ? p.getY() - p.yo : 0;
        // Multiplying by 20 converts blocks per tick to blocks per second at 20 ticks per second,
        // so 0.28 blocks in a tick gives 5.6 b/s.
        samples[idx] = Math.sqrt(dx * dx + dy * dy + dz * dz) * 20; // b/t -> b/s
        idx = (idx + 1) % N;
        if (filled < N) filled++;

        double sum = 0;
        // Only the first filled slots hold data. After a reset idx restarts at 0, so those slots
        // are exactly the ones written.
        for (int i = 0; i < filled; i++) sum += samples[i];
        speed = sum / filled;
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        if (Minecraft.getInstance().player == null) {
            if (preview) out.add(new Line("SPEED", "5.61 b/s"));
            return;
        }
        out.add(new Line("SPEED", String.format(Locale.ROOT, "%.2f b/s", speed)));
    }
}
