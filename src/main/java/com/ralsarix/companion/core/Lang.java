/*
 * Holds a fixed two-language string table for the client's own interface text and picks the
 * Russian or English text at lookup time from the game's language setting. A static initializer
 * fills two parallel maps through t, which writes one key's Russian and English text together, and
 * m, which adds a module's name key and description key in one call. get reads the language on
 * every call instead of caching it, so a language change in the game options applies to the next
 * lookup. fmt applies String.format to get's result, and has reports whether a key belongs to the
 * table. No method writes to the maps after class initialization ends.
 */
package com.ralsarix.companion.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Mini-localisation: translations of Overdose's own strings into Russian/English.
 * Minecraft's languageCode selects the dictionary ("ru*" — Russian, everything else — English).
 * Unknown keys fall back to the other dictionary, then to the key itself — a missed translation never breaks display.
 */
public final class Lang {

    /**
     * Russian texts by key, paired with EN. The only writer is t, which puts every key into both
     * maps, so the two key sets stay identical and a key missing from one is missing from the
     * other.
     */
    private static final Map<String, String> RU = new HashMap<>();
    /**
     * English texts by key. All writes happen inside the static initializer, so the JVM's
     * class-initialization rules make the filled HashMaps visible to every thread that later reads
     * them through get or has, even though HashMap has no locking of its own.
     */
    private static final Map<String, String> EN = new HashMap<>();

    /**
     * Private constructor: the class only holds static lookups and is never instantiated.
     */
    private Lang() {}

    /** Whether there is a translation for an Overdose key. */
    public static boolean has(String key) {
        // The prefix test runs first and short-circuits. A key outside the namespace such as
        // "menu.back" returns false without a map lookup, while "overdose.menu.back" returns true.
        // Because t fills both maps with the same keys, a key is in EN exactly when it is in RU. A
        // null key throws NullPointerException from startsWith.
        return key.startsWith("overdose.") && (EN.containsKey(key) || RU.containsKey(key));
    }

    /** Translate the key according to the client language. */
    public static String get(String key) {
        // The language is read anew on each call, so switching the game language changes the
        // result of the next lookup without reloading this class.
        final Minecraft mc = Minecraft.getInstance();
        // When the client instance or its options are not yet available, ru is false and English
        // is used. The test is a case-sensitive prefix match: a code such as "ru_ru" selects
        // Russian, while "en_us" or "uk_ua" selects English.
        final boolean ru = mc != null && mc.options != null && mc.options.languageCode.startsWith("ru");
        // primary is the dictionary for the current language. The other dictionary is used only by
        // the fallback on the next lines.
        final Map<String, String> primary = ru ? RU : EN;
        String v = primary.get(key);
        // This fallback runs only when primary has no entry. EN is tried first and RU second.
        // RU.get is evaluated eagerly as the default argument, even when EN has the key. Because
        // both maps hold the same keys, this line gives null for any key that was never
        // registered.
        if (v == null) v = EN.getOrDefault(key, RU.get(key));
        // Trace: get("overdose.menu.back") with language "ru_ru" gives "Назад", and with "en_us"
        // gives "Back". get("overdose.unknown") finds nothing in either map and returns the key
        // string itself, so the screen shows the raw key instead of failing. A null key finds
        // nothing and returns null.
        return v != null ? v : key;
    }

    /** Formatted string from a key with %s placeholders. */
    public static String fmt(String key, Object... args) {
        // The translated text is used as the format pattern, so args fill its %s slots in order.
        // For example, fmt("overdose.menu.active", "Zoom") gives "Active: Zoom" in English.
        // String.format ignores surplus arguments. It throws MissingFormatArgumentException when
        // the pattern has more placeholders than arguments. An unknown key comes back as the key
        // itself, which has no placeholders, so args are dropped.
        return String.format(get(key), args);
    }

    /**
     * Registers one key in both languages at once. This is the only place the maps are written,
     * which keeps their key sets equal. If a key is already present, a second call replaces both
     * texts, so the later registration in the static block wins.
     */
    private static void t(final String key, final String ru, final String en) {
        RU.put(key, ru);
        EN.put(key, en);
    }

    /** Module: name + description. */
    private static void m(final String id, final String ruName, final String enName,
            final String ruDesc, final String enDesc) {
        // Module names live at "overdose.module." plus the id. For example, id "zoom" registers
        // "overdose.module.zoom" with the English text "Zoom".
        t("overdose.module." + id, ruName, enName);
        // The description key is the name key with ".desc" appended, for example
        // "overdose.module.zoom.desc". Lookups are exact string matches, so a description is found
        // only under exactly this suffixed key.
        t("overdose.module." + id + ".desc", ruDesc, enDesc);
    }

    static {
        // keybind labels
        t("overdose.key.category", "Overdose", "Overdose");
        // Keybind labels share the "overdose.key." prefix. The category entry just above has the
        // same text in both languages. It still needs an entry so that has recognises it.
        t("overdose.key.menu", "Меню Overdose", "Overdose menu");
        t("overdose.key.hud", "Скрыть / показать HUD", "Hide / show HUD");
        t("overdose.key.zoom", "Зум", "Zoom");
        t("overdose.key.freelook", "Свободный обзор", "Freelook");
        t("overdose.key.fullbright", "Fullbright вкл/выкл", "Toggle fullbright");

        // menu
        t("overdose.menu.title", "OVERDOSE", "OVERDOSE");
        // Menu strings all sit under "overdose.menu.". The upper-case short labels and their
        // sentence-case variants (enabled, settings_btn, edit_hud_short) are separate keys, each
        // resolved on its own.
        t("overdose.menu.search", "ПОИСК", "SEARCH");
        t("overdose.menu.all", "Все", "All");
        t("overdose.menu.edit_hud", "РЕДАКТОР HUD", "EDIT HUD");
        t("overdose.menu.on", "ВКЛ", "ON");
        t("overdose.menu.off", "ВЫКЛ", "OFF");
        t("overdose.menu.reset", "СБРОС", "RESET");
        t("overdose.menu.back", "Назад", "Back");
        t("overdose.menu.empty", "Ничего не найдено", "Nothing found");
        t("overdose.menu.settings", "НАСТРОЙКИ", "SETTINGS");
        t("overdose.menu.no_settings", "У модуля нет настроек", "No settings");
        t("overdose.menu.modules", "МОДУЛЕЙ", "MODULES");
        // This hint contains no percent sign, so it reads the same through fmt as through get.
        t("overdose.menu.hint", "ЛКМ — вкл/выкл · ПКМ — настройки · Ctrl+F — поиск",
                "LMB — toggle · RMB — settings · Ctrl+F — search");
        t("overdose.menu.enabled", "Включён", "Enabled");
        t("overdose.menu.disabled", "Выключен", "Disabled");
        t("overdose.menu.settings_btn", "Настройки", "Settings");
        t("overdose.menu.all_modules", "Все модули", "All modules");
        t("overdose.menu.edit_hud_short", "Редактор HUD", "Edit HUD");
        // A setting key registered among the menu strings. The grouping in this block only aids
        // reading, because insertion order has no effect on HashMap lookup.
        t("overdose.setting.smooth_font", "Сглаженный шрифт", "Smooth font");

        // category panel titles
        t("overdose.panel.HUD", "HUD", "HUD");
        // Panel titles are keyed by an upper-case suffix (HUD, CAMERA, VISUAL, MECHANICS, UTILITY,
        // and OPTIMIZATION further down). Lookups are case-sensitive, so "overdose.panel.camera"
        // would not match and would come back as the raw key.
        t("overdose.panel.CAMERA", "Камера", "Camera");
        t("overdose.panel.VISUAL", "Визуал", "Visuals");
        t("overdose.panel.MECHANICS", "Механика", "Mechanics");
        t("overdose.panel.UTILITY", "Разное", "Misc");

        // menu theme
        m("theme", "Тема", "Theme", "Цвета и прозрачность меню", "Menu colors and opacity");
        // Theme settings follow the theme module entry. The "overdose.option." keys below give the
        // texts of the preset choices.
        t("overdose.setting.preset", "Пресет", "Preset");
        t("overdose.setting.accent2", "Второй акцент", "Second accent");
        t("overdose.setting.panel", "Панели", "Panels");
        t("overdose.setting.row", "Активная строка", "Active row");
        t("overdose.setting.text_color", "Текст", "Text");
        t("overdose.setting.opacity", "Непрозрачность", "Opacity");
        t("overdose.option.violet", "Фиолет", "Violet");
        t("overdose.option.ocean", "Океан", "Ocean");
        t("overdose.option.emerald", "Изумруд", "Emerald");
        t("overdose.option.sunset", "Закат", "Sunset");
        t("overdose.option.rose", "Роза", "Rose");
        t("overdose.option.mono", "Моно", "Mono");

        // Aspect Ratio
        m("aspect_ratio", "Соотношение сторон", "Aspect Ratio",
                "Растянуть картинку, например 4:3", "Stretched resolution, e.g. 4:3");
        t("overdose.setting.ratio_preset", "Формат", "Format");
        t("overdose.setting.ratio", "Своё значение", "Custom ratio");
        // These ratio labels are identical in both languages. They are still registered, so has
        // reports them as known and the lookup goes through the table rather than the raw-key
        // fallback.
        t("overdose.option.r4_3", "4:3", "4:3");
        t("overdose.option.r5_4", "5:4", "5:4");
        t("overdose.option.r16_10", "16:10", "16:10");
        t("overdose.option.r16_9", "16:9", "16:9");
        t("overdose.option.r21_9", "21:9", "21:9");
        t("overdose.option.custom", "Своё", "Custom");

        // optimization
        t("overdose.category.OPTIMIZATION", "ОПТИМИЗАЦИЯ", "OPTIMIZATION");
        t("overdose.panel.OPTIMIZATION", "Оптимизация", "Optimization");
        // The module name is the same Latin text in both dictionaries. It still goes through m so
        // that its description key is created as well.
        m("dynamic_fps", "Dynamic FPS", "Dynamic FPS",
                "Меньше FPS, когда окно свёрнуто или не в фокусе",
                "Lower FPS when the window is minimized or unfocused");
        t("overdose.setting.unfocused_fps", "FPS без фокуса", "Unfocused FPS");
        t("overdose.setting.minimized_fps", "FPS в свёрнутом окне", "Minimized FPS");
        m("entity_distance", "Дальность сущностей", "Entity Distance",
                "Не рисовать мобов и стойки дальше N блоков", "Skip rendering entities beyond N blocks");
        // This label and the block-entity one below have the same texts under distinct keys.
        // Because each setting keeps its own key, changing one translation never affects the
        // other.
        t("overdose.setting.entity_distance", "Дистанция, блоков", "Distance, blocks");
        t("overdose.setting.keep_players", "Игроков рисовать всегда", "Always render players");
        m("block_entity_distance", "Дальность блоков-сущностей",
                "Block Entity Distance",
                "Сундуки, таблички, баннеры дальше N блоков не рисуются",
                "Skip chests, signs, banners beyond N blocks");
        t("overdose.setting.block_entity_distance", "Дистанция, блоков", "Distance, blocks");
        m("particle_limit", "Лимит частиц", "Particle Limit",
                "Не больше N частиц одновременно", "Cap the number of particles");
        t("overdose.setting.particle_limit", "Максимум частиц", "Max particles");
        // These cache and blur keys sit in the optimization group but are plain setting keys.
        // Their key strings contain no module id.
        t("overdose.setting.hud_cache", "Кэш HUD (быстрее)", "HUD cache (faster)");
        t("overdose.setting.hud_cache_fps", "Частота обновления HUD", "HUD refresh rate");
        t("overdose.setting.blur", "Размытие фона", "Background blur");

        // hurt cam, motion blur, notifications, view model, ambience, fog
        m("no_hurt_cam", "Без тряски камеры", "No Hurt Cam",
                "Камера не дёргается при уроне", "No camera shake when hurt");
        m("motion_blur", "Motion Blur", "Motion Blur",
                "Размытие в движении", "Motion blur");
        t("overdose.setting.blur_strength", "Сила размытия", "Blur strength");
        m("notifications", "Уведомления", "Notifications",
                "Плашки при включении и выключении модулей",
                "Toasts when modules are toggled");
        t("overdose.setting.notify_duration", "Сколько показывать", "Duration");
        m("view_model", "Рука (ViewModel)", "ViewModel",
                "Положение и размер руки, скорость взмаха", "Hand position and size, swing speed");
        // The three offset keys map to axis names in English and to direction phrases in Russian.
        // The two languages need not mirror each other word for word.
        t("overdose.setting.vm_x", "Сдвиг влево-вправо", "Offset X");
        t("overdose.setting.vm_y", "Сдвиг вверх-вниз", "Offset Y");
        t("overdose.setting.vm_z", "Ближе-дальше", "Offset Z");
        t("overdose.setting.vm_scale", "Размер", "Scale");
        t("overdose.setting.vm_swing_speed", "Скорость взмаха", "Swing speed");
        t("overdose.setting.vm_no_equip", "Без анимации смены предмета", "No equip animation");
        m("ambience", "Ambience", "Ambience", "Оттенок неба, тумана и облаков", "Sky, fog and cloud tint");
        t("overdose.setting.sky_color", "Цвет неба", "Sky color");
        t("overdose.setting.fog_color", "Цвет тумана", "Fog color");
        t("overdose.setting.tint_strength", "Сила оттенка", "Tint strength");
        m("custom_fog", "Свой туман", "Custom Fog",
                "Где начинается туман или убрать его", "Move or remove distance fog");
        t("overdose.setting.no_fog", "Убрать туман", "No fog");
        t("overdose.setting.fog_start", "Начало тумана", "Fog start");

        // client-side weather and time, block outline, no render
        m("client_weather", "Погода у себя", "Client Weather",
                "Ясно, дождь или гроза только у тебя", "Clear, rain or thunder only for you");
        // Weather takes one setting key plus one option key for each choice. Option keys are
        // global, so another setting can reuse "overdose.option.clear" and the same texts.
        t("overdose.setting.weather", "Погода", "Weather");
        t("overdose.option.clear", "Ясно", "Clear");
        t("overdose.option.rain", "Дождь", "Rain");
        t("overdose.option.thunder", "Гроза", "Thunder");
        m("time_changer", "Время суток", "Time Changer",
                "Своё время суток только у тебя", "Custom time of day, client-side");
        t("overdose.setting.time_hour", "Час", "Hour");
        m("block_outline", "Обводка блока", "Block Outline",
                "Цвет обводки блока под прицелом", "Color of the block selection outline");
        t("overdose.setting.outline_color", "Цвет", "Color");
        t("overdose.setting.outline_alpha", "Непрозрачность", "Opacity");
        m("no_render", "No Render", "No Render",
                "Убрать огонь на экране, воду, тыкву и другие оверлеи",
                "Hide fire, water, pumpkin and other overlays");
        // Each overlay listed in the No Render description gets its own nr_ setting key.
        t("overdose.setting.nr_fire", "Огонь на экране", "Fire overlay");
        t("overdose.setting.nr_water", "Вода на экране", "Water overlay");
        t("overdose.setting.nr_pumpkin", "Тыква на голове", "Pumpkin overlay");
        t("overdose.setting.nr_vignette", "Виньетка", "Vignette");
        t("overdose.setting.nr_powder_snow", "Пудровый снег", "Powder snow");
        t("overdose.setting.nr_in_block", "Блок, в котором стоишь", "In-block overlay");

        // combat
        m("hit_color", "Цвет удара", "Hit Color",
                "Цвет вспышки моба при уроне вместо красного", "Custom hurt flash color");
        t("overdose.setting.hit_color", "Цвет", "Color");
        t("overdose.setting.hit_alpha", "Сила", "Strength");
        m("hit_particles", "Частицы удара", "Hit Particles",
                "Частицы при каждом ударе", "Particles on every hit");
        t("overdose.setting.hit_particle", "Вид", "Type");
        // The crit, magic and both option keys give the choices for the particle type.
        t("overdose.option.crit", "Криты", "Crit");
        t("overdose.option.magic", "Магия", "Magic");
        t("overdose.option.both", "Оба", "Both");
        t("overdose.setting.hit_particle_mult", "Множитель", "Multiplier");
        m("damage_numbers", "Цифры урона", "Damage Numbers",
                "Всплывающий урон над мобами и игроками", "Floating damage numbers");
        t("overdose.setting.dn_range", "Дальность", "Range");
        t("overdose.setting.dn_heal", "Показывать лечение", "Show healing");

        // cosmetic effects
        m("jump_circles", "Круги прыжка", "Jump Circles",
                "Кольцо на земле, где ты прыгнул", "Ring on the ground where you jump");
        t("overdose.setting.fx_color", "Цвет", "Color");
        t("overdose.setting.jc_radius", "Радиус", "Radius");
        m("trail", "Шлейф", "Trail", "Шлейф по земле за тобой", "Trail behind you on the ground");
        t("overdose.setting.trail_length", "Длина", "Length");
        m("china_hat", "China Hat", "China Hat",
                "Конус над головой (виден от третьего лица)",
                "Cone above your head (third person)");
        t("overdose.setting.hat_size", "Размер", "Size");

        // Target HUD
        m("target_hud", "Target HUD", "Target HUD",
                "Здоровье и броня того, кого бьёшь", "Health and armor of your target");
        t("overdose.setting.target_timeout", "Сколько показывать", "Show for");
        // A HUD label key outside the setting and option families. It is lower-case in both
        // languages.
        t("overdose.hud.armor", "броня", "armor");

        // item and player cosmetics
        m("glint_color", "Цвет зачарования", "Glint Color",
                "Свой цвет переливания зачарованных вещей", "Custom enchantment glint color");
        t("overdose.setting.glint_color", "Цвет", "Color");
        t("overdose.setting.glint_brightness", "Яркость", "Brightness");
        m("dropped_items", "Выброшенные предметы", "Dropped Items",
                "Физика предметов или плоские 2D-предметы", "Item physics or flat 2D items");
        t("overdose.setting.drop_mode", "Режим", "Mode");
        t("overdose.option.physics", "Физика", "Physics");
        t("overdose.option.flat2d", "2D", "2D");
        m("old_animations", "Анимации удара", "Swing Animations",
                "Стили взмаха меча и блок мечом на ПКМ (1.7)",
                "Swing styles and 1.7 sword block");
        // Texts may hold any characters, including brackets and digits. They are shown as stored
        // unless they pass through fmt.
        t("overdose.setting.block_hit", "Блок мечом (блок-хит)", "Sword block (block-hit)");
        m("cape", "Плащ", "Cape", "Свой плащ (видишь только ты)", "Custom cape (only you see it)");
        t("overdose.setting.cape_top", "Цвет сверху", "Top color");
        t("overdose.setting.cape_bottom", "Цвет снизу", "Bottom color");
        t("overdose.setting.cape_elytra", "Та же раскраска на элитрах", "Same on elytra");
        m("wings", "Крылья", "Wings", "Машущие крылья за спиной (видишь только ты)",
                "Flapping wings (only you see them)");
        t("overdose.setting.wings_root", "Цвет у основания", "Root color");
        t("overdose.setting.wings_tip", "Цвет кончиков", "Tip color");
        t("overdose.setting.wings_size", "Размер", "Size");
        t("overdose.setting.wings_speed", "Скорость взмахов", "Flap speed");
        // The entries from here down add settings and options that belong to modules registered
        // earlier (fog, dropped items, trail, cape, wings, jump circles). Only the key string
        // matters, so their place in the block has no effect.
        t("overdose.setting.fog_own_color", "Свой цвет тумана", "Custom fog color");
        t("overdose.setting.drop_spin", "Скорость кувырка", "Tumble speed");
        t("overdose.setting.trail_style", "Вид", "Style");
        t("overdose.option.ribbon", "Лента", "Ribbon");
        t("overdose.option.ground", "По земле", "Ground");
        t("overdose.setting.fx_color2", "Цвет хвоста", "Tail color");
        t("overdose.setting.trail_height", "Высота ленты", "Ribbon height");
        t("overdose.setting.cape_pattern", "Узор", "Pattern");
        t("overdose.setting.cape_emblem", "Эмблема", "Emblem");
        t("overdose.setting.wings_glow", "Светятся", "Glow");
        t("overdose.option.orbs", "Орбизы", "Orbs");
        t("overdose.option.line", "Линия", "Line");
        t("overdose.setting.jc_duration", "Длительность", "Duration");
        m("jump_orbs", "Орбизы прыжка", "Jump Orbs",
                "Светящиеся искры от ног при прыжке", "Glowing sparks when you jump");
        t("overdose.setting.orb_count", "Количество", "Count");
        m("target_mark", "Указатель цели", "Target Mark",
                "Светящийся указатель над тем, кого бьёшь", "Glowing marker over your target");
        t("overdose.setting.mark_style", "Вид", "Style");
        // pointer and ring are choices for the mark style. The English text of ring equals that of
        // option.circle further down, but the two stay separate keys.
        t("overdose.option.pointer", "Треугольник", "Pointer");
        t("overdose.option.ring", "Кольцо", "Ring");

        // swing styles, ambient particles, trajectories
        t("overdose.setting.swing_style", "Стиль взмаха", "Swing style");
        t("overdose.option.vanilla", "Ванильный", "Vanilla");
        t("overdose.option.smooth", "Плавный", "Smooth");
        t("overdose.option.swipe", "В сторону", "Swipe");
        t("overdose.option.stab", "Укол", "Stab");
        t("overdose.option.spin", "Вращение", "Spin");
        t("overdose.option.chop", "Сверху", "Chop");
        t("overdose.option.punch", "Тычок", "Punch");
        t("overdose.setting.swing_swords_only", "Только для мечей", "Swords only");
        m("ambient_particles", "Частицы в воздухе", "Ambient Particles",
                "Светлячки вокруг тебя: плывут, мерцают и гаснут",
                "Glowing fireflies floating around you");
        t("overdose.setting.amb_count", "Количество", "Count");
        t("overdose.setting.amb_radius", "Радиус", "Radius");
        t("overdose.setting.amb_size", "Размер", "Size");
        m("trajectories", "Траектории снарядов", "Trajectories",
                "Куда полетит твой снаряд (на некоторых серверах запрещено)",
                "Where your projectile lands (banned on some servers)");
        // This radius key is labelled as corner rounding in both languages. The effect radii use
        // their own jc_radius and amb_radius keys.
        t("overdose.setting.radius", "Скругление", "Corner radius");

        // HUD style settings
        t("overdose.setting.background", "Фон", "Background");
        t("overdose.setting.color", "Цвет", "Color");
        t("overdose.setting.accent", "Акцент", "Accent");
        t("overdose.setting.shadow", "Тень текста", "Text shadow");
        t("overdose.option.on", "Вкл", "On");
        t("overdose.option.off", "Выкл", "Off");

        // rest of the settings + option values + HUD labels
        t("overdose.setting.bg_opacity", "Прозрачность фона", "Background opacity");
        t("overdose.setting.accent_bar", "Полоса акцента", "Accent bar");
        // This label holds a literal percent sign, so it must be read with get. Through fmt the
        // percent sign would be parsed as the start of a format specifier.
        t("overdose.setting.show_low", "Показывать 1% low", "Show 1% low");
        t("overdose.setting.show_ram", "Показывать память", "Show memory");
        t("overdose.setting.colorize", "Цвет по нагрузке", "Color by load");
        t("overdose.setting.zoom_factor", "Кратность", "Zoom level");
        t("overdose.setting.smooth", "Плавно", "Smooth");
        t("overdose.setting.scroll", "Колесо меняет кратность", "Scroll to adjust");
        t("overdose.setting.reduce_sensitivity", "Снижать чувствительность", "Reduce sensitivity");
        t("overdose.setting.cinematic", "Кинематографичная камера", "Cinematic camera");
        t("overdose.setting.mode", "Режим", "Mode");
        t("overdose.setting.perspective", "Вид", "Perspective");
        t("overdose.setting.fov", "Угол обзора", "Field of view");
        t("overdose.setting.dynamic_fov", "FOV от скорости и эффектов", "Dynamic FOV");
        t("overdose.setting.strength", "Сила", "Strength");
        t("overdose.setting.toggle_sprint", "Переключать бег", "Toggle sprint");
        t("overdose.setting.toggle_sneak", "Переключать присед", "Toggle sneak");
        t("overdose.setting.show_status", "Показывать статус", "Show status");
        t("overdose.option.hold", "Удерживать", "Hold");
        t("overdose.option.toggle", "Переключать", "Toggle");
        t("overdose.option.third_back", "Сзади", "Behind");
        t("overdose.option.third_front", "Спереди", "Front");
        t("overdose.option.first", "От первого лица", "First person");
        t("overdose.hud.sprint", "БЕГ", "SPRINT");
        t("overdose.hud.sneak", "ПРИСЕД", "SNEAK");
        t("overdose.hud.toggled", "закреплён", "toggled");
        t("overdose.setting.decimals", "Дробные координаты", "Decimal coordinates");
        t("overdose.setting.show_direction", "Показывать направление", "Show direction");
        t("overdose.setting.show_biome", "Показывать биом", "Show biome");
        t("overdose.setting.show_nether", "Координаты Незера / Верхнего мира", "Nether / Overworld coords");
        t("overdose.setting.show_right", "Показывать правую кнопку", "Show right button");
        t("overdose.setting.hide_singleplayer", "Скрывать в одиночной игре", "Hide in singleplayer");
        t("overdose.setting.format24", "24-часовой формат", "24-hour format");
        t("overdose.setting.seconds", "Секунды", "Seconds");
        // show_held and the later held key carry the same texts under two names. Each is resolved
        // independently.
        t("overdose.setting.show_held", "Предмет в руке", "Held item");
        t("overdose.setting.layout", "Расположение", "Layout");
        t("overdose.setting.durability", "Прочность", "Durability");
        t("overdose.setting.show_icons", "Иконки", "Icons");
        t("overdose.setting.show_names", "Названия", "Names");
        t("overdose.setting.show_cps", "Показывать CPS", "Show CPS");
        t("overdose.setting.show_space", "Пробел", "Space bar");
        t("overdose.setting.vertical", "Учитывать вертикаль", "Include vertical");
        t("overdose.setting.arrows", "Стрелы", "Arrows");
        t("overdose.setting.pearls", "Жемчуг Края", "Ender pearls");
        t("overdose.setting.totems", "Тотемы", "Totems");
        t("overdose.setting.held", "Предмет в руке", "Held item");
        t("overdose.setting.timeout", "Скрывать через", "Hide after");
        t("overdose.setting.show_zero", "Показывать ноль", "Show zero");
        t("overdose.option.vertical", "Вертикально", "Vertical");
        t("overdose.option.horizontal", "Горизонтально", "Horizontal");
        t("overdose.option.percent", "Проценты", "Percent");
        t("overdose.option.value", "Значение", "Value");
        t("overdose.option.none", "Нет", "None");
        // HUD labels are upper-case in both languages, like the sprint and sneak labels above.
        t("overdose.hud.overworld", "ВЕРХ", "OVERWORLD");
        t("overdose.hud.singleplayer", "Одиночная игра", "Singleplayer");
        t("overdose.hud.arrows", "СТРЕЛЫ", "ARROWS");
        t("overdose.hud.pearls", "ЖЕМЧУГ", "PEARLS");
        t("overdose.hud.totems", "ТОТЕМЫ", "TOTEMS");

        // HUD style module and the other modules
        m("hud_style", "Стиль HUD", "HUD Style", "Цвета, фон и тень для всех HUD-модулей",
                "Colors, background and shadow for all HUD modules");
        // Each remaining HUD module gets a name and a description through m. Several English names
        // differ from their ids (armor gives "Armor Status", reach gives "Reach Display"), so
        // display text cannot be derived from the id.
        m("performance", "Производительность", "Performance",
                "FPS, 1% low и память", "FPS, 1% low and memory");
        m("zoom", "Зум", "Zoom", "Приближение на клавишу, колесо меняет кратность",
                "Hold to zoom, scroll to change zoom level");
        m("freelook", "Свободный обзор", "Freelook",
                "Крутить камеру, не поворачивая персонажа",
                "Look around without turning your character");
        m("fullbright", "Fullbright", "Fullbright", "Полная яркость в темноте",
                "Full brightness everywhere");
        m("toggle_sprint", "Toggle Sprint/Sneak", "Toggle Sprint/Sneak",
                "Бег и присед переключаются нажатием", "Sprint and sneak toggle on press");
        m("fov", "FOV", "FOV Changer", "Свой угол обзора и эффекты скорости",
                "Custom field of view and speed effects");
        m("coordinates", "Координаты", "Coordinates", "XYZ, направление и биом",
                "XYZ, facing and biome");
        m("cps", "CPS", "CPS", "Кликов в секунду", "Clicks per second");
        m("ping", "Пинг", "Ping", "Задержка до сервера", "Latency to the server");
        m("clock", "Часы", "Clock", "Реальное время", "Real-world time");
        m("armor", "Броня", "Armor Status",
                "Броня и предмет в руке с прочностью", "Armor and held item with durability");
        m("effects", "Эффекты", "Potion Effects",
                "Активные эффекты и время", "Active effects and duration");
        m("keystrokes", "Клавиши", "Keystrokes",
                "WASD, пробел, ЛКМ и ПКМ", "WASD, space, LMB and RMB");
        m("speed", "Скорость", "Speed",
                "Скорость в блоках в секунду", "Speed in blocks per second");
        m("item_counter", "Счётчик предметов", "Item Counter",
                "Сколько стрел, блоков, жемчуга", "Count arrows, blocks, pearls");
        m("saturation", "Сытость", "Saturation",
                "Голод и насыщение", "Hunger and saturation");
        m("reach", "Дистанция удара", "Reach Display",
                "Расстояние последнего удара", "Distance of your last hit");
        m("combo", "Комбо", "Combo Counter",
                "Удары подряд без урона по тебе", "Hits in a row without taking damage");
        m("server", "Сервер", "Server Address",
                "Адрес текущего сервера", "Current server address");
        m("playtime", "Время в игре", "Playtime",
                "Сколько ты в этом мире", "Time spent in this session");

        // crosshair
        m("crosshair", "Прицел", "Crosshair",
                "Свой прицел: крест, точка, кольцо", "Custom crosshair: cross, dot, ring");
        // Crosshair settings use generic keys (style, size), so any other setting that looks up
        // the same keys shows these texts.
        t("overdose.setting.style", "Стиль", "Style");
        t("overdose.setting.size", "Размер", "Size");
        t("overdose.setting.gap", "Зазор в центре", "Center gap");
        t("overdose.setting.thickness", "Толщина", "Thickness");
        t("overdose.setting.outline", "Тёмный контур", "Dark outline");
        t("overdose.setting.dynamic", "Расширять при ударе", "Expand on attack");
        t("overdose.option.cross", "Крест", "Cross");
        t("overdose.option.plus_dot", "Крест с точкой", "Cross with dot");
        t("overdose.option.dot", "Точка", "Dot");
        t("overdose.option.circle", "Кольцо", "Ring");
        t("overdose.option.t_shape", "Т-образный", "T-shape");

        // watermark
        m("watermark", "Водяной знак", "Watermark",
                "Плашка Overdose с FPS, пингом и временем", "Overdose pill with FPS, ping and time");
        // Each watermark toggle is a separate show_ key. The later show_name key is distinct from
        // show_names, which appears earlier.
        t("overdose.setting.show_fps", "Показывать FPS", "Show FPS");
        t("overdose.setting.show_ping", "Показывать пинг", "Show ping");
        t("overdose.setting.show_time", "Показывать время", "Show time");
        t("overdose.setting.show_name", "Показывать ник", "Show name");

        // arraylist
        m("arraylist", "Список модулей", "Module List",
                "Какие модули сейчас включены", "Which modules are enabled right now");
        // Sort and align settings; their choices are the option keys that follow.
        t("overdose.setting.sort", "Сортировка", "Sort");
        t("overdose.setting.align", "Выравнивание", "Align");
        t("overdose.option.length", "По длине", "By length");
        t("overdose.option.alphabet", "По алфавиту", "Alphabetical");
        t("overdose.option.right", "Справа", "Right");
        t("overdose.option.left", "Слева", "Left");

        // keybinds
        m("keybinds", "Бинды", "Keybinds",
                "Клавиши Overdose, нажатая подсвечивается",
                "Overdose keys, the pressed one lights up");

        // category names
        t("overdose.category.HUD", "HUD", "HUD");
        // Category names are the upper-case counterparts of the panel titles. The two families can
        // translate differently: VISUAL is "ВИД" here but "Визуал" as a panel title.
        t("overdose.category.CAMERA", "КАМЕРА", "CAMERA");
        t("overdose.category.VISUAL", "ВИД", "VISUAL");
        t("overdose.category.MECHANICS", "МЕХАНИКА", "MECHANICS");
        t("overdose.category.UTILITY", "УТИЛИТЫ", "UTILITY");

        // editor
        t("overdose.menu.active", "Активно: %s", "Active: %s");
        // The long and short editor hints are separate keys. The short one leaves out the hide and
        // snap instructions.
        t("overdose.editor.hint",
                "Тащи мышью · колесо — масштаб · ПКМ — скрыть · Shift — без прилипания · Esc — готово",
                "Drag · wheel — scale · RMB — hide · Shift — no snap · Esc — done");
        t("overdose.editor.hint_short",
                "Тащи · колесо — масштаб · Esc — готово",
                "Drag · wheel — scale · Esc — done");
        t("overdose.editor.reset", "Сбросить раскладку", "Reset layout");
        // A menu key registered after the editor strings. It still resolves under "overdose.menu."
        // like the others, whatever its position.
        t("overdose.menu.search_hint", "Поиск модулей", "Search modules");
    }
}
