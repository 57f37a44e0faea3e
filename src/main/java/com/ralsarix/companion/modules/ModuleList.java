/*
 * Builds every client module and registers it with Modules in one static call, grouped under
 * category comments. Several of these constructors store the new object in a static INSTANCE-style
 * field, as NoHurtCam and the Optimization modules do. Until registerAll() has run, their static
 * queries therefore see null and return their inactive answer. Calling it again would build fresh
 * objects that replace those static references.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Modules;
import com.ralsarix.companion.hud.Notifications;

/** Список модулей: регистрация всех функций клиента. */
public final class ModuleList {
    /**
     * Private constructor: the class only holds the static registration method.
     */
    private ModuleList() {}

    /**
     * Must run before anything relies on the static module references set by these constructors.
     */
    public static void registerAll() {
        // CAMERA
        Modules.register(new CameraControl.Zoom());
        Modules.register(new CameraControl.Freelook());
        Modules.register(new CameraControl.Fov());
        Modules.register(new Fullbright());
        Modules.register(new AspectRatio());
        Modules.register(new NoHurtCam());
        // VISUAL
        Modules.register(new MotionBlur());
        Modules.register(new CustomCrosshair());
        Modules.register(new ViewModel());
        Modules.register(new World.Ambience());
        Modules.register(new World.CustomFog());
        Modules.register(new World.ClientWeather());
        Modules.register(new World.TimeChanger());
        Modules.register(new Blocks.BlockOutline());
        Modules.register(new Blocks.NoRender());
        // PARTICLES & EFFECTS
        Modules.register(new Hits.HitColor());
        Modules.register(new Hits.HitParticles());
        Modules.register(new Hits.DamageNumbers());
        Modules.register(new SelfFx.JumpCircles());
        Modules.register(new SelfFx.Trail());
        Modules.register(new SelfFx.ChinaHat());
        Modules.register(new SelfFx.JumpOrbs());
        Modules.register(new SelfFx.TargetMark());
        Modules.register(new SelfFx.AmbientParticles());
        Modules.register(new Trajectories());
        // ITEMS
        Modules.register(new Items.GlintColor());
        Modules.register(new Items.DroppedItems());
        Modules.register(new Items.OldAnimations());
        // PLAYER
        Modules.register(new Cosmetics.Cape());
        Modules.register(new Cosmetics.Wings());
        Modules.register(new ToggleSprint());
        // OPTIMIZATION
        Modules.register(new Optimization.DynamicFps());
        Modules.register(new Optimization.EntityDistance());
        Modules.register(new Optimization.BlockEntityDistance());
        Modules.register(new Optimization.ParticleLimit());
        // HUD
        Modules.register(new Notifications());
        Modules.register(new TargetHud());
        Modules.register(new PerformanceHud());
        Modules.register(new CoordinatesHud());
        Modules.register(new CpsHud());
        Modules.register(new PingHud());
        Modules.register(new ClockHud());
        Modules.register(new ArmorHud());
        Modules.register(new EffectsHud());
        Modules.register(new KeystrokesHud());
        Modules.register(new SpeedHud());
        Modules.register(new ItemCounterHud());
        Modules.register(new SaturationHud());
        Modules.register(new ReachHud());
        Modules.register(new ComboHud());
        Modules.register(new ServerHud());
        Modules.register(new PlaytimeHud());
        Modules.register(new WatermarkHud());
        Modules.register(new ModuleListHud());
        Modules.register(new KeybindsHud());
    }
}
