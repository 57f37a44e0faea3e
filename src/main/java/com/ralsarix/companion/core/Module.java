package com.ralsarix.companion.core;

import com.ralsarix.companion.hud.Notifications;

import java.util.ArrayList;
import java.util.List;

/** Базовый «модуль» — единица функционала. Владеет своими настройками
 *  и жизненным циклом; расширения подклассируют и регистрируют. {@link HudModule} —
 *  плавающий элемент HUD. */
public abstract class Module {

    public enum Category { HUD, CAMERA, VISUAL, MECHANICS, OPTIMIZATION, UTILITY }

    public final String id;
    public final Category category;

    /** Состояние включения. Менять {@link #setEnabled(boolean)}, не это поле: только так
     *  отрабатывает lifecycle (onEnable/onDisable). */
    private boolean enabled;

    /** У модуля есть переключатель включения. */
    public boolean toggleable = true;

    public final List<Setting<?>> settings = new ArrayList<>();

    protected Module(String id, Category category, boolean enabledByDefault) {
        this.id = id;
        this.category = category;
        this.enabled = enabledByDefault;
    }

    /**
     * Returns its argument so a setting can be declared and registered in one field initializer;
     * list order is registration order.
     */
    protected <S extends Setting<?>> S add(S s) {
        settings.add(s);
        return s;
    }

    public boolean enabled() {
        return enabled;
    }

    /** Включить/выключить с переходом lifecycle. Каждый вызов реально меняющий
     *  состояние уведомляет {@link Notifications} — поэтому тоггл из любого места
     *  оповещает одинаково. */
    public void setEnabled(boolean on) {
        // Repeating the same state is a no-op: no second onEnable/onDisable and no repeated
        // notification.
        if (on == this.enabled) return;
        this.enabled = on;
        // The field is set before the hook runs, so onEnable/onDisable already see the new
        // enabled() value.
        if (on) onEnable(); else onDisable();
        // Runs for every real state change, including the automatic shutdown after a tick error in
        // Modules.
        Notifications.moduleToggled(this);
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    /** Тихая установка состояния при загрузке конфига — мимо lifecycle и
     *  уведомлений. */
    public void loadEnabled(boolean on) {
        // Skips onEnable/onDisable, so effects of a module loaded as enabled are not applied by
        // this call.
        this.enabled = on;
    }

    /** Эффекты при включении. */
    protected void onEnable() {}

    /** Снятие эффекта при выключении — симметрично {@link #onEnable()}. */
    protected void onDisable() {}

    /** Вызывается на каждом тике, пока модуль включён. */
    public void tick() {}

    /** Ключ локализованного имени: {@code overdose.module.<id>}. */
    public String nameKey() {
        return "overdose.module." + id;
    }
}
