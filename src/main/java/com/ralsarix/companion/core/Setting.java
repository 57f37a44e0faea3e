/*
 * Holds a typed value alongside its default, a GUI visibility predicate and an optional change
 * observer; each subclass adds its own accessors and JSON round-trip. Values are written as JSON
 * primitives, and on read any element of the wrong shape is ignored, so the current value stays in
 * place.
 */
package com.ralsarix.companion.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Типизированная настройка модуля. */
public abstract class Setting<T> {

    /** Key в JSON-конфиге; по нему сохраняются значения. */
    public final String id;
    /**
     * Starts equal to def; the base set stores the argument unchanged, while Num overrides set to
     * snap and clamp.
     */
    protected T value;
    public final T def;
    /** Показывать ли в GUI сейчас (зависящие настройки скрываются пока родитель off). */
    public BooleanSupplier visible = () -> true;

    /** Наблюдатель ручного изменения значения. */
    public Runnable onChange;

    /** Уведомить наблюдателя о ручной перестановке значения. */
    public void changed() {
        // Neither set nor toggle calls this, so callers must invoke it after a manual change for
        // onChange to fire.
        if (onChange != null) onChange.run();
    }

    protected Setting(String id, T def) {
        this.id = id;
        this.def = def;
        this.value = def;
    }

    public T get() {
        return value;
    }

    public void set(T v) {
        this.value = v;
    }

    public void reset() {
        this.value = def;
    }

    /**
     * Returns this so the predicate can be chained onto the construction passed to add.
     */
    public Setting<T> visibleIf(BooleanSupplier s) {
        this.visible = s;
        return this;
    }

    public abstract JsonElement write();

    public abstract void read(JsonElement e);

    /* ================= переключатель ================= */
    public static final class Bool extends Setting<Boolean> {
        public Bool(String id, boolean def) {
            super(id, def);
        }

        public boolean on() {
            return value;
        }

        public void toggle() {
            value = !value;
        }

        @Override
        public JsonElement write() {
            return new JsonPrimitive(value);
        }

        @Override
        public void read(JsonElement e) {
            // Anything other than a JSON boolean, such as a string "true" or a number, leaves the
            // value untouched.
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) value = e.getAsBoolean();
        }
    }

    /* ================= слайдер (число) ================= */
    public static final class Num extends Setting<Double> {
        public final double min, max, step;
        public final String suffix;

        public Num(String id, double def, double min, double max, double step, String suffix) {
            super(id, def);
            this.min = min;
            this.max = max;
            this.step = step;
            this.suffix = suffix;
        }

        public float f() {
            return value.floatValue();
        }

        public int i() {
            return (int) Math.round(value);
        }

        @Override
        public void set(Double v) {
            // Rounds to the nearest multiple of step counted from min, then clamps; with min 0,
            // max 2, step 0.5, an input of 1.3 gives round(2.6)=3, so 1.5.
            double s = Math.round((v - min) / step) * step + min; // привязать к шагу
            value = Math.max(min, Math.min(max, s));
        }

        /** Значение с суффиксом для показа. */
        public String display() {
            // Whole numbers show without decimals only when step is at least 1; otherwise step 0.5
            // and value 2.5 give "2.5", and step 0.05 and value 0.25 give "0.25".
            boolean whole = step >= 1 && Math.abs(value - Math.rint(value)) < 1e-9;
            String n = whole ? Long.toString(Math.round(value))
                    : String.format(Locale.ROOT, step >= 0.1 ? "%.1f" : "%.2f", value);
            return n + suffix;
        }

        @Override
        public JsonElement write() {
            return new JsonPrimitive(value);
        }

        @Override
        public void read(JsonElement e) {
            // Loading goes through set, so a stored number outside the range or off the step grid
            // is snapped and clamped.
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) set(e.getAsDouble());
        }
    }

    /* ================= выбор из списка ================= */
    public static final class Choice extends Setting<String> {
        public final String[] options;

        public Choice(String id, String def, String... options) {
            super(id, def);
            this.options = options;
        }

        public int index() {
            // A value not found among options reports index 0.
            for (int i = 0; i < options.length; i++) if (options[i].equals(value)) return i;
            return 0;
        }

        public boolean is(String o) {
            return value.equals(o);
        }

        public void cycle(int dir) {
            // floorMod wraps in both directions: with three options, index 0 and dir -1 give
            // option 2.
            value = options[Math.floorMod(index() + dir, options.length)];
        }

        @Override
        public JsonElement write() {
            return new JsonPrimitive(value);
        }

        @Override
        public void read(JsonElement e) {
            if (!e.isJsonPrimitive()) return;
            String s = e.getAsString();
            // Only a string equal to one of options is accepted; any other string keeps the
            // current value.
            for (String o : options) if (o.equals(s)) value = s;
        }
    }

    /* ================= цвет (ARGB) ================= */
    public static final class Color extends Setting<Integer> {
        public Color(String id, int def) {
            super(id, def);
        }

        public int argb() {
            return value;
        }

        @Override
        public JsonElement write() {
            // Always writes eight hex digits, alpha first, e.g. 0xFF112233 becomes "#FF112233".
            return new JsonPrimitive(String.format("#%08X", value));
        }

        @Override
        public void read(JsonElement e) {
            if (!e.isJsonPrimitive()) return;
            String s = e.getAsString().replace("#", "");
            try {
                long v = Long.parseLong(s, 16);
                // Six digits or fewer get full alpha added: "#FF8800" reads as 0xFFFF8800, while
                // "#80FF8800" keeps its 0x80 alpha.
                value = (int) (s.length() <= 6 ? v | 0xFF000000L : v); // RRGGBB → непрозрачный
            } catch (NumberFormatException ignored) {
                // оставить прежнее значение
            }
        }
    }
}
