/*
 * Draws a pill-shaped watermark: the logo, the fixed name, then optional FPS, ping, local time and
 * account-name segments, each after a dot separator. segments() clears and refills one shared list
 * on each call. Both width() and render() call it, and render() also calls width(), so the list is
 * rebuilt several times per frame. width() adds up the same offsets render uses: 17 px before the
 * name, then gap + dot + gap + text for each segment, then PAD.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.FrameStats;
import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.MenuTheme;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.hud.HudStyle;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Водяной знак: логотип, название и сегменты FPS, пинга, времени и ника через разделитель. */
public final class WatermarkHud extends HudModule {

    public WatermarkHud() {
        super("watermark", true, 0.5, 0.0);
        // плашку модуль рисует сам
        background.set(false);
        background.visibleIf(() -> false);
    }

    /**
     * 24-hour hours and minutes, for example "21:05".
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
    private final Setting.Bool showFps = add(new Setting.Bool("show_fps", true));
    private final Setting.Bool showPing = add(new Setting.Bool("show_ping", false));
    private final Setting.Bool showTime = add(new Setting.Bool("show_time", true));
    private final Setting.Bool showName = add(new Setting.Bool("show_name", false));

    private static final int H = 16;
    private static final int PAD = 6, LOGO_W = 6, SEP_GAP = 4;
    private static final String NAME = "Overdose";

    /**
     * Cleared and refilled by every segments() call, so a returned list changes when segments()
     * runs again.
     */
    private final List<String> parts = new ArrayList<>();

    /** Текстовые сегменты после названия; список переиспользуется между вызовами. */
    private List<String> segments(boolean preview) {
        parts.clear();
        Minecraft mc = Minecraft.getInstance();
        if (showFps.on()) {
            // в превью без мира показываем пример
            int fps = preview && mc.player == null ? 144 : FrameStats.current().fps();
            parts.add(fps + " FPS");
        }
        if (showPing.on()) {
            String ping = null;
            if (mc.player != null && mc.getConnection() != null) {
                // в одиночной игре пинг не показываем
                if (mc.isLocalServer() && !preview) {
                    // слот остаётся пустым
                } else {
                    PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
                    // If the player is missing from the player list, the ping shows "0 ms".
                    ping = (info != null ? info.getLatency() : 0) + " ms";
                }
            } else if (preview) {
                // Preview without a world or connection shows a sample ping.
                ping = "35 ms";
            }
            if (ping != null) parts.add(ping);
        }
        if (showTime.on()) parts.add(LocalTime.now().format(TIME));
        if (showName.on()) parts.add(mc.getUser().getName());
        return parts;
    }

    private static float nameWidth() {
        return HudStyle.smooth() ? SmoothFont.width(NAME, 9f, SmoothFont.Weight.SEMIBOLD)
                : Minecraft.getInstance().font.width(NAME);
    }

    /**
     * The text colour mixed 35% toward opaque black.
     */
    private static int muted() {
        return Anim.lerpColor(HudStyle.text(), 0xFF000000, 0.35f);
    }

    @Override
    public int width() {
        Font f = Minecraft.getInstance().font;
        // 17 is the x where render starts the name.
        float w = 17f + nameWidth();
        float sep = HudStyle.width(f, "·");
        // Uses the inherited previewing flag, because width() receives no preview argument.
        for (String p : segments(previewing)) w += SEP_GAP + sep + SEP_GAP + HudStyle.width(f, p);
        // Rounded up so fractional text widths are not clipped: 66.3 becomes 67.
        return (int) Math.ceil(w + PAD);
    }

    @Override
    public int height() {
        return H;
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        Font f = mc.font;
        List<String> segs = segments(preview);

        int w = width();
        // A corner radius of H/2 = 8 makes both ends fully round.
        Draw.rect(g, 0, 0, w, H, H / 2f, HudStyle.background());
        Draw.outline(g, 0, 0, w, H, H / 2f, Anim.fade(0xFFFFFFFF, 0.08f));

        MenuTheme.logo(g, PAD, PAD, 1);

        float x = 17f;
        // текст центрируется по высоте строки шрифта
        int ty = (H - f.lineHeight) / 2 + 1;
        if (HudStyle.smooth()) {
            // The smooth-font name is drawn 0.5 px higher than the vanilla-font path.
            SmoothFont.draw(g, NAME, x, ty - 0.5f, 9f, HudStyle.accent() | 0xFF000000,
                    SmoothFont.Weight.SEMIBOLD);
        } else {
            g.drawString(f, NAME, Math.round(x), ty, HudStyle.accent() | 0xFF000000, HudStyle.shadow());
        }
        // Advances by the same nameWidth() that width() used, so the drawn layout matches the
        // measured width.
        x += nameWidth();
        int dim = muted();
        float sep = HudStyle.width(f, "·");
        for (String p : segs) {
            x += SEP_GAP;
            // The dot is drawn at 70% of the muted colour's alpha, dimmer than the segment text.
            HudStyle.draw(g, f, "·", Math.round(x), ty, Anim.fade(dim, 0.7f));
            x += sep + SEP_GAP;
            HudStyle.draw(g, f, p, Math.round(x), ty, dim);
            x += HudStyle.width(f, p);
        }
    }
}
