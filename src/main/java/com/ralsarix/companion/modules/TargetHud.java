/*
 * Tracks the last living entity the local player hit and draws a fixed 124×36 card for it. The
 * static onAttack hook stores the entity and hit time on the single instance. current() drops the
 * target once it dies, is removed or the timeout runs out, and hasContent() depends on that. Each
 * frame render() reads the name, health, armor and distance, eases a displayed health value toward
 * the real one, and draws a head or letter tile, the trimmed name, the distance, a health caption
 * and a gradient bar; in preview with no target it uses fixed sample values.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.Draw;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.hud.HudStyle;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * HUD последней атакованной сущности: ник, голова игрока, дистанция и полоса ХП.
 * Скрывается по таймауту после последнего удара.
 */
public final class TargetHud extends HudModule {

    /**
     * Set by the constructor; onAttack returns early while it is null, so hits before construction
     * are ignored.
     */
    public static TargetHud INSTANCE;

    /**
     * Read in seconds and compared in milliseconds in current(): a value of 5 hides the card 5000
     * ms after the last hit.
     */
    public final Setting.Num timeout = add(new Setting.Num("target_timeout", 5.0, 2.0, 15.0, 1.0, " с"));

    private LivingEntity target;
    private long hitAt;
    /**
     * A negative value means no animated health yet, so the next render snaps straight to the real
     * health instead of easing in from a previous target's value.
     */
    private float shownHp = -1;
    /**
     * Nanosecond timestamp of the previous render, used only to get the frame delta for the health
     * animation.
     */
    private long lastFrame = System.nanoTime();

    public TargetHud() {
        super("target_hud", true, 0.8, 0.5);
        INSTANCE = this;
        background.set(false);
        background.visibleIf(() -> false); // своя плашка
    }

    /** Запоминает атакованную сущность как текущую цель. */
    public static void onAttack(Entity e) {
        // Entities that are not LivingEntity are ignored, and the previous target stays.
        if (INSTANCE == null || !(e instanceof LivingEntity le)) return;
        // Reset only on a new target, so repeated hits on the same entity keep the bar easing
        // smoothly.
        if (INSTANCE.target != le) INSTANCE.shownHp = -1;
        INSTANCE.target = le;
        // Every hit, including repeats on the same target, restarts the timeout.
        INSTANCE.hitAt = System.currentTimeMillis();
    }

    private static final int W = 124, H = 36;

    private LivingEntity current() {
        if (target == null || !target.isAlive() || target.isRemoved()) return null;
        // Wall-clock milliseconds: with timeout 5, a hit 5001 ms ago returns null.
        if (System.currentTimeMillis() - hitAt > timeout.get() * 1000) return null;
        return target;
    }

    @Override public boolean hasContent() { return current() != null; }
    @Override public int width() { return W; }
    @Override public int height() { return H; }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        LivingEntity t = current();
        String name;
        float hp, max;
        int armor;
        double dist;
        if (t != null) {
            name = t.getDisplayName().getString();
            hp = t.getHealth();
            // Max health is clamped to at least 1, so the later shownHp / max never divides by
            // zero.
            max = Math.max(1f, t.getMaxHealth());
            armor = t.getArmorValue();
            // Distance falls back to 0 when there is no local player.
            dist = mc.player != null ? mc.player.distanceTo(t) : 0;
        } else if (preview) {
            name = "Steve"; hp = 14; max = 20; armor = 12; dist = 3.1;
        } else return;

        long now = System.nanoTime();
        // Frame delta in seconds, capped at 0.1: a 500 ms gap while the card was hidden counts as
        // 0.1, so the bar does not jump in one step.
        float dt = Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        // A reset value (-1) snaps to the current health; otherwise it moves toward hp at rate 10
        // per second of dt.
        shownHp = shownHp < 0 ? hp : Anim.approach(shownHp, hp, 10f, dt);

        // OR-ing 0xFF000000 forces full opacity whatever alpha the style colour carries.
        int accent = HudStyle.accent() | 0xFF000000;
        int text = HudStyle.text() | 0xFF000000;
        float r = HudStyle.radius() + 3;
        Draw.rect(g, 0, 0, W, H, r, HudStyle.background());
        Draw.outline(g, 0, 0, W, H, r, Anim.fade(-1, 0.08f));

        // мини-голова
        int ax = 5, ay = 5, as = 26;
        // A skin face is drawn only for players found in the connection's player list; other
        // entities get an accent tile with their initial.
        PlayerInfo info = (t instanceof Player p && mc.getConnection() != null)
                ? mc.getConnection().getPlayerInfo(p.getUUID()) : null;
        if (info != null) {
            PlayerFaceRenderer.draw(g, info.getSkin(), ax, ay, as);
        } else {
            Draw.rect(g, ax, ay, ax + as, ay + as, 6f, Anim.fade(accent, 0.25f));
            // Locale.ROOT makes the upper-casing independent of the system locale; an empty name
            // shows "?".
            String letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT);
            float lw = SmoothFont.width(letter, 12f, SmoothFont.Weight.SEMIBOLD);
            SmoothFont.draw(g, letter, ax + (as - lw) / 2f, ay + 6.5f, 12f, text, SmoothFont.Weight.SEMIBOLD);
        }

        // The text column starts 6 px right of the 26 px head at x 5: x = 37 and w = 124 − 37 − 6
        // = 81.
        float x = ax + as + 6, w = W - x - 6;
        // ник + дистанция
        while (SmoothFont.width(name, 8.5f, SmoothFont.Weight.SEMIBOLD) > w - 30 && name.length() > 1)
            name = name.substring(0, name.length() - 1);
        // Trimming (above) drops one character at a time until the name fits w − 30, leaving room
        // for the distance label. With w = 81 that limit is 51 px. It stops at one character.
        SmoothFont.draw(g, name, x, 4.5f, 8.5f, text, SmoothFont.Weight.SEMIBOLD);
        // Locale.ROOT keeps a '.' decimal separator; 3.14 becomes "3.1 m", right-aligned 6 px from
        // the edge.
        String d = String.format(Locale.ROOT, "%.1f m", dist);
        SmoothFont.draw(g, d, W - 6 - SmoothFont.width(d, 7f, SmoothFont.Weight.MEDIUM), 5.5f,
                7f, Anim.fade(text, 0.55f), SmoothFont.Weight.MEDIUM);

        // подпись ХП
        String hpText = String.format(Locale.ROOT, "%.1f / %.0f", hp, max)
                + (armor > 0 ? "   " + Lang.get("overdose.hud.armor") + " " + armor : "");
        // Preview yields "14.0 / 20" followed by the armor label and 12; the armor part is left
        // out when armor is 0.
        SmoothFont.draw(g, hpText, x, 15.5f, 7f, Anim.fade(text, 0.7f), SmoothFont.Weight.MEDIUM);

        // полоса ХП
        float by = 26, bh = 4;
        Draw.rect(g, x, by, x + w, by + bh, bh / 2, Anim.fade(text, 0.12f));
        // The fill fraction uses the animated health and is clamped to 0..1, so overheal or a
        // negative value cannot overflow the track.
        float k = Math.max(0, Math.min(1, shownHp / max));
        if (k > 0) {
            // The gradient end is the accent colour blended 60% toward one fixed colour below 35%
            // health and toward another at or above it.
            int c1 = accent, c2 = Anim.lerpColor(accent, k < 0.35f ? 0xFFFF6B6B : 0xFF7CE8A8, 0.6f);
            // The fill is never narrower than the bar height, so a tiny fraction still draws a
            // round pill: k = 0.02 gives 81 × 0.02 = 1.62, which is widened to 4.
            Draw.gradientH(g, x, by, x + Math.max(bh, w * k), by + bh, bh / 2, c1, c2);
        }
    }
}
