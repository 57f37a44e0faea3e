/*
 * Predicts the flight path of the projectile the local player would release, checking the main
 * hand first and then the off hand, and draws it as a glowing beam with a ring at the landing
 * point. shotFor turns the held item into launch speed, pitch offset, gravity and an arrow flag,
 * or returns null when nothing would fire. render steps the shot one tick at a time: it clips each
 * segment against blocks and pickable entities, then applies drag and gravity. It stops at a hit,
 * after 200 ticks, or 16 blocks below the build floor. The collected points are drawn between
 * Glow.begin and Glow.end, fading from the first colour setting to the second.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.gui.Anim;
import com.ralsarix.companion.render.Glow;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.ExperienceBottleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Траектория снаряда из предмета в руке: лук, арбалет, трезубец и метательные предметы.
 * Симуляция идёт до 200 тиков. Попадание в блок отмечается кольцом в цветах модуля,
 * попадание в сущность — красным кольцом.
 */
public final class Trajectories extends Module {

    /**
     * Set by the constructor; render returns early while it is null.
     */
    public static Trajectories INSTANCE;

    public final Setting.Color color = add(new Setting.Color("fx_color", 0xFFB06BFF));
    public final Setting.Color color2 = add(new Setting.Color("fx_color2", 0xFF4F7DFF));

    public Trajectories() {
        super("trajectories", Category.VISUAL, false);
        INSTANCE = this;
    }

    /**
     * Velocity is blocks per tick, pitchOffset is degrees added to pitch for the vertical
     * component, gravity is subtracted from vertical speed each tick, and arrow selects 0.6 rather
     * than 0.8 water drag.
     */
    private record Shot(float velocity, float pitchOffset, double gravity, boolean arrow) {}

    private static Shot shotFor(LocalPlayer p, ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof BowItem) {
            // A bow counts only while that exact stack is being drawn (reference comparison), so a
            // bow merely held in one hand is ignored.
            if (!p.isUsingItem() || p.getUseItem() != stack) return null;
            float power = BowItem.getPowerForTime(p.getTicksUsingItem());
            // Launch speed is draw power × 3, so power 0.5 gives 1.5; below 0.1 no shot is
            // predicted.
            return power < 0.1f ? null : new Shot(power * 3f, 0f, 0.05, true);
        } else if (item instanceof CrossbowItem) {
            if (!CrossbowItem.isCharged(stack)) return null;
            ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
            boolean firework = charged != null && charged.contains(Items.FIREWORK_ROCKET);
            // A loaded crossbow is always ready. A firework load flies at 1.6 with no gravity;
            // anything else flies at 3.15 with arrow gravity.
            return new Shot(firework ? 1.6f : 3.15f, 0f, firework ? 0 : 0.05, true);
        } else if (item instanceof TridentItem) {
            return p.isUsingItem() && p.getUseItem() == stack ? new Shot(2.5f, 0f, 0.05, true) : null;
        } else if (item instanceof EnderpearlItem || item instanceof SnowballItem || item instanceof EggItem) {
            return new Shot(1.5f, 0f, 0.03, false);
        } else if (item instanceof ThrowablePotionItem) {
            // A −20° offset raises the throw: at pitch 0 the vertical part is −sin(−20°) ≈ 0.34
            // before normalising.
            return new Shot(0.5f, -20f, 0.05, false);
        } else if (item instanceof ExperienceBottleItem) {
            return new Shot(0.7f, -20f, 0.07, false);
        }
        return null;
    }

    public static void render(float pt) {
        Trajectories m = INSTANCE;
        if (m == null || !m.enabled()) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null) return;

        Shot shot = shotFor(p, p.getMainHandItem());
        // The off hand is tried only when the main hand gives no shot.
        if (shot == null) shot = shotFor(p, p.getOffhandItem());
        if (shot == null) return;

        float yRot = p.getViewYRot(pt), xRot = p.getViewXRot(pt);
        // The start point is the interpolated eye position, lowered by 0.1.
        Vec3 pos = p.getEyePosition(pt).subtract(0, 0.1, 0);
        float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        // The pitch offset is applied only to y, so the vector is no longer unit length and is
        // normalised before scaling to launch speed.
        float y = -Mth.sin((xRot + shot.pitchOffset) * Mth.DEG_TO_RAD);
        float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        Vec3 vel = new Vec3(x, y, z).normalize().scale(shot.velocity);
        Vec3 known = p.getKnownMovement();
        // The player's own motion is added, but its vertical part only while airborne.
        vel = vel.add(known.x, p.onGround() ? 0 : known.y, known.z);

        List<Vec3> path = new ArrayList<>();
        path.add(pos);
        Vec3 landing = null;
        boolean hitEntity = false;
        for (int tick = 0; tick < 200; tick++) {
            Vec3 next = pos.add(vel);
            BlockHitResult bhr = mc.level.clip(new ClipContext(pos, next, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, p));
            // A block hit shortens the segment to the hit point; otherwise the full step is used.
            Vec3 end = bhr.getType() != HitResult.Type.MISS ? bhr.getLocation() : next;
            // сущность на пути — точка в AABB сегмента (упрощённо, без swept-итерации)
            AABB box = new AABB(pos, end).inflate(0.3);
            // Only pickable, non-spectator entities other than the player count. Each one whose
            // box, grown by 0.3, crosses the segment moves the end to that crossing point.
            for (Entity e : mc.level.getEntities(p, box, en -> en.isPickable() && !en.isSpectator())) {
                var h = e.getBoundingBox().inflate(0.3).clip(pos, end);
                if (h.isPresent()) {
                    end = h.get();
                    hitEntity = true;
                }
            }
            path.add(end);
            // The first block or entity hit ends the path and becomes the ring position.
            if (hitEntity || bhr.getType() != HitResult.Type.MISS) {
                landing = end;
                break;
            }
            // сопротивление среды и гравитация
            boolean water = mc.level.getFluidState(BlockPos.containing(next)).isSource();
            // Each tick speed is multiplied by 0.99 in air, or 0.6/0.8 in source fluid, then
            // gravity is subtracted: in air 3.0 becomes 2.97, minus 0.05 vertically for an arrow.
            vel = vel.scale(water ? (shot.arrow ? 0.6 : 0.8) : 0.99).subtract(0, shot.gravity, 0);
            pos = next;
            // Ends shots that fall into the void without ever hitting anything.
            if (pos.y < mc.level.getMinBuildHeight() - 16) break;
        }
        if (path.size() < 2) return;

        int c1 = m.color.argb(), c2 = m.color2.argb();
        int n = path.size();
        Glow.begin();
        for (int i = 1; i < n; i++) {
            if (path.get(i).distanceTo(path.get(0)) < 0.6) continue; // не рисуем под ногами
            // Fractions along the path for the colour gradient: with n = 11, segment i = 5 runs
            // from 0.4 to 0.5.
            float k1 = (float) (i - 1) / (n - 1), k2 = (float) i / (n - 1);
            int a = Anim.lerpColor(c1, c2, k1);
            int b = Anim.lerpColor(c1, c2, k2);
            // Two passes per segment: a wide faint beam (0.12, alpha 0.22), then a thin bright
            // core (0.025, alpha 0.95).
            Glow.beam(path.get(i - 1), path.get(i), 0.12f,
                    Glow.withAlpha(a, 0.22f), Glow.withAlpha(b, 0.22f));
            Glow.beam(path.get(i - 1), path.get(i), 0.025f,
                    Glow.withAlpha(a, 0.95f), Glow.withAlpha(b, 0.95f));
        }
        if (landing != null) {
            // The ring phase runs from 0 to 2π every 3 seconds of wall-clock time.
            double phase = (System.currentTimeMillis() % 3000) / 3000.0 * Math.PI * 2;
            // Entity hits use a fixed red ring colour; block hits use the second colour setting.
            int ring = hitEntity ? 0xFFFF6B6B : c2;
            // Drawn 0.02 above the hit point as a wide faint ring and then a thin bright one, in
            // the same way as the beam.
            Glow.ring(landing.x, landing.y + 0.02, landing.z, 0.35, 0.14f,
                    Glow.withAlpha(ring, 0.30f), Glow.withAlpha(c1, 0.30f), phase);
            Glow.ring(landing.x, landing.y + 0.02, landing.z, 0.35, 0.03f,
                    Glow.withAlpha(ring, 1f), Glow.withAlpha(c1, 1f), phase);
        }
        Glow.end(Glow.BEAM);
    }
}
