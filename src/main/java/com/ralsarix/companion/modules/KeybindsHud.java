package com.ralsarix.companion.modules;

import com.ralsarix.companion.Keybinds;
import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Every bound key, in a rounded panel. */
public final class KeybindsHud extends HudModule {
    // The title reads big, the rows read like labels, the keys like chips —
    // the eye separates them without a single rule line.
    private static final float TITLE_SIZE = 8.5f, SIZE = 8.0f;
    private static final int PAD = 6, TITLE_H = 11, ROW = 13, CHIP_H = 11, GAP = 10;

    private record Row(KeyMapping key, String action, String keyName) {}

    // fades each key's chip toward the accent while it is held
    private final Anim anim = new Anim();
    private final List<Row> rows = new ArrayList<>();

    public KeybindsHud() {
        super("keybinds", false, 1f, 0.62);
        // the panel draws its own rounded background, so the generic one is off and hidden
        background.set(false);
        // The visibility rule always returns false, so the generic background toggle never appears
        // in settings.
        background.visibleIf(() -> false);
    }

    private List<Row> collect(boolean preview) {
        // The same list is reused and rebuilt on every call, so each width(), height() and
        // render() call walks every key mapping again.
        rows.clear();
        // only bound keys get a row
        for (KeyMapping k : Keybinds.ALL) {
            if (!k.isUnbound()) rows.add(new Row(k, Component.translatable(k.getName()).getString(),
                    k.getTranslatedKeyMessage().getString()));
        }
        // a bare preview so the panel shows up before anything is bound yet
        if (rows.isEmpty() && preview) {
            // A placeholder dash stands in for the key name so the layout can still be measured.
            for (KeyMapping k : Keybinds.ALL)
                rows.add(new Row(k, Component.translatable(k.getName()).getString(), "—"));
        }
        return rows;
    }

    /** Chip pill width for a key name — shared by width() and render(). */
    private static float chipW(String key) {
        // Chips are at least 14 px wide; otherwise they are the text width plus 4 px of padding on
        // each side.
        return Math.max(14f, SmoothFont.width(key, SIZE, SmoothFont.Weight.MEDIUM) + 8f);
    }

    private static String title() {
        return Lang.get("overdose.module.keybinds");
    }

    @Override
    public boolean hasContent() {
        // Preview rows are not counted here, so with nothing bound the panel reports that it has
        // no content outside of preview.
        return !collect(false).isEmpty();
    }

    @Override
    public int width() {
        float w = SmoothFont.width(title(), TITLE_SIZE, SmoothFont.Weight.SEMIBOLD);
        for (Row r : collect(previewing)) {
            w = Math.max(w, SmoothFont.width(r.action, SIZE, SmoothFont.Weight.MEDIUM) + GAP + chipW(r.keyName));
        }
        return (int) Math.ceil(w + PAD * 2f);
    }

    @Override
    public int height() {
        int n = collect(previewing).size();
        // The last row drops its trailing 2 px gap. With 3 rows this gives 6+11+3+39−2+6 = 63.
        return PAD + TITLE_H + 3 + n * ROW - 2 + PAD;
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        anim.frame();
        List<Row> list = collect(preview);
        // Size is measured with the previewing field, while rows come from the preview argument,
        // so both need to agree for the chips to line up.
        int w = width(), h = height();
        // rounded panel with a faint outline
        float r = HudStyle.radius() + 2f;
        int accent = HudStyle.accent() | 0xFF000000;

        Draw.rect(g, 0, 0, w, h, r, HudStyle.background());
        Draw.outline(g, 0, 0, w, h, r, Anim.fade(0xFFFFFFFF, 0.06f));

        // semibold title in the accent colour
        SmoothFont.draw(g, title(), PAD, PAD - 0.5f, TITLE_SIZE, accent, SmoothFont.Weight.SEMIBOLD);

        // a held key's chip fades to the accent
        int idleChip = Anim.fade(0xFFFFFFFF, 0.10f);
        float y = PAD + TITLE_H + 3;
        for (Row row : list) {
            boolean down = !preview && row.key.isDown();
            // This eases from 0 to 1 while the key is held, at rate 20; preview never counts as
            // held.
            float k = anim.get(row.key, down, 20f);
            // two tones: the action plain, the key carried by its chip
            SmoothFont.draw(g, row.action, PAD, y + (CHIP_H - SIZE) / 2f - 0.25f, SIZE, HudStyle.text(),
                    SmoothFont.Weight.MEDIUM);
            float cw = chipW(row.keyName);
            float cx = w - PAD - cw;
            float cy = y;
            Draw.rect(g, cx, cy, cx + cw, cy + CHIP_H, 3f, Anim.lerpColor(idleChip, accent, k));
            float tw = SmoothFont.width(row.keyName, SIZE, SmoothFont.Weight.MEDIUM);
            SmoothFont.draw(g, row.keyName, cx + (cw - tw) / 2f, cy + (CHIP_H - SIZE) / 2f - 0.25f, SIZE,
                    Anim.lerpColor(HudStyle.text(), 0xFFFFFFFF, k), SmoothFont.Weight.MEDIUM);
            y += ROW;
        }
    }
}
