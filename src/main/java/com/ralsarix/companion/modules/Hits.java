package com.ralsarix.companion.modules;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.gui.SmoothFont;
import com.ralsarix.companion.mixin.OverlayTextureAccessor;
import com.ralsarix.companion.render.WorldFx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Hit-reaction cosmetics: a tunable hurt tint, hit particles and damage numbers. */
public final class Hits {
    private Hits() {}

    public static HitColor COLOR;
    public static HitParticles PARTICLES;
    public static DamageNumbers NUMBERS;

    private static Entity lastTarget;
    private static long lastTargetAt;

    /** The exact entity you last struck, if that was less than six seconds ago. */
    public static Entity lastTarget() {
        // The six-second window is measured on the wall clock, so it keeps running while the game
        // is paused; a null target is reported the same as an expired one.
        return lastTarget != null && System.currentTimeMillis() - lastTargetAt < 6000 ? lastTarget : null;
    }

    /** Remembers the struck entity and triggers the hit effects. */
    public static void onAttack(Entity target) {
        lastTarget = target;
        lastTargetAt = System.currentTimeMillis();
        if (PARTICLES != null) PARTICLES.spawn(target);
        TargetHud.onAttack(target);
    }

    /**
     * Recolours the hurt flash by repainting the whole 16×8 overlay texture with the chosen colour
     * and alpha whenever either setting changes.
     */
    public static final class HitColor extends Module {
        public final Setting.Color color = add(new Setting.Color("hit_color", 0xFFB06BFF));
        /** flash alpha, in percent */
        public final Setting.Num alpha = add(new Setting.Num("hit_alpha", 85, 10, 100, 5, "%"));

        private int applied = 0;

        public HitColor() {
            super("hit_color", Category.VISUAL, false);
            COLOR = this;
        }

        @Override
        public void tick() {
            // Percent maps to a byte by multiplying by 2.55, so 85% gives 216.75, rounded to 217
            // (0xD9), and 100% gives exactly 255. Only the low 24 bits of the chosen colour are
            // kept, so its own alpha is ignored.
            int want = (Math.round(alpha.f() * 2.55f) << 24) | (color.argb() & 0xFFFFFF);
            // Repainting and uploading happen only when the packed value changes, not on every
            // tick.
            if (want != applied) {
                paint(want);
                applied = want;
            }
        }

        @Override
        protected void onDisable() {
            paint(0xB3FF0000); // restore the stock red
            // Zero forces the next tick to repaint if the module is turned back on, because a real
            // packed value always carries an alpha of at least 26 (10% of 255, rounded).
            applied = 0;
        }

        private static void paint(int argb) {
            Minecraft mc = Minecraft.getInstance();
            // Returns early, without painting, if the renderer or the pixel buffer is not there
            // yet; the caller still records the value as applied.
            if (mc.gameRenderer == null) return;
            var tex = ((OverlayTextureAccessor) mc.gameRenderer.overlayTexture()).overdose$texture();
            NativeImage img = tex.getPixels();
            if (img == null) return;

            int a = argb >>> 24, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
            // Red and blue trade places when packing, so 0xFFB06BFF becomes 0xFFFF6BB0.
            int abgr = (a << 24) | (b << 16) | (g << 8) | r; // NativeImage pixels are ABGR
            for (int y = 0; y < 8; y++)
                for (int x = 0; x < 16; x++)
                    img.setPixelRGBA(x, y, abgr);

            // upload through texture unit 1, then switch back to unit 0
            RenderSystem.activeTexture(org.lwjgl.opengl.GL13.GL_TEXTURE1);
            // The texture is bound on unit 1 for the upload. Unit 0 is restored afterwards so
            // later draws that assume the default unit are not disturbed.
            tex.bind();
            img.upload(0, 0, 0, 0, 0, img.getWidth(), img.getHeight(), false, true, false, false);
            RenderSystem.activeTexture(org.lwjgl.opengl.GL13.GL_TEXTURE0);
        }
    }

    /**
     * Particles on the entity you hit: either our own coloured burst, or vanilla tracking emitters
     * that follow the entity by themselves.
     */
    public static final class HitParticles extends Module {
        public final Setting.Choice type = add(new Setting.Choice("hit_particle", "orbs", "orbs", "crit", "magic", "both"));
        public final Setting.Num count = add(new Setting.Num("hit_particle_mult", 1, 1, 5, 1, "x"));
        public final Setting.Color color = add(new Setting.Color("fx_color", 0xFFB06BFF));
        public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFFFF6BD5));

        public HitParticles() {
            super("hit_particles", Category.VISUAL, false);
            PARTICLES = this;
        }

        /** called on each hit */
        void spawn(Entity target) {
            if (!enabled()) return;
            Minecraft mc = Minecraft.getInstance();

            if (type.is("orbs")) {
                // our own particles, in your colours
                Vec3 at =
                        target.position().add(0, target.getBbHeight() * 0.6, 0);
                // The burst has 14 particles per step of the multiplier, so the maximum setting of
                // 5 gives 70.
                SelfFx.burst(at, 14 * count.i(), color.argb(), color2.argb(), 2.4f, 0.06f);
                return;
            }

            // Crit and magic each add one emitter per multiplier step; "both" passes both checks
            // and adds two.
            for (int i = 0; i < count.i(); i++) {
                // createTrackingEmitter keeps them glued to the entity as it moves
                if (!type.is("magic")) mc.particleEngine.createTrackingEmitter(target, ParticleTypes.CRIT);
                if (!type.is("crit"))
                    mc.particleEngine.createTrackingEmitter(target, ParticleTypes.ENCHANTED_HIT);
            }
        }
    }

    /** Floating damage numbers over anything you hurt, watching its health each tick. */
    // Diffs each entity's health every tick; a drop spawns a number that rises and fades over about
    // a second, with a soft ring around it. Bigger hits turn red.
    public static final class DamageNumbers extends Module {
        public final Setting.Num range = add(new Setting.Num("dn_range", 24, 8, 64, 4, ""));
        public final Setting.Bool showHeal = add(new Setting.Bool("dn_heal", false));

        /** last health reading per living entity — weak, so dead mobs don't leak */
        private final Map<LivingEntity, Float> health = new WeakHashMap<>();
        private final List<Popup> popups = new ArrayList<>();
        private long lastFrame = System.nanoTime();

        private static final class Popup {
            final Vec3 pos;
            final float amount; // damage (+) or heal (-)
            final long born = System.currentTimeMillis();

            Popup(Vec3 pos, float amount) {
                this.pos = pos;
                this.amount = amount;
            }
        }

        public DamageNumbers() {
            super("damage_numbers", Category.VISUAL, false);
            NUMBERS = this;
        }

        @Override
        public void tick() {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level == null || mc.player == null) return;
            // The range is squared so it can be compared with distanceToSqr without a square root.
            double r2 = range.get().doubleValue() * range.get().doubleValue();

            for (Entity e : mc.level.entitiesForRendering()) {
                if (!(e instanceof LivingEntity le) || e == mc.player) continue;
                if (e.distanceToSqr(mc.player) > r2) {
                    // Dropping an entity's reading when it leaves range means it gets a fresh
                    // baseline on return, so a change that happened while it was away never shows
                    // up as a number.
                    health.remove(le);
                    continue;
                }

                float hp = le.getHealth();
                Float was = health.put(le, hp);
                if (was == null) continue; // first sighting — no delta yet

                float diff = was - hp;
                // The 0.05 dead band filters out tiny health changes. Heals are stored as negative
                // amounts and only count when showHeal is on.
                if (diff > 0.05f || (showHeal.on() && diff < -0.05f)) {
                    double ox = (Math.random() - 0.5) * 0.6, oz = (Math.random() - 0.5) * 0.6;
                    popups.add(new Popup(
                            new Vec3(le.getX() + ox, le.getY() + le.getBbHeight() + 0.2, le.getZ() + oz),
                            diff));
                }
            }

            // Only the newest 40 numbers are kept, and the oldest are dropped first.
            if (popups.size() > 40) popups.subList(0, popups.size() - 40).clear();
        }

        public static void render(GuiGraphics g) {
            DamageNumbers m = NUMBERS;
            if (m == null || !m.enabled() || m.popups.isEmpty()) return;
            long now = System.currentTimeMillis();

            Iterator<Popup> it = m.popups.iterator();
            while (it.hasNext()) {
                Popup p = it.next();
                // After 1.1 s a number is removed. It rises 0.6 blocks per second, so it ends
                // about 0.66 blocks up.
                float t = (now - p.born) / 1000f; // age in seconds
                if (t > 1.1f) {
                    it.remove();
                    continue;
                }

                float[] s = WorldFx.project(p.pos.add(0, t * 0.6, 0), g.guiWidth(), g.guiHeight());
                if (s == null) continue;
                // pop in, fade out over the back half
                float a = t < 0.15f ? t / 0.15f : Math.max(0f, 1f - (t - 0.6f) / 0.5f);
                // The text size follows the projected scale s[2] and is clamped between 6 and 14.
                float size = Math.max(6f, Math.min(14f, 11f * s[2]));

                boolean heal = p.amount < 0;
                // Amounts of 10 or more are shown with no decimals and smaller ones with one, so
                // 12.4 shows as "12" and 3.25 as "3.3". Only heals get a leading "+".
                String txt = (heal ? "+" : "") + String.format(Locale.ROOT, Math.abs(p.amount) >= 10 ? "%.0f" : "%.1f", Math.abs(p.amount));
                int col = heal
                        ? 0xFF7CE8A8
                        : Anim.lerpColor(0xFFFFD84A, 0xFFFF6B6B, Math.min(1f, Math.abs(p.amount) / 8f));

                float w = SmoothFont.width(txt, size, SmoothFont.Weight.SEMIBOLD);
                float x = s[0] - w / 2f, y = s[1] - size / 2f;
                for (int i = 0; i < 8; i++) { // faint ring around the number
                    // The ring is made of eight copies spaced 45° apart on a 1.2-pixel circle,
                    // each at 16% of the main alpha.
                    double an = Math.PI * i / 4.0;
                    SmoothFont.draw(g, txt, x + (float) Math.cos(an) * 1.2f, y + (float) Math.sin(an) * 1.2f,
                            size, Anim.fade(col, 0.16f * a), SmoothFont.Weight.SEMIBOLD);
                }
                SmoothFont.draw(g, txt, x, y, size, Anim.fade(Anim.lerpColor(col, 0xFFFFFFFF, 0.25f), a), SmoothFont.Weight.SEMIBOLD);
            }
        }
    }
}
