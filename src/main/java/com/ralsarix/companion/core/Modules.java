package com.ralsarix.companion.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Реестр модулей и их тик. */
public final class Modules {

    private static final Map<String, Module> BY_ID = new LinkedHashMap<>();
    private static final List<HudModule> HUD = new ArrayList<>();

    private Modules() {
    }

    /** Зарегистрировать модуль. Повторный id — ошибка разработчика. */
    public static <M extends Module> M register(M m) {
        // putIfAbsent keeps the first module, and the exception stops a second one from reaching
        // HUD.
        if (BY_ID.putIfAbsent(m.id, m) != null) {
            throw new IllegalStateException("duplicate module " + m.id);
        }
        if (m instanceof HudModule h) {
            HUD.add(h);
        }
        return m;
    }

    /** Модуль по id или null, если такой не зарегистрирован. */
    public static Module get(String id) {
        return BY_ID.get(id);
    }

    public static List<Module> all() {
        // A fresh snapshot in registration order, so callers may register or iterate without
        // touching the registry.
        return Collections.unmodifiableList(new ArrayList<>(BY_ID.values()));
    }

    public static List<HudModule> hud() {
        // The live internal list, not a copy; changes made by callers affect the registry.
        return HUD;
    }

    /** Тик всех включённых модулей. */
    public static void tick() {
        // Краш модуля не должен убить тик и соседние модули — изолируем и
        // выключаем проблемный модуль
        for (Module m : BY_ID.values()) {
            if (!m.enabled()) continue;
            try {
                m.tick();
            } catch (RuntimeException e) {
                System.out.println("[Overdose] модуль " + m.id + " выключен из-за ошибки: " + e);
                // Goes through setEnabled, so onDisable and the notification run and later ticks
                // skip this module.
                m.setEnabled(false);
            }
        }
    }
}
