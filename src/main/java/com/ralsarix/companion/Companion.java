/*
 * Runs one-time mod startup: registers the style and theme modules, then the feature modules,
 * captures HUD editor defaults, loads the saved config onto them and finally starts the launcher
 * bridge.
 */
package com.ralsarix.companion;

import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.gui.HudEditorScreen;
import com.ralsarix.companion.gui.MenuTheme;
import com.ralsarix.companion.hud.HudStyle;
import com.ralsarix.companion.modules.ModuleList;

public final class Companion {

    public static final String MOD_ID = "overdose";
    public static final String VERSION = "0.2.0";

    private Companion() {
    }

    private static boolean started;

    /** Общая инициализация; повторный вызов ничего не делает. */
    public static synchronized void init() {
        if (started) {
            return;
        }
        // The flag is set before any registration, so a second call returns even if this one fails
        // midway.
        started = true;
        System.out.println("[Overdose] Companion " + VERSION + " запущен");
        Modules.register(new HudStyle());
        Modules.register(new MenuTheme());
        ModuleList.registerAll();
        HudEditorScreen.captureDefaults();
        // После регистрации: конфиг применяется к уже зарегистрированным модулям
        Config.load();
        Bridge.startFromSystemProperties();
    }
}
