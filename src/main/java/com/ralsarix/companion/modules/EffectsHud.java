/*
 * Draws the local player's status effects as a column of icon, name and remaining time. rows()
 * turns the active effects into Row records, and width, height and render each call it again, so
 * size and drawing come from the same data. With nothing active, rows() substitutes two sample
 * effects, while hasContent reports false in that case.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/** Active status effects: icon, name, duration — the vanilla inventory column as a
 *  movable overlay. Durations are formatted with the level's tick rate. */
public final class EffectsHud extends HudModule {
    /**
     * PAD is the inner margin, ICON the sprite size and ROW the vertical pitch per effect.
     */
    private static final int PAD = 4, ICON = 18, ROW = 20, CORAL = 0xFFFF6B4A;
    /**
     * Indexed by amplifier, so amplifier 0 (level I) is never shown and amplifier 1 shows "II".
     */
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private final Setting.Bool showIcons = add(new Setting.Bool("show_icons", true));
    private final Setting.Bool showNames = add(new Setting.Bool("show_names", true));

    public EffectsHud() {
        super("effects", true, 1, 0.22);
    }

    private List<MobEffectInstance> active() {
        Player p = Minecraft.getInstance().player;
        // Copies the player's effects into a new list, or returns an empty list when there is no
        // player.
        return p == null ? List.of() : new ArrayList<>(p.getActiveEffects());
    }

    private record Row(MobEffectInstance fx, String name, String time, boolean warn) {}

    /** Display rows for the active effects, or sample rows when none are active. */
    private List<Row> rows() {
        Minecraft mc = Minecraft.getInstance();
        List<MobEffectInstance> list = active();
        if (list.isEmpty()) {
            // preview rows for the editor
            list = List.of(
                    new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1800, 1),
                    new MobEffectInstance(MobEffects.DAMAGE_BOOST, 160, 0));
        }
        // Falls back to 20 ticks per second when no level is loaded.
        float tickRate = mc.level != null ? mc.level.tickRateManager().tickrate() : 20f;
        List<Row> out = new ArrayList<>();
        for (MobEffectInstance e : list) {
            String name = e.getEffect().value().getDisplayName().getString();
            int amp = e.getAmplifier();
            // Amplifiers past the table fall back to digits: amplifier 12 shows "13".
            if (amp > 0) name += " " + (amp < ROMAN.length ? ROMAN[amp] : Integer.toString(amp + 1));
            String time = MobEffectUtil.formatDuration(e, 1f, tickRate).getString();
            // Finite effects under 200 ticks (10 seconds at 20 per second) are flagged. Infinite
            // ones never are.
            boolean warn = !e.isInfiniteDuration() && e.getDuration() < 200; // ending soon
            out.add(new Row(e, name, time, warn));
        }
        return out;
    }

    @Override
    public boolean hasContent() {
        return !active().isEmpty();
    }

    @Override
    public int width() {
        Font f = Minecraft.getInstance().font;
        int w = 0;
        for (Row r : rows()) {
            int rw = 0;
            if (showIcons.on()) rw += ICON + 4;
            if (showNames.on()) rw += HudStyle.width(f, r.name()) + 8;
            rw += HudStyle.width(f, r.time());
            w = Math.max(w, rw);
        }
        // The width is the widest row plus both margins. Each row is the icon plus 4, the name
        // plus 8, then the time.
        return w + PAD * 2;
    }

    @Override
    public int height() {
        // Each row takes 20 pixels, minus the 2-pixel trailing gap, plus the margins: two rows
        // give 40 - 2 + 8 = 46.
        return rows().size() * ROW - 2 + PAD * 2;
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        Font f = mc.font;
        HudStyle.shadow();
        // ty centres the 9-pixel font line within the 18 usable pixels of a row: (18 - 9)/2 + 1 =
        // 5.
        int y = PAD, ty = (ROW - 2 - 9) / 2 + 1;
        for (Row r : rows()) {
            int x = PAD;
            if (showIcons.on()) {
                TextureAtlasSprite sprite = mc.getMobEffectTextures().get(r.fx().getEffect());
                g.blit(x, y, 0, ICON, ICON, sprite);
                x += ICON + 4;
            }
            if (showNames.on()) {
                HudStyle.draw(g, f, r.name(), x, y + ty, HudStyle.text());
                x += HudStyle.width(f, r.name()) + 8;
            }
            // Ending-soon times are drawn in CORAL, and all others in the accent colour.
            HudStyle.draw(g, f, r.time(), x, y + ty, r.warn() ? CORAL : HudStyle.accent());
            y += ROW;
        }
    }
}
