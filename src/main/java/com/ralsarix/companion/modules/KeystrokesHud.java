/*
 * Draws a keystroke panel: a top key, a row of three keys, two mouse buttons and an optional jump
 * bar. Each box is filled with the accent colour while its key mapping is down. width() and
 * height() report the box from the same constants that render() lays out with. Because of that,
 * the showCps and showSpace settings change the reported size and the drawing together, through
 * mouseH() and the space bar check.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.ClientEvents;
import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.hud.HudStyle;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Схема клавиш: W сверху, A S D, две кнопки мыши,
 *  полоса пробела. Подсветка = нажатие (через KeyMapping). */
public final class KeystrokesHud extends HudModule {

    /**
     * PRESSED_TEXT is opaque white, used for the label and space bar mark on a pressed key so it
     * reads on the accent fill.
     */
    private static final int KEY = 22, GAP = 2, PRESSED_TEXT = 0xFFFFFFFF, SPACE_H = 14;
    /**
     * Panel width: three 22 px keys plus two 2 px gaps, 22*3 + 2*2 = 70.
     */
    private static final int W = KEY * 3 + GAP * 2;

    /**
     * Turning this on adds a CPS line under each mouse label and makes both mouse buttons 4 px
     * taller through mouseH().
     */
    private final Setting.Bool showCps = add(new Setting.Bool("show_cps", true));
    private final Setting.Bool showSpace = add(new Setting.Bool("show_space", true));

    public KeystrokesHud() {
        super("keystrokes", true, 0.0, 0.4);
        background.set(false); // у клавиш собственный фон
    }

    /**
     * Mouse buttons are 22 px tall, or 26 px with CPS shown, so the second text line has room.
     */
    private int mouseH() { return KEY + (showCps.on() ? 4 : 0); }

    @Override
    public int width() { return W; }

    @Override
    public int height() {
        // Two key rows with their gaps plus the mouse row: 44 + 4 + 22 = 70, or 74 with CPS. The
        // space bar adds 14 + 2, so with both settings on the height is 90.
        int h = KEY * 2 + GAP * 2 + mouseH();
        if (showSpace.on()) h += SPACE_H + GAP;
        return h;
    }

    private static String keyName(KeyMapping k) {
        // A binding saved as "key.keyboard.w" has the tail "w" and is shown as "W".
        String save = k.saveString();                     // "key.keyboard.w"
        String tail = save.substring(save.lastIndexOf('.') + 1);
        // Multi-character tails such as "shift", and every non-keyboard binding, fall through to
        // the translated key name instead.
        if (save.startsWith("key.keyboard.") && tail.length() == 1)
            return tail.toUpperCase(Locale.ROOT);
        String s = k.getTranslatedKeyMessage().getString().toUpperCase(Locale.ROOT);
        // Translated names are cut to three characters so they fit inside a 22 px key.
        return s.length() > 3 ? s.substring(0, 3) : s;
    }

    private void box(GuiGraphics g, Font f, int x, int y, int w, int h,
                     boolean down, String label, String sub) {
        // Нажатая клавиша заливается цветом темы, текст на ней белый.
        Draw.rect(g, x, y, x + w, y + h, HudStyle.radius(),
                down ? HudStyle.accent() : HudStyle.background());
        // Pressed keys use opaque white text on the accent fill; released keys use the style's
        // text colour.
        int fg = down ? PRESSED_TEXT : HudStyle.text();
        // Pressed keys never get a text shadow, whatever the style setting says.
        boolean shadow = !down && HudStyle.shadow();
        // Without a second line the label is centred vertically, nudged down 1 px. With one, the
        // two lines stack from 4 px below the top.
        if (sub == null) {
            HudStyle.draw(g, f, label, x + (w - HudStyle.width(f, label)) / 2,
                    y + (h - f.lineHeight) / 2 + 1, fg, shadow);
        } else {
            HudStyle.draw(g, f, label, x + (w - HudStyle.width(f, label)) / 2, y + 4, fg, shadow);
            HudStyle.draw(g, f, sub, x + (w - HudStyle.width(f, sub)) / 2,
                    y + 4 + f.lineHeight + 1, fg, shadow);
        }
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        Font f = mc.font;
        Options o = mc.options;
        int y = 0;
        // The top key sits in the middle column, at x = 24.
        box(g, f, KEY + GAP, y, KEY, KEY, o.keyUp.isDown(), keyName(o.keyUp), null);
        y += KEY + GAP;
        box(g, f, 0, y, KEY, KEY, o.keyLeft.isDown(), keyName(o.keyLeft), null);
        box(g, f, KEY + GAP, y, KEY, KEY, o.keyDown.isDown(), keyName(o.keyDown), null);
        box(g, f, (KEY + GAP) * 2, y, KEY, KEY, o.keyRight.isDown(), keyName(o.keyRight), null);
        y += KEY + GAP;
        // Each mouse button is (70 - 2) / 2 = 34 px wide. The right button takes the remaining W -
        // mw - GAP, which is also 34 here, so the two always fill the full width.
        int mw = (W - GAP) / 2, mh = mouseH();
        String l = null, r = null;
        if (showCps.on()) {
            l = ClientEvents.cps(0) + " CPS";
            r = ClientEvents.cps(1) + " CPS";
        }
        box(g, f, 0, y, mw, mh, o.keyAttack.isDown(), "LMB", l);
        box(g, f, mw + GAP, y, W - mw - GAP, mh, o.keyUse.isDown(), "RMB", r);
        y += mh + GAP;
        if (showSpace.on()) {
            boolean down = o.keyJump.isDown();
            // The jump bar is drawn directly rather than through box(), because it has a line mark
            // instead of a text label.
            Draw.rect(g, 0f, y, W, y + SPACE_H, HudStyle.radius(),
                    down ? HudStyle.accent() : HudStyle.background());
            // The mark is an 18 px wide, 1 px tall line centred in the bar: x from 26 to 44 at the
            // bar's vertical middle.
            g.fill(W / 2 - 9, y + SPACE_H / 2, W / 2 + 9, y + SPACE_H / 2 + 1,
                    down ? PRESSED_TEXT : HudStyle.text());
        }
    }
}
