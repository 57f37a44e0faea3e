package com.ralsarix.companion.gui;

import java.util.IdentityHashMap;
import java.util.Map;

/** Общий двигатель анимаций: каждое значение плавно доезжает до цели по кадрам,
 *  а не телепортируется. */
public final class Anim {

    /**
     * Keys are compared by identity, not equals: equal but distinct objects animate separately.
     */
    private final Map<Object, float[]> values = new IdentityHashMap<>();
    private long last = System.nanoTime();
    private float dt;

    /** Начало кадра — шаг времени от прошлого вызова (не больше 0.1 с). Дёргать ровно один раз
     *  перед всей анимацией кадра. */
    public void frame() {
        long now = System.nanoTime();
        // The 0.1 s cap stops a pause or hitch from producing a jump: after a 2 s freeze the step
        // is as if 0.1 s passed.
        dt = Math.min(0.1f, (now - last) / 1_000_000_000f);
        last = now;
    }

    public float dt() {
        return dt;
    }

    /** Значение, экспоненциально догоняющее 0/1 (вкл/выкл, тумблер, раскрытие). */
    public float get(Object key, boolean on, float speed) {
        return to(key, on ? 1f : 0f, speed);
    }

    /** Значение, догоняющее произвольную цель (координаты, прогресс). */
    public float to(Object key, float target, float speed) {
        // A new key starts at its target, so the first frame shows no animation.
        float[] v = values.computeIfAbsent(key, k -> new float[]{target});
        v[0] = approach(v[0], target, speed, dt);
        return v[0];
    }

    /** Шаг независимого от частоты кадров «lerp»: долю сближения считаем через dt,
     *  а на пороге 0.001 защёлкиваем в цель. */
    public static float approach(float cur, float target, float speed, float dt) {
        // The fraction 1-exp(-dt*speed) depends on elapsed time, not frame count; speed=10,
        // dt=0.016 closes about 15% of the gap.
        float next = cur + (target - cur) * (1f - (float) Math.exp(-dt * speed));
        return Math.abs(next - target) < 0.001f ? target : next;
    }

    /** Ease-out: быстрый старт, мягкое «приземление». */
    public static float easeOut(float t) {
        float u = 1f - Math.max(0f, Math.min(1f, t));
        return 1f - u * u * u;
    }

    /** Линейная интерполяция ARGB-цветов. */
    public static int lerpColor(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int aa = a >>> 24, ar = a >> 16 & 255, ag = a >> 8 & 255, ab = a & 255;
        int ba = b >>> 24, br = b >> 16 & 255, bg = b >> 8 & 255, bb = b & 255;
        // Each channel is interpolated separately; the alpha is taken with >>> so it is unsigned
        // before blending.
        return (int) (aa + (ba - aa) * t) << 24
                | (int) (ar + (br - ar) * t) << 16
                | (int) (ag + (bg - ag) * t) << 8
                | (int) (ab + (bb - ab) * t);
    }

    /** Множитель непрозрачности поверх цвета (та же RGB, альфа домножена). */
    public static int fade(int argb, float k) {
        int a = Math.round((argb >>> 24) * Math.max(0f, Math.min(1f, k)));
        return a << 24 | (argb & 0x00FFFFFF);
    }
}
