/*
 * Tracks client-side input and combat state for the session: frame timing for camera and
 * fullbright effects, keybind handling, combo and reach of the player's own attacks, and clicks
 * per second. tick drains key presses and resets or advances the combo and session fields from the
 * world state. It then hands off to module ticking, the self-test and the debounced config flush.
 * frame runs once per rendered frame with a clamped delta, while click and attack record events
 * that cps and the public volatile fields expose.
 */
package com.ralsarix.companion;

import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.gui.MenuScreen;
import com.ralsarix.companion.modules.CameraControl;
import com.ralsarix.companion.modules.Fullbright;
import com.ralsarix.companion.modules.Hits;

import java.util.ArrayDeque;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

/**
 * Минимальное состояние клиентских событий: тик, CPS, дистанция удара.
 */
public final class ClientEvents {

    private ClientEvents() {
    }

    /**
     * Timestamps in milliseconds of left and right clicks, oldest first; cps trims entries older
     * than one second only when it is called.
     */
    private static final ArrayDeque<Long> LEFT = new ArrayDeque<>();
    private static final ArrayDeque<Long> RIGHT = new ArrayDeque<>();

    /** NaN — удара ещё не было. */
    public static volatile double lastReach = Double.NaN;
    public static volatile long lastHitAt;
    public static volatile int combo;

    private static long lastFrame;

    /**
     * Каждый кадр: dt в секундах, не больше 0.1.
     */
    public static void frame() {
        long now = System.nanoTime();
        // The first call yields 0 because no previous frame exists, and a 250 ms stall is clamped
        // to 0.1 s so camera and fullbright changes don't jump.
        float dt = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        CameraControl.frame(dt);
        Fullbright.frame(dt);
    }

    // hurtTime игрока: его рост значит, что по нам попали
    private static int lastHurtTime;
    public static volatile long sessionStart;

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();

        // Меню открывается, только если другой экран не открыт
        while (Keybinds.MENU.consumeClick()) {
            if (mc.screen == null) {
                MenuScreen.open();
            }
        }
        while (Keybinds.HUD.consumeClick()) {
            Config.hudVisible = !Config.hudVisible;
            Config.markDirty();
        }
        while (Keybinds.FULLBRIGHT.consumeClick()) {
            Fullbright.INSTANCE.toggle();
            Config.markDirty();
        }

        // Without a world or player the session and combo restart, so the next join gets a fresh
        // start time.
        if (mc.level == null || mc.player == null) {
            sessionStart = 0;
            combo = 0;
        } else {
            if (sessionStart == 0) {
                sessionStart = System.currentTimeMillis();
            }
            int hurt = mc.player.hurtTime;
            // Урон по тебе прервал комбо
            if (hurt > lastHurtTime) {
                combo = 0;
            }
            lastHurtTime = hurt;
            // Тишина дольше 3 с — комбо сбрасывается
            if (combo > 0 && System.currentTimeMillis() - lastHitAt > 3000) {
                combo = 0;
            }
        }

        Modules.tick();
        SelfTest.tick();
        Config.flushIfDirty();
    }

    public static void click(int button) {
        long now = System.currentTimeMillis();
        if (button == 0) {
            LEFT.addLast(now);
        } else if (button == 1) {
            RIGHT.addLast(now);
        }
    }

    /**
     * Example: clicks at 0, 400 and 1200 ms read at 1300 ms give a border of 300, so 0 is dropped
     * and 2 is returned; any button other than 0 reads the right-click queue.
     */
    public static int cps(int button) {
        ArrayDeque<Long> q = button == 0 ? LEFT : RIGHT;
        long border = System.currentTimeMillis() - 1000;
        while (!q.isEmpty() && q.peekFirst() < border) {
            q.pollFirst();
        }
        return q.size();
    }

    public static void attack(Player player, Entity target) {
        Minecraft mc = Minecraft.getInstance();
        HitResult hit = mc.hitResult;
        if (hit != null && hit.getType() == HitResult.Type.ENTITY) {
            lastReach = player.getEyePosition().distanceTo(hit.getLocation());
        } else {
            // Нет попадания в сущность — меряем до позиции цели
            lastReach = player.getEyePosition().distanceTo(target.position());
        }
        // Recording the time and bumping combo here lets tick drop the combo once 3 s pass without
        // another attack.
        lastHitAt = System.currentTimeMillis();
        combo++;
        Hits.onAttack(target);
    }
}
