/*
 * Keeps the game's toggle-sprint and toggle-crouch options matched to this module's two switches
 * on every tick, and restores the player's earlier values when the module is disabled. The first
 * tick after enabling takes a snapshot of both options. onDisable writes the snapshot back and
 * clears it, so the next enable takes a fresh one. The HUD line shows sneak or sprint while the
 * matching key is held.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Переключение бега и приседания через ванильные опции toggleSprint/toggleCrouch.
 * Исходные значения опций запоминаются и возвращаются при выключении модуля.
 * HUD показывает, какой режим сейчас активен.
 */
public final class ToggleSprint extends TextHud {

    public final Setting.Bool sprint = add(new Setting.Bool("toggle_sprint", true));
    public final Setting.Bool sneak = add(new Setting.Bool("toggle_sneak", false));
    public final Setting.Bool status = add(new Setting.Bool("show_status", true));

    /**
     * Boxed so that null can mean no snapshot has been taken since the last disable.
     */
    private Boolean savedSprint, savedSneak;

    public ToggleSprint() {
        super("toggle_sprint", Category.MECHANICS, false, 0, 0.62);
    }

    @Override
    public void tick() {
        Options o = Minecraft.getInstance().options;
        // The snapshot is taken only once per enable; later ticks would otherwise capture the
        // module's own values.
        if (savedSprint == null) {
            savedSprint = o.toggleSprint().get();
            savedSneak = o.toggleCrouch().get();
        }
        // держим опции в соответствии с настройками модуля
        if (o.toggleSprint().get() != sprint.on()) o.toggleSprint().set(sprint.on());
        if (o.toggleCrouch().get() != sneak.on()) o.toggleCrouch().set(sneak.on());
    }

    @Override
    protected void onDisable() {
        Options o = Minecraft.getInstance().options;
        // If the module is disabled before its first tick, nothing was captured and the options
        // are left untouched.
        if (savedSprint != null) {
            o.toggleSprint().set(savedSprint);
            o.toggleCrouch().set(savedSneak);
        }
        savedSprint = null;
        savedSneak = null;
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        if (!status.on() && !preview) return;
        Minecraft mc = Minecraft.getInstance();
        // Each state counts only while its toggle switch is on and its key is physically down.
        boolean sprinting = sprint.on() && mc.options.keySprint.isDown();
        boolean sneaking = sneak.on() && mc.options.keyShift.isDown();
        // Sneak wins over sprint. In preview with sprint not held, the sneak line is shown as a
        // sample.
        if (sneaking || (preview && !sprinting)) {
            out.add(new Line(Lang.get("overdose.hud.sneak"), Lang.get("overdose.hud.toggled")));
        } else if (sprinting) {
            out.add(new Line(Lang.get("overdose.hud.sprint"), Lang.get("overdose.hud.toggled")));
        }
    }
}
