/*
 * Changes the first-person hand: apply offsets and scales the pose for one hand, and swingDuration
 * stretches or shortens the local player's swing animation. Both read the single instance's
 * settings. swingDuration checks active() itself, but apply reads INSTANCE without checking null
 * or enabled().
 */
package com.ralsarix.companion.modules;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsarix.companion.core.Module;
import com.ralsarix.companion.core.Setting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Настройка вида руки от первого лица: смещение, масштаб и скорость взмаха.
 */
public final class ViewModel extends Module {

    public static ViewModel INSTANCE;

    /**
     * The offsets range from −1 to 1 and are halved in apply, so the extreme setting moves the
     * hand by 0.5.
     */
    public final Setting.Num x = add(new Setting.Num("vm_x", 0, -1, 1, 0.05, ""));
    public final Setting.Num y = add(new Setting.Num("vm_y", 0, -1, 1, 0.05, ""));
    public final Setting.Num z = add(new Setting.Num("vm_z", 0, -1, 1, 0.05, ""));
    public final Setting.Num scale = add(new Setting.Num("vm_scale", 1, 0.5, 1.5, 0.05, "x"));
    public final Setting.Num swing = add(new Setting.Num("vm_swing_speed", 1, 0.5, 2, 0.1, "x"));
    public final Setting.Bool noEquip = add(new Setting.Bool("vm_no_equip", false));

    public ViewModel() {
        super("view_model", Category.CAMERA, false);
        INSTANCE = this;
    }

    public static boolean active() {
        return INSTANCE != null && INSTANCE.enabled();
    }

    /** Сдвиг и масштаб для руки; смещение по X зеркалится для левой руки. */
    public static void apply(PoseStack pose, InteractionHand hand) {
        ViewModel m = INSTANCE;
        Minecraft mc = Minecraft.getInstance();
        // The off hand is on the opposite side of the main-hand option, so left-handed players get
        // mirrored offsets.
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? mc.options.mainHand().get()
                : mc.options.mainHand().get().getOpposite();
        float side = arm == HumanoidArm.RIGHT ? 1 : -1;
        // Each offset is halved, and X is flipped for the left arm: x = 1 on the left arm
        // translates by −0.5. Z is negated.
        pose.translate(m.x.f() * side * 0.5f, m.y.f() * 0.5f, -m.z.f() * 0.5f);
        float s = m.scale.f();
        // Scaling is skipped at exactly 1, where it would change nothing.
        if (s != 1) pose.scale(s, s, s);
    }

    /** Длительность взмаха локального игрока с учётом множителя скорости. */
    public static int swingDuration(LivingEntity e, int vanilla) {
        if (!active() || e != Minecraft.getInstance().player) return vanilla;
        // The vanilla duration is divided by the speed: 6 at speed 2 gives 3, and at 0.5 gives 12.
        // The floor of 1 keeps the swing from lasting zero ticks.
        return Math.max(1, Math.round(vanilla / INSTANCE.swing.f()));
    }
}
