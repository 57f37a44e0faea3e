/*
 * Groups four optimization modules. Each constructor stores itself in a static field of
 * Optimization, so the static queries limit(), cull() and full() can be called directly. Every
 * query returns its no-effect answer while its module is null or disabled: the vanilla limit, no
 * culling, or not full. DynamicFps lowers the frame limit for a minimized or inactive window. The
 * two distance modules compare squared distances with the squared setting, and ParticleLimit
 * compares the shared count with its maximum.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.SelfTest;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/** Модули оптимизации. */
public final class Optimization {
    private Optimization() {}

    public static DynamicFps DYNAMIC_FPS;
    public static EntityDistance ENTITY_DISTANCE;
    public static BlockEntityDistance BLOCK_ENTITY_DISTANCE;
    public static ParticleLimit PARTICLES;

    /** Ограничение FPS для неактивного и свёрнутого окна. */
    public static final class DynamicFps extends Module {
        public DynamicFps() { super("dynamic_fps", Category.OPTIMIZATION, true);
            DYNAMIC_FPS = this; }

        public final Setting.Num unfocused = add(new Setting.Num("unfocused_fps", 15, 1, 60, 1, ""));
        public final Setting.Num minimized = add(new Setting.Num("minimized_fps", 1, 1, 30, 1, ""));

        public static int limit(int vanilla) {
            DynamicFps m = DYNAMIC_FPS;
            // While SelfTest is active the vanilla limit is returned unchanged.
            if (m == null || !m.enabled() || SelfTest.active())
                return vanilla;   // во время самотеста — ванильный лимит
            Minecraft mc = Minecraft.getInstance();
            long win = mc.getWindow().getWindow();
            // Minimization is checked before focus, so a minimized window uses the minimized cap
            // even though it is also inactive.
            if (GLFW.glfwGetWindowAttrib(win, GLFW.GLFW_ICONIFIED) == 1)
                return Math.min(vanilla, m.minimized.i());
            if (!mc.isWindowActive()) return Math.min(vanilla, m.unfocused.i());
            return vanilla;
        }
    }

    /** Не рисует сущности дальше заданной дистанции (кроме сущности камеры
     *  и, по настройке, игроков). */
    public static final class EntityDistance extends Module {
        public EntityDistance() { super("entity_distance", Category.OPTIMIZATION, false);
            ENTITY_DISTANCE = this; }

        public final Setting.Num distance = add(new Setting.Num("entity_distance", 64, 16, 256, 8, ""));
        public final Setting.Bool keepPlayers = add(new Setting.Bool("keep_players", true));

        /** true = не рисовать. */
        public static boolean cull(Entity e, double camX, double camY, double camZ) {
            EntityDistance m = ENTITY_DISTANCE;
            if (m == null || !m.enabled()) return false;
            // The camera entity is never culled, whatever its distance.
            if (e == Minecraft.getInstance().getCameraEntity()) return false;
            if (m.keepPlayers.on() && e instanceof Player) return false;
            double d = m.distance.get().doubleValue();
            // Squared distances are compared so no square root is needed. A setting of 64 gives a
            // threshold of 4096, and an entity exactly 64 away is still drawn because the test is
            // strict.
            return e.distanceToSqr(camX, camY, camZ) > d * d;
        }
    }

    /** Ограничение числа частиц. */
    public static final class ParticleLimit extends Module {
        public ParticleLimit() { super("particle_limit", Category.OPTIMIZATION, false);
            PARTICLES = this; }

        public final Setting.Num max = add(new Setting.Num("particle_limit", 1000, 100, 8000, 100, ""));

        /** Текущее число частиц. */
        public static volatile int count;

        /**
         * Reports full once count reaches the maximum: a count of 1000 with max 1000 already
         * returns true.
         */
        public static boolean full() {
            ParticleLimit m = PARTICLES;
            return m != null && m.enabled() && count >= m.max.i();
        }
    }

    public static final class BlockEntityDistance extends Module {
        public BlockEntityDistance() { super("block_entity_distance", Category.OPTIMIZATION, false);
            BLOCK_ENTITY_DISTANCE = this; }

        public final Setting.Num distance = add(new Setting.Num("block_entity_distance", 48, 16, 256, 8, ""));

        /** true = не рисовать. */
        public static boolean cull(BlockEntity be, Vec3 cam) {
            BlockEntityDistance m = BLOCK_ENTITY_DISTANCE;
            // A null camera position disables culling rather than failing.
            if (m == null || !m.enabled() || cam == null) return false;
            // Маяки не отсекаем.
            if (be instanceof BeaconBlockEntity) return false;
            double d = m.distance.get().doubleValue();
            // The distance is measured from the camera to the centre of the block entity's block.
            return be.getBlockPos().distToCenterSqr(cam) > d * d;
        }
    }
}
