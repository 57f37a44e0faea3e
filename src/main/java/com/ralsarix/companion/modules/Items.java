package com.ralsarix.companion.modules;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

/** Item-rendering cosmetics: a tinted enchant glint, dropped-item rendering and a tunable item swing animation. */
public final class Items {
    private Items() {}

    public static GlintColor GLINT;
    public static DroppedItems DROPPED;
    public static OldAnimations OLD;

    /**
     * Enchantment glint, tinted to your colour. We set the shader colour the instant before the
     * glint is drawn ({@link #onSetup()}) and restore white right after ({@link #onReset()}), so
     * only the glint changes.
     */
    public static final class GlintColor extends Module {
        /** the glint's colour */
        public final Setting.Color color = add(new Setting.Color("glint_color", 0xFFB06BFF));
        /** multiplier applied to the tint, in percent */
        public final Setting.Num brightness = add(new Setting.Num("glint_brightness", 130, 50, 250, 10, "%"));

        /**
         * This flag is shared by all instances, so onReset only sets the colour back to white
         * after onSetup has actually tinted it.
         */
        private static boolean tinted;

        public GlintColor() {
            super("glint_color", Category.VISUAL, false);
            GLINT = this;
        }

        /** tint the shader colour just before the glint is drawn */
        public static void onSetup() {
            if (GLINT == null || !GLINT.enabled()) return;
            int c = GLINT.color.argb();
            // The brightness multiplier can push a channel past 1.0; for example, 250% turns 0xB0
            // into about 1.73.
            float k = GLINT.brightness.f() / 100f;
            RenderSystem.setShaderColor(
                    ((c >> 16) & 0xFF) / 255f * k,
                    ((c >> 8) & 0xFF) / 255f * k,
                    (c & 0xFF) / 255f * k,
                    1f);
            tinted = true;
        }

        /** put the shader colour back to white */
        public static void onReset() {
            if (!tinted) return;
            tinted = false;
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }

    /** Dropped items that tumble while airborne and settle once they land. */
    // translate lifts the item to its ground height; rotate tumbles it while it travels, then eases
    // it to a clean resting angle once it lands or hits water. billboard turns a flat item to face
    // the camera and flattens its depth.
    public static final class DroppedItems extends Module {
        public final Setting.Choice mode = add(new Setting.Choice("drop_mode", "physics", "physics", "flat2d"));
        public final Setting.Num spin = add(new Setting.Num("drop_spin", 1.0, 0.2, 3.0, 0.1, "x"));

        /** accumulated spin + the frame stamp, per item entity */
        private final Map<ItemEntity, double[]> state = new WeakHashMap<>();

        public DroppedItems() {
            super("dropped_items", Category.VISUAL, false);
            DROPPED = this;
            // the spin knob only means something in the physics mode
            spin.visibleIf(() -> mode.is("physics"));
        }

        /** is the dropped-item rendering enabled? */
        public static boolean active() {
            return DROPPED != null && DROPPED.enabled();
        }

        /** is the physics mode on? */
        public static boolean physics() {
            return active() && DROPPED.mode.is("physics");
        }

        /** Lift the item to a height derived from its ground-display scale. */
        public static void translate(PoseStack pose, ItemEntity e, BakedModel model) {
            ItemTransform t = model.getTransforms().getTransform(ItemDisplayContext.GROUND);
            float size = t.scale.y();
            // 3D models are raised by half their ground scale. Flat sprites are raised by scale/32
            // plus 0.012, so a scale of 0.5 gives 0.0276.
            float h = model.isGui3d() ? size * 0.5f : (size / 32f) + 0.012f;
            pose.translate(0, h, 0);
        }

        /** Build the item's spin and pivot it around its own centre. */
        public static void rotate(PoseStack pose, ItemEntity e, BakedModel model) {
            DroppedItems m = DROPPED;
            long now = System.nanoTime();
            // [0]=tumble angle, [1]=last frame stamp — so the spin is frame-rate independent
            double[] st = m.state.computeIfAbsent(e, k -> new double[] {0.0, now});
            // The frame gap is capped at 0.1 s, so after a stall or on the first frame the item
            // does not jump through a large angle.
            double dt = Math.min(0.1, (now - st[1]) / 1_000_000_000.0);
            st[1] = now;

            // 3D models rest on 90° steps, flat sprites on 180° steps offset by 90°
            boolean gui3d = model.isGui3d();
            if (e.onGround() || e.isInWater()) {
                // at rest / submerged: ease to a clean angle so it settles instead of spinning forever
                double step = gui3d ? 90.0 : 180.0, offset = gui3d ? 0.0 : 90.0;
                // The item snaps to the nearest rest angle. For a sprite at 200°, (200 − 90) / 180
                // rounds to 1, which gives 270°.
                double target = Math.round((st[0] - offset) / step) * step + offset;
                // The easing rate is 14 per second in the air, slowed to 4 in water. Capping the
                // factor at 1 means it never overshoots the target.
                st[0] += (target - st[0]) * Math.min(1.0, dt * (e.isInWater() ? 4 : 14));
            } else {
                // travelling — its velocity drives how hard it tumbles
                double v = e.getDeltaMovement().length();
                // Spin runs between 120 and 720 degrees per second, depending on speed (speed ×
                // 1400), and is then scaled by the spin setting.
                st[0] += dt * Math.max(120, Math.min(720, v * 1400)) * m.spin.get().doubleValue();
            }

            pose.mulPose(Axis.YP.rotation(e.bobOffs)); // the item's own random facing
            pose.mulPose(Axis.XP.rotationDegrees((float) st[0])); // the tumble

            // undo the ground display translation so the item turns about its own centre
            ItemTransform t = model.getTransforms().getTransform(ItemDisplayContext.GROUND);
            pose.translate(-t.translation.x(), -t.translation.y(), -t.translation.z());
        }

        /** face the camera and flatten the depth axis */
        public static void billboard(PoseStack pose) {
            pose.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
            // The depth axis is squashed to 2% so a 3D model reads as a flat card.
            pose.scale(1f, 1f, 0.02f);
        }
    }

    /** Swing the held item in a chosen "old" style, on the vanilla curve. */
    public static final class OldAnimations extends Module {
        public final Setting.Choice style = add(new Setting.Choice("swing_style", "smooth", "vanilla", "smooth", "swipe", "stab", "spin", "chop", "punch"));
        public final Setting.Bool swordsOnly = add(new Setting.Bool("swing_swords_only", false));
        /** hold the block pose while right-clicking with a sword in hand */
        public final Setting.Bool blockHit = add(new Setting.Bool("block_hit", true));

        public OldAnimations() {
            super("old_animations", Category.CAMERA, false);
            OLD = this;
        }

        /** is the sword being held up in the block pose right now? */
        public static boolean blocking(InteractionHand hand) {
            if (OLD == null || !OLD.enabled() || !OLD.blockHit.on()) return false;
            // The off hand never reports blocking.
            if (hand != InteractionHand.MAIN_HAND) return false; // only the main hand blocks
            Minecraft mc = Minecraft.getInstance();
            // only while playing — never under an open menu
            return mc.player != null
                    && mc.screen == null
                    && mc.options.keyUse.isDown()
                    && mc.player.getMainHandItem().getItem() instanceof SwordItem;
        }

        /** Apply a swing style. {@code f} rides vanilla's 0→1 swing curve; returns false for vanilla. */
        public static boolean swing(PoseStack pose, HumanoidArm arm, float f, ItemStack stack) {
            if (OLD == null || !OLD.enabled() || OLD.style.is("vanilla")) return false;
            if (OLD.swordsOnly.on() && !(stack.getItem() instanceof SwordItem)) return false;

            // This sign mirrors every sideways offset and yaw for the left arm.
            int side = (arm == HumanoidArm.RIGHT) ? 1 : -1;
            float s = (float) Math.sin(f * Math.PI); // rises and falls back over the swing
            // sqrt(f) reaches 0.5 at f = 0.25, so this curve peaks a quarter of the way through
            // the swing, where the other peaks at the halfway point.
            float sq = (float) Math.sin(Math.sqrt(f) * Math.PI); // peaks earlier, for snapping motions

            switch (OLD.style.get()) {
                case "smooth" -> { // a wide, gentle pass across your body
                    pose.mulPose(Axis.YP.rotationDegrees(side * (45 - s * 25)));
                    pose.mulPose(Axis.ZP.rotationDegrees(side * (s * -12)));
                    pose.mulPose(Axis.XP.rotationDegrees(sq * -55));
                    pose.mulPose(Axis.YP.rotationDegrees(side * -45));
                }
                case "swipe" -> { // a tight arc cutting across and back
                    pose.translate(side * -0.15f * s, 0.05f * s, 0);
                    pose.mulPose(Axis.YP.rotationDegrees(side * (40 - sq * 110))); // sharp horizontal cut
                    pose.mulPose(Axis.XP.rotationDegrees(s * -25));
                    pose.mulPose(Axis.YP.rotationDegrees(side * -40));
                }
                case "stab" -> { // a straight thrust at whatever is in front
                    pose.translate(side * -0.08f * s, 0.06f * s, -0.45f * sq);
                    pose.mulPose(Axis.XP.rotationDegrees(s * -12));
                }
                case "spin" -> { // a full turn over the swing
                    pose.mulPose(Axis.XP.rotationDegrees(sq * -30));
                    // f runs from 0 to 1, so this adds exactly one full turn over the whole swing.
                    pose.mulPose(Axis.ZP.rotationDegrees(side * -360 * f));
                }
                case "chop" -> { // a hard downward hack
                    pose.translate(0, 0.12f * s, 0);
                    pose.mulPose(Axis.XP.rotationDegrees(40 * s - 130 * sq));
                }
                case "punch" -> { // a short jab
                    pose.translate(side * -0.12f * s, 0.04f * s, -0.3f * s);
                    pose.mulPose(Axis.XP.rotationDegrees(s * -20));
                    pose.mulPose(Axis.YP.rotationDegrees(side * s * 10));
                }
                default -> {
                    // An unknown style falls back to the vanilla swing.
                    return false;
                }
            }
            return true;
        }

        /** Bring a sword up into the block pose: diagonal across the chest, blade pointing up. */
        public static void applyBlock(PoseStack pose, HumanoidArm arm) {
            int side = arm == HumanoidArm.RIGHT ? 1 : -1;
            // 0.14142136 is 0.2/√2, which puts an equal 0.2 diagonal step across the x and z axes.
            pose.translate(-0.14142136f * side, 0.08f, 0.14142136f);
            pose.mulPose(Axis.XP.rotationDegrees(-102.25f));
            pose.mulPose(Axis.YP.rotationDegrees(13.365f * side));
            pose.mulPose(Axis.ZP.rotationDegrees(78.05f * side));
        }
    }
}
