/*
 * Holds one static reference per visual effect module, each set by that module's constructor, and
 * a shared list of short-lived sparks. renderWorld is the per-frame entry point: it measures a
 * clamped frame delta, calls render on each enabled module it can reach, then calls
 * Trajectories.render and updates and draws the sparks. The tick methods detect a takeoff from the
 * ground between two ticks and record rings or emit sparks through burst, and the render methods
 * draw from that stored state. Each drawing pass is wrapped in a Glow or WorldFx begin and end
 * pair.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.render.Glow;
import com.ralsarix.companion.render.WorldFx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Эффекты ВОКРУГ ИГРОКА. Каждый эффект рисуется в мировой геометрии.
 */
public final class SelfFx {
    /**
     * No instances, because all state lives in static fields.
     */
    private SelfFx() {}

    /** Модуль взводит сюда ссылку на себя — рендерер берёт настройки напрямую. */
    public static JumpCircles CIRCLES;
    /**
     * Set by the Trail constructor and null until that module has been constructed, so every use
     * checks for null first.
     */
    public static Trail       TRAIL;

    /** Выключить все сразу. */
    public static void disableAll() {
        // Builds an array of the six references and skips entries that are still null because
        // their module was never constructed.
        for (Module m : new Module[]{CIRCLES, TRAIL, HAT, JUMP_ORBS, TARGET, AMBIENT})
            if (m != null) m.setEnabled(false);
    }

    /**
     * Like CIRCLES and TRAIL, each of these is set by its module's constructor and stays null
     * until then.
     */
    public static ChinaHat      HAT;
    public static JumpOrbs      JUMP_ORBS;
    public static TargetMark    TARGET;
    public static AmbientParticles AMBIENT;

    /**
     * Nano timestamp of the previous renderWorld call. The value 0 means no frame has run yet, so
     * the first frame gets a dt of 0.
     */
    private static long lastFrame;

    public static void renderWorld(float pt) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // Returns before lastFrame is updated, so after the world comes back, the first dt is the
        // whole gap clamped to 0.1.
        if (p == null || mc.level == null) return;

        long now = System.nanoTime();
        // The 0.1 s clamp keeps a stall from aging or moving sparks and ambient lights in one
        // jump, so a 250 ms hitch advances them only 0.1 s.
        float dt = lastFrame == 0 ? 0 : Math.min(0.1f, (now - lastFrame) / 1e9f);
        lastFrame = now;

        if (CIRCLES != null && CIRCLES.enabled()) CIRCLES.render();
        if (TRAIL != null && TRAIL.enabled()) TRAIL.render(p, pt);
        // The hat is skipped in first person, where it would sit in front of the camera.
        if (HAT != null && HAT.enabled() && mc.options.getCameraType()
                != net.minecraft.client.CameraType.FIRST_PERSON) HAT.render(p, pt);
        if (TARGET != null && TARGET.enabled()) TARGET.render(pt);
        if (AMBIENT != null && AMBIENT.enabled()) AMBIENT.render(p, dt);
        // Called every frame whatever the state of the module flags here.
        Trajectories.render(pt);
        // Sparks are drawn last with the same clamped dt. They keep updating after JumpOrbs is
        // disabled, until their life runs out.
        renderOrbs(dt);
    }

    // ---- искры ----
    private static final java.util.List<Orb> ORBS = new java.util.ArrayList<>();

    /**
     * One spark: position and velocity in blocks and blocks per second, a fixed size, a lifetime
     * in seconds and an ARGB color, plus an age in seconds that renderOrbs advances.
     */
    private static final class Orb {
        double x, y, z, vx, vy, vz;
        final float size, life;
        final int color;
        float age;
        Orb(double x, double y, double z, double vx, double vy, double vz,
            float size, float life, int color) {
            this.x = x; this.y = y; this.z = z; this.vx = vx; this.vy = vy; this.vz = vz;
            this.size = size; this.life = life; this.color = color;
        }
    }

    /** Взрыв искр из точки. Предел не даёт жрать память, если бить часто. */
    public static void burst(Vec3 at, int count, int c1, int c2, float speed, float size) {
        // Direction is uniform over the sphere: theta is a random azimuth and phi is the acos of a
        // uniform value in [-1, 1], which keeps directions from crowding at the poles.
        for (int i = 0; i < count; i++) {
            double th = Math.random() * Math.PI * 2;
            double ph = Math.acos(2 * Math.random() - 1);
            // Each spark's speed lies between 0.4 and 1.2 times the speed argument.
            double sp = speed * (0.4 + Math.random() * 0.8);
            // Size is scaled by 0.6 to 1.4, life is 0.7 to 1.5 s and color is a random blend of c1
            // and c2. Once the list passes 600, the oldest sparks at the front are dropped first.
            ORBS.add(new Orb(at.x, at.y, at.z,
                    Math.sin(ph) * Math.cos(th) * sp,
                    // Вверх чуть сильнее, как у искр от удара.
                    Math.cos(ph) * sp * 0.7 + speed * 0.6,
                    Math.sin(ph) * Math.sin(th) * sp,
                    size * (0.6f + (float) Math.random() * 0.8f),
                    0.7f + (float) Math.random() * 0.8f,
                    Anim.lerpColor(c1, c2, (float) Math.random())));
        }
        while (ORBS.size() > 600) ORBS.remove(0);
    }

    /**
     * Advances every spark by dt, removes expired ones through the iterator and draws the rest as
     * three nested glows inside one Glow batch.
     */
    private static void renderOrbs(float dt) {
        // Returning early avoids opening a Glow batch when there is nothing to draw.
        if (ORBS.isEmpty()) return;
        Glow.begin();
        java.util.Iterator<Orb> it = ORBS.iterator();
        while (it.hasNext()) {
            Orb o = it.next();
            o.age += dt;
            // Expired sparks are removed before drawing, so a spark is never drawn at or past its
            // life.
            if (o.age >= o.life) { it.remove(); continue; }
            // Слабый дрейф вниз и затухание — искра живёт мгновение.
            double drag = Math.pow(0.12, dt);
            // After drag, vy also loses 0.6 * dt, a steady downward pull of 0.6 blocks per second
            // squared.
            o.vx *= drag; o.vy = o.vy * drag - 0.6 * dt; o.vz *= drag;
            o.x += o.vx * dt; o.y += o.vy * dt; o.z += o.vz * dt;
            float k = o.age / o.life;
            // Fade rises over the first 15% of life and then falls linearly to 0. It is 0.5 both
            // at k 0.075 and at k 0.575.
            float fade = k < 0.15f ? k / 0.15f : 1f - (k - 0.15f) / 0.85f;
            // Halo, body and white core at 2.6, 1 and 0.35 times the spark size, with alphas 0.22,
            // 0.95 and 0.80, all scaled by fade.
            Glow.orb(o.x, o.y, o.z, o.size * 2.6f, Glow.withAlpha(o.color, 0.22f * fade));
            Glow.orb(o.x, o.y, o.z, o.size, Glow.withAlpha(o.color, 0.95f * fade));
            Glow.orb(o.x, o.y, o.z, o.size * 0.35f, Glow.withAlpha(0xFFFFFF, 0.80f * fade));
        }
        Glow.end(Glow.ORB);
    }

    // =========================================================== прыжковые кольца

    public static final class JumpCircles extends Module {
        /**
         * Two gradient endpoints for both ring strokes. The same setting keys appear in the other
         * effect modules.
         */
        public final Setting.Color color  = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF4F7DFF));
        public final Setting.Num radius   = add(new Setting.Num("jc_radius", 1.10, 0.5, 3.0, 0.1, ""));
        /**
         * Ring lifetime in seconds, which render converts to milliseconds.
         */
        public final Setting.Num duration = add(new Setting.Num("jc_duration", 1.2, 0.4, 3.0, 0.1, " с"));

        /**
         * Each entry is x, y, z and the wall-clock start in milliseconds stored as a double, and
         * at most 8 are kept.
         */
        private final java.util.List<double[]> circles = new java.util.ArrayList<>(); // x,y,z,start
        /**
         * Ground state from the previous tick. A takeoff is the change from on ground to airborne
         * between two ticks.
         */
        private boolean wasOnGround = true;

        public JumpCircles() {
            super("jump_circles", Category.VISUAL, false);
            // Publishes the instance as SelfFx.CIRCLES so renderWorld can reach it. A later
            // instance would replace this reference.
            CIRCLES = this;
        }

        @Override
        public void tick() {
            LocalPlayer p = Minecraft.getInstance().player;
            if (p == null) return;
            boolean ground = p.onGround();
            // Кольцо — только на ВЗЛЁТЕ. Из воздуха (скоба, край блока) игрок
            // не «взлетает», и кольцо там было бы ложью.
            if (wasOnGround && !ground && p.getDeltaMovement().y > 0.2) {
                // The ring is placed at the feet, raised 0.03 above the player's Y, and stamped
                // with currentTimeMillis, which render measures its age against.
                circles.add(new double[]{p.getX(), p.getY() + 0.03, p.getZ(),
                        System.currentTimeMillis()});
                // Past 8 rings, the oldest is dropped.
                if (circles.size() > 8) circles.remove(0);
            }
            // Updated on every tick, so one jump passes the takeoff test once and yields one ring.
            wasOnGround = ground;
        }

        void render() {
            long now = System.currentTimeMillis();
            int c1 = color.argb(), c2 = color2.argb();
            double life = duration.get() * 1000;
            Glow.begin();
            var it = circles.iterator();
            while (it.hasNext()) {
                double[] c = it.next();
                // t is the normalized age, 0 at spawn and 1 once the duration has passed. For
                // example, 600 ms into a 1.2 s duration gives 0.5.
                float t = (float) ((now - (long) c[3]) / life);
                if (t >= 1) { it.remove(); continue; }
                // Phase passed to Glow.ring, growing from 0 to 6 over a ring's life.
                double phase = t * 6f;
                // Два кольца, чуть рассинхронно: просто шире и чуть ярче.
                for (int ring = 0; ring < 2; ring++) {
                    // The second ring starts 0.18 later, and its time is rescaled so it still
                    // reaches 1 at t = 1. At t 0.59 it gives tt = 0.41 / 0.82 = 0.5.
                    float tt = Math.max(0, t - ring * 0.18f) / (1f - ring * 0.18f);
                    // Until t passes 0.18, the second ring has a tt of 0 and is skipped.
                    if (tt <= 0) continue;
                    float e = Anim.easeOut(tt);
                    // Radius eases from 15% to 100% of the setting, and the second ring is 0.7 of
                    // that.
                    double r = radius.get() * (0.15 + 0.85 * e) * (ring == 0 ? 1 : 0.7);
                    // Fades in over the first 10% and then falls linearly to 0. For example, tt
                    // 0.05 gives 0.95 * 0.5 = 0.475.
                    float fade = (1f - tt) * (tt < 0.1f ? tt / 0.1f : 1f);
                    // A wide faint stroke of width 0.22 sits under a narrow bright one of 0.05.
                    Glow.ring(c[0], c[1], c[2], r, 0.22f,
                            Glow.withAlpha(c1, 0.25f * fade), Glow.withAlpha(c2, 0.25f * fade), phase);
                    Glow.ring(c[0], c[1], c[2], r, 0.05f,
                            Glow.withAlpha(c1, 0.95f * fade), Glow.withAlpha(c2, 0.95f * fade), phase);
                }
            }
            Glow.end(Glow.BEAM);
        }
    }

    // ===================================================================== след

    public static final class Trail extends Module {
        /**
         * The line style draws a two-stroke beam at the set height, ribbon stacks four thinner
         * beams, and ground forces the height to 0.05.
         */
        public final Setting.Choice style = add(new Setting.Choice("trail_style", "line",
                "line", "ribbon", "ground"));
        public final Setting.Color color  = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF4F7DFF));
        /**
         * Seconds a point stays in the trail.
         */
        public final Setting.Num length   = add(new Setting.Num("trail_length", 1.0, 0.3, 3.0, 0.1, " с"));
        public final Setting.Num height   = add(new Setting.Num("trail_height", 0.9, 0.05, 1.8, 0.05, ""));

        // x, y, z, time
        private final java.util.ArrayDeque<double[]> points = new java.util.ArrayDeque<>();

        public Trail() {
            super("trail", Category.VISUAL, false);
            // Publishes the instance as SelfFx.TRAIL for renderWorld.
            TRAIL = this;
        }

        /**
         * Samples the interpolated position on each frame, so the trail's point density follows
         * the frame rate rather than ticks.
         */
        void render(LocalPlayer p, float pt) {
            long now = System.currentTimeMillis();
            Vec3 pos = p.getPosition(pt);
            // Не добавлять ту же точку дважды.
            double[] last = points.peekLast();
            // The distance test is |dx| + |dy| + |dz| > 0.03. Standing still adds no points, so
            // the trail empties once its newest point ages out.
            if (last == null || Math.abs(last[0] - pos.x) + Math.abs(last[2] - pos.z)
                    + Math.abs(last[1] - pos.y) > 0.03) {
                points.addLast(new double[]{pos.x, pos.y, pos.z, now});
            }
            // Trail life in milliseconds, so 1.0 s gives 1000. Points are appended in time order,
            // so expired points can only be at the front.
            long life = Math.round(length.get() * 1000);
            while (!points.isEmpty() && now - (long) points.peekFirst()[3] > life)
                points.pollFirst();
            // A segment needs two points. With fewer, nothing is drawn and no Glow batch is
            // opened.
            if (points.size() < 2) return;

            int head = color.argb(), tail = color2.argb();
            // Height of the beams above the stored feet positions.
            double h = style.is("ground") ? 0.05 : height.get();
            boolean ribbon = style.is("ribbon");

            Glow.begin();
            double[] prev = null;
            for (double[] q : points) {
                if (prev != null) {
                    // k is the fraction of life left, 1 for a brand-new point and near 0 for the
                    // oldest. It blends tail toward head color and also scales alpha, so the trail
                    // tapers off.
                    float k1 = 1f - (float) (now - (long) prev[3]) / life;
                    float k2 = 1f - (float) (now - (long) q[3]) / life;
                    int c1 = Anim.lerpColor(tail, head, k1);
                    int c2 = Anim.lerpColor(tail, head, k2);
                    if (ribbon) {
                        // Лента — несколько лент на разной высоте; с объёмом.
                        for (int j = 0; j < 4; j++) {
                            // Four layers from 0.05 up to 0.05 + h. With h 0.9 they sit at 0.05,
                            // 0.35, 0.65 and 0.95.
                            double y = 0.05 + h * j / 3.0;
                            // Alpha falls 0.9, 0.7, 0.5, 0.3 from the bottom layer to the top.
                            float a = 0.9f - j * 0.2f;
                            Glow.beam(new Vec3(prev[0], prev[1] + y, prev[2]),
                                    new Vec3(q[0], q[1] + y, q[2]), 0.09f,
                                    Glow.withAlpha(c1, a * k1 * 0.6f), Glow.withAlpha(c2, a * k2 * 0.6f));
                        }
                    } else {
                        Vec3 a = new Vec3(prev[0], prev[1] + h, prev[2]);
                        Vec3 b = new Vec3(q[0], q[1] + h, q[2]);
                        // A wide faint beam of 0.28 sits under a bright core of 0.06, the same
                        // two-stroke pattern as the rings.
                        Glow.beam(a, b, 0.28f, Glow.withAlpha(c1, 0.22f * k1), Glow.withAlpha(c2, 0.22f * k2));
                        Glow.beam(a, b, 0.06f, Glow.withAlpha(c1, 0.95f * k1), Glow.withAlpha(c2, 0.95f * k2));
                    }
                }
                prev = q;
            }
            Glow.end(Glow.BEAM);
        }
    }

    // ============================================================ китайская шляпа

    public static final class ChinaHat extends Module {
        public final Setting.Color color  = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF4F7DFF));
        public final Setting.Num size     = add(new Setting.Num("hat_size", 0.65, 0.3, 1.2, 0.05, ""));

        public ChinaHat() {
            super("china_hat", Category.VISUAL, false);
            // Publishes the instance as SelfFx.HAT.
            HAT = this;
        }

        /** Рисуется только НЕ в первом лице: в первом — шляпа в глазах. */
        void render(LocalPlayer p, float pt) {
            Vec3 pos = p.getPosition(pt);
            // The brim sits 0.08 above the bounding box, or 0.15 below its top while crouching.
            double top = pos.y + p.getBbHeight() + (p.isCrouching() ? -0.15 : 0.08);
            // Cone height is 45% of the radius, so a size of 0.65 gives about 0.29.
            double r = size.get(), h = r * 0.45;
            int c1 = color.argb(), c2 = color2.argb();
            // Phase makes one full turn every 4 s of wall-clock time.
            double phase = (System.currentTimeMillis() % 4000) / 4000.0 * Math.PI * 2;

            // 48 triangles from the apex to the rim approximate the cone.
            int seg = 48;
            WorldFx.begin();
            for (int i = 0; i < seg; i++) {
                double a1 = Math.PI * 2 * i / seg, a2 = Math.PI * 2 * (i + 1) / seg;
                // Rim color at each angle is a sine blend of c1 and c2 shifted by phase, so the
                // gradient circles the hat over time.
                int rim1 = Glow.withAlpha(Anim.lerpColor(c1, c2, (float) (0.5 + 0.5 * Math.sin(a1 + phase))), 0.45f);
                int rim2 = Glow.withAlpha(Anim.lerpColor(c1, c2, (float) (0.5 + 0.5 * Math.sin(a2 + phase))), 0.45f);
                // The apex sits at top + h in faint c1, and the two rim vertices lie at height
                // top.
                WorldFx.tri(pos.x, top + h, pos.z, Glow.withAlpha(c1, 0.20f),
                        pos.x + Math.cos(a1) * r, top, pos.z + Math.sin(a1) * r, rim1,
                        pos.x + Math.cos(a2) * r, top, pos.z + Math.sin(a2) * r, rim2);
            }
            // WorldFx is ended before Glow.begin, so the two batches here do not nest.
            WorldFx.end();

            // Обод — переливается по кругу.
            Glow.begin();
            Glow.ring(pos.x, top, pos.z, r, 0.16f, Glow.withAlpha(c1, 0.30f), Glow.withAlpha(c2, 0.30f), phase);
            Glow.ring(pos.x, top, pos.z, r, 0.035f, Glow.withAlpha(c1, 1f), Glow.withAlpha(c2, 1f), phase);
            Glow.end(Glow.BEAM);
        }
    }

    // ============================================================ искры от прыжка

    public static final class JumpOrbs extends Module {
        public final Setting.Color color  = add(new Setting.Color("fx_color", 0xFFECEEF6));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF7C9BFF));
        /**
         * Sparks per jump, read as an integer through i().
         */
        public final Setting.Num count    = add(new Setting.Num("orb_count", 18, 4, 60, 2, ""));

        private boolean wasOnGround = true;

        public JumpOrbs() {
            super("jump_orbs", Category.VISUAL, false);
            JUMP_ORBS = this;
        }

        @Override
        public void tick() {
            LocalPlayer p = Minecraft.getInstance().player;
            if (p == null) return;
            boolean ground = p.onGround();
            // Same takeoff test as JumpCircles: on the ground last tick, airborne now and rising
            // faster than 0.2.
            if (wasOnGround && !ground && p.getDeltaMovement().y > 0.2) {
                // Sparks start 0.1 above the feet and go into the shared ORBS list, which
                // renderOrbs keeps draining after this module is disabled.
                SelfFx.burst(p.position().add(0, 0.1, 0), count.i(),
                        color.argb(), color2.argb(), 1.6f, 0.045f);
            }
            wasOnGround = ground;
        }
    }

    // ================================================== пыльца: живой свет рядом

    /** Тихие огоньки, что плавают и мерцают вокруг — в мировой геометрии
     *  (см. Glow): искры с объёмом, цветом и тающим ядром. */
    public static final class AmbientParticles extends Module {
        public final Setting.Color color   = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2  = add(new Setting.Color("fx_color2", 0xFF7CE8FF));
        /**
         * Target number of lights, with radius as the horizontal distance around the player they
         * spawn within.
         */
        public final Setting.Num count     = add(new Setting.Num("amb_count", 70, 10, 250, 10, ""));
        public final Setting.Num radius    = add(new Setting.Num("amb_radius", 12, 4, 32, 1, ""));
        public final Setting.Num size      = add(new Setting.Num("amb_size", 1.0, 0.3, 3.0, 0.1, "x"));

        // x, y, z, фаза, жизнь, возраст, доля цвета, скорость
        private final java.util.List<double[]> flies = new java.util.ArrayList<>();

        public AmbientParticles() {
            super("ambient_particles", Category.VISUAL, false);
            // Publishes the instance as SelfFx.AMBIENT.
            AMBIENT = this;
        }

        /**
         * dt is the clamped frame delta from renderWorld, so ages advance in seconds.
         */
        void render(LocalPlayer p, float dt) {
            double r = radius.get();
            Vec3 c = p.position();
            // Дотянуть до нужного числа.
            while (flies.size() < count.i()) {
                // The square root of a uniform value spreads lights evenly over the disc's area
                // instead of crowding them at the center.
                double a = Math.random() * Math.PI * 2, d = Math.sqrt(Math.random()) * r;
                // Height runs from 1 below to 5 above the player's Y, life is 4 to 10 s and drift
                // speed is 0.15 to 0.4.
                flies.add(new double[]{c.x + Math.cos(a) * d,
                        c.y - 1 + Math.random() * 6,
                        c.z + Math.sin(a) * d,
                        Math.random() * 100, 4 + Math.random() * 6, 0, Math.random(),
                        0.15 + Math.random() * 0.25});
            }

            int c1 = color.argb(), c2 = color2.argb();
            double t = System.currentTimeMillis() / 1000.0;

            Glow.begin();
            var it = flies.iterator();
            while (it.hasNext()) {
                double[] f = it.next();
                f[5] += dt;
                // Отжила, улетела далеко или лишняя — убрать.
                double dx = f[0] - c.x, dz = f[2] - c.z;
                // A light goes when it outlives its life, strays past about 1.26 r horizontally (r
                // times the square root of 1.6), or the list is over count + 20, as after count is
                // lowered. Removal for size stops once the list is back to count + 20.
                if (f[5] > f[4] || dx * dx + dz * dz > r * r * 1.6 || flies.size() > count.i() + 20) {
                    it.remove(); continue;
                }
                // Дрейф — слабый, по синусам: живое, но не суетливое.
                double ph = f[3], sp = f[7];
                // Drift follows wall time with a per-light phase and speed, giving each light its
                // own smooth sine path, and vertical drift is 0.6 of horizontal.
                f[0] += Math.sin(t * 0.7 + ph) * sp * dt;
                f[1] += Math.sin(t * 0.5 + ph * 1.3) * sp * 0.6 * dt;
                f[2] += Math.cos(t * 0.6 + ph * 0.7) * sp * dt;

                // Fades in over the first 1 s and out over the last 1.2 s. At age 0.5 of a 6 s
                // life, fade is 0.5.
                float fade = (float) (Math.min(1, f[5] / 1.0) * Math.min(1, (f[4] - f[5]) / 1.2));
                // Мерцание — не равномерное, а как живой огонь.
                float flick = 0.7f + 0.3f * (float) Math.sin(t * 4 + ph * 5);
                // The color fraction f[6] is fixed per light, so each light keeps one blend of c1
                // and c2.
                int col = Anim.lerpColor(c1, c2, (float) f[6]);
                // Base size is 0.085 times the size multiplier.
                float s = 0.085f * size.f();
                Glow.orb(f[0], f[1], f[2], s * 3.2f, Glow.withAlpha(col, 0.30f * fade * flick));
                Glow.orb(f[0], f[1], f[2], s, Glow.withAlpha(col, fade * flick));
                Glow.orb(f[0], f[1], f[2], s * 0.35f, Glow.withAlpha(0xFFFFFF, 0.80f * fade * flick));
            }
            Glow.end(Glow.ORB);
        }

        /**
         * Clearing on disable means re-enabling spawns a fresh set around the player's position at
         * that time.
         */
        @Override
        protected void onDisable() { flies.clear(); }   // вернётся со следующим включением
    }

    // ====================================================== метка цели: треугольник

    /** Маленький треугольник над головой цели — чтобы сразу видеть, В КОГО
     *  реально целимся. Цель берётся из Hits; метка пропадает, когда цель мертва. */
    public static final class TargetMark extends Module {
        public final Setting.Choice style = add(new Setting.Choice("mark_style", "pointer",
                "pointer", "ring"));
        public final Setting.Color color  = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF4F7DFF));

        /**
         * Publishes the instance as SelfFx.TARGET.
         */
        public TargetMark() { super("target_mark", Category.VISUAL, false); TARGET = this; }

        void render(float pt) {
            net.minecraft.world.entity.Entity t = Hits.lastTarget();
            // Only a living target that is still alive gets a mark. Null or any other entity
            // returns before drawing.
            if (!(t instanceof net.minecraft.world.entity.LivingEntity le) || !le.isAlive()) return;
            Vec3 pos = t.getPosition(pt);
            // Wall-clock seconds taken modulo 100.
            double time = (System.currentTimeMillis() % 100000) / 1000.0;
            int c1 = color.argb(), c2 = color2.argb();

            Glow.begin();
            if (style.is("ring")) {
                // Кольцо переливается и плавно «дышит» по высоте тела.
                double y = pos.y + t.getBbHeight() * (0.5 + 0.45 * Math.sin(time * 2.2));
                // The ring's height moves between 5% and 95% of the body height. Its radius is
                // 0.75 of the hitbox width plus 0.15, which keeps it outside the body.
                double r = t.getBbWidth() * 0.75 + 0.15;
                Glow.ring(pos.x, y, pos.z, r, 0.18f, Glow.withAlpha(c1, 0.30f), Glow.withAlpha(c2, 0.30f), time * 2);
                Glow.ring(pos.x, y, pos.z, r, 0.04f, Glow.withAlpha(c1, 1f), Glow.withAlpha(c2, 1f), time * 2);
            } else {
                // Треугольник из тройки бимов: контур с объёмом.
                // Над головой, медленно поворачивается и чуть покачивается.
                double cy = pos.y + t.getBbHeight() + 0.55 + Math.sin(time * 3) * 0.06;
                // Size scale for the triangle's vertices.
                double s = 0.20;
                double rot = time * 1.6;
                Vec3[] v = new Vec3[3];
                for (int i = 0; i < 3; i++) {
                    // Vertex 0 has its horizontal offset multiplied by 0, so it stays on the axis
                    // 1.2 s below center and points down. Vertices 1 and 2 sit at rot ± 2.2 rad,
                    // 0.6 s up, forming the top edge that turns with rot.
                    double a = rot + (i == 0 ? 0 : (i == 1 ? 2.2 : -2.2));
                    double up = i == 0 ? -1.2 : 0.6;
                    v[i] = new Vec3(pos.x + Math.sin(a) * s * (i == 0 ? 0 : 1), cy + up * s,
                            pos.z + Math.cos(a) * s * (i == 0 ? 0 : 1));
                }
                for (int i = 0; i < 3; i++) {
                    // (i + 1) % 3 closes the outline from vertex 2 back to vertex 0.
                    Vec3 a = v[i], b = v[(i + 1) % 3];
                    Glow.beam(a, b, 0.14f, Glow.withAlpha(c1, 0.30f), Glow.withAlpha(c2, 0.30f));
                    Glow.beam(a, b, 0.035f, Glow.withAlpha(c1, 1f), Glow.withAlpha(c2, 1f));
                }
            }
            Glow.end(Glow.BEAM);
        }
    }
}
