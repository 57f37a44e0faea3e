/*
 * Drives an unattended client run: each client tick calls tick(), which counts down a tick delay
 * and then runs the next numbered step of a switch. The steps open screens, create a creative test
 * world, toggle modules and key bindings, send chat commands, and take screenshots before the
 * client stops. All progress lives in the static fields step, wait and worldWait. A step can
 * change wait to give its effects time to settle, or set step to jump to another run. The value of
 * the selftest property picks the run: "menu" stops after the menu shots, "fx" goes through the
 * visual, particle and movement scenes, and any other value runs the full sequence.
 */
package com.ralsarix.companion;

import com.ralsarix.companion.gui.HudEditorScreen;
import com.ralsarix.companion.gui.MenuScreen;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

/** Scripted self-test, enabled by the overdose.selftest system property: steps through the screens and a test world
 * on the client tick and takes screenshots along the way. */
public final class SelfTest {
    /**
     * Read once when the class loads; any value at all enables the test, and the value itself is
     * only compared later to pick the run.
     */
    private static final boolean ON = System.getProperty("overdose.selftest") != null;
    /**
     * Index of the next switch case to run; it only grows by one per executed step unless a case
     * sets it directly.
     */
    private static int step;
    /**
     * Ticks left before the next step; starts at 100 so the first step waits roughly five seconds
     * after startup.
     */
    private static int wait = 100;

    private SelfTest() {
    }

    public static boolean active() {
        return ON;
    }

    /**
     * Every call lowers wait by one, and the step runs only when wait reaches zero; wait is then
     * reset to 20 before the case runs, so a case that sets wait overrides that default. Because
     * step++ has already run, a case that assigns step picks the case for the next run, not the
     * current one. For example, case 1 in the fx run sets step 9 and wait 5, so world creation
     * starts five ticks later.
     */
    public static void tick() {
        if (!ON) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (--wait > 0) {
            return;
        }
        wait = 20;
        switch (step++) {
            case 0 -> {
                // step++ already moved step to 1, so it must be put back to 0 to retry this case
                // until the title screen is showing.
                if (!(mc.screen instanceof net.minecraft.client.gui.screens.TitleScreen)) {
                    step = 0;
                    wait = 20;
                    return; // wait for the main menu
                }
                // Keeps the game from pausing when the window loses focus, which would stall the
                // world steps during an unattended run.
                mc.options.pauseOnLostFocus = false;
                // language override
                if (System.getProperty("overdose.selftest.lang") != null) {
                    mc.options.languageCode = System.getProperty("overdose.selftest.lang");
                }
                mc.setScreen(new MenuScreen());
            }
            case 1 -> {
                // The fx run skips the menu screenshots and jumps to world creation at case 9.
                if (fx()) {
                    step = 9; // skip the menu shots, go straight to the world
                    wait = 5;
                    return;
                }
                shot("01-menu");
            }
            case 2 -> mc.setScreen(MenuScreen.withModule(com.ralsarix.companion.core.Modules.get("zoom")));
            case 3 -> shot("02-zoom-settings");
            case 4 -> mc.setScreen(MenuScreen.withTheme());
            case 5 -> {
                shot("03-theme");
                if ("menu".equals(System.getProperty("overdose.selftest"))) {
                    // Case 41 restores the camera, saves the config and stops the client, so a
                    // menu-only run ends without creating a world.
                    step = 41; // menu-only run: skip world creation
                }
            }
            case 6 -> mc.setScreen(new net.minecraft.client.gui.screens.options.controls.KeyBindsScreen(
                    new net.minecraft.client.gui.screens.TitleScreen(), mc.options));
            case 7 -> {
                // scroll the controls list to its end
                for (var child : mc.screen.children()) {
                    if (child instanceof net.minecraft.client.gui.components.AbstractSelectionList<?> l) {
                        l.setScrollAmount(l.getMaxScroll());
                    }
                }
            }
            case 8 -> shot("04-controls");
            case 9 -> {
                // create a creative world
                mc.setScreen(new net.minecraft.client.gui.screens.TitleScreen());
                // The timestamp in the name gives each run a new world. The arguments make it
                // creative, non-hardcore and peaceful, with commands allowed, which the later
                // sendCommand steps need.
                var levelSettings = new net.minecraft.world.level.LevelSettings(
                        "overdose-selftest-" + System.currentTimeMillis(),
                        net.minecraft.world.level.GameType.CREATIVE, false,
                        net.minecraft.world.Difficulty.PEACEFUL, true, new net.minecraft.world.level.GameRules(),
                        net.minecraft.world.level.WorldDataConfiguration.DEFAULT);
                mc.createWorldOpenFlows().createFreshLevel(levelSettings.levelName(), levelSettings,
                        net.minecraft.world.level.levelgen.WorldOptions.defaultWithRandomSeed(),
                        net.minecraft.world.level.levelgen.presets.WorldPresets::createNormalWorldDimensions,
                        new net.minecraft.client.gui.screens.TitleScreen());
            }
            case 10 -> {
                // wait until we are in the world, then get rid of toasts and the tutorial
                if (mc.player != null && mc.screen == null) {
                    wait = 200;
                    mc.getToasts().clear();
                    mc.getTutorial().setStep(net.minecraft.client.tutorial.TutorialSteps.NONE);
                } else {
                    // log the loading state every few checks
                    if (++worldWait % 5 == 0) {
                        System.out.println("[Overdose] selftest ждёт мир: player=" + (mc.player != null)
                                + " screen=" + (mc.screen == null ? "-" : mc.screen.getClass().getName()));
                    }
                    // After more than 120 failed checks, a leftover screen is closed so the
                    // player-in-world condition can become true.
                    if (worldWait > 120 && mc.player != null) {
                        mc.setScreen(null); // close a screen still left open once the player exists
                    }
                    // Sets step back to 10 so this case repeats until the world is ready.
                    step = 10;
                    wait = 20;
                }
            }
            case 11 -> {
                mc.setScreen(null);
                shot("05-hud");
                if (fx()) {
                    // The fx run branches to its own scene at case 50; wait stays at the default
                    // 20 set above.
                    step = 50;
                    return;
                }
            }
            case 12 -> {
                mc.setScreen(null);
                // The zoom key stays held through the next step so the screenshot in case 13 shows
                // the zoomed view.
                com.ralsarix.companion.Keybinds.ZOOM.setDown(true);
            }
            case 13 -> shot("06-zoom");
            case 14 -> {
                mc.setScreen(null);
                com.ralsarix.companion.Keybinds.ZOOM.setDown(false);
                com.ralsarix.companion.Keybinds.FREELOOK.setDown(true);
            }
            case 15 -> com.ralsarix.companion.modules.CameraControl.freelookTurn(900, 0);
            case 16 -> shot("07-freelook");
            case 17 -> {
                com.ralsarix.companion.Keybinds.FREELOOK.setDown(false);
                // The integrated server exists only in singleplayer; without it the time is left
                // unchanged and the night shot uses whatever time the world has.
                if (mc.getSingleplayerServer() != null) {
                    mc.getSingleplayerServer().overworld().setDayTime(18000);
                }
                // Fullbright is turned off for the night shot and back on in case 19, so the two
                // screenshots can be compared.
                com.ralsarix.companion.modules.Fullbright.INSTANCE.setEnabled(false);
            }
            case 18 -> shot("08-night");
            case 19 -> com.ralsarix.companion.modules.Fullbright.INSTANCE.setEnabled(true);
            case 20 -> {
                System.out.println("[Overdose] selftest gamma="
                        + com.ralsarix.companion.modules.Fullbright.gamma(0.5f)
                        + " lightTexture.gamma=" + mc.options.gamma().get());
                shot("09-fullbright");
            }
            case 21 -> mc.setScreen(new HudEditorScreen(null));
            case 22 -> {
                // FPS comparison: turn on the world modules, then measure with different HUD settings
                shot("10-editor-world");
                mc.setScreen(null);
                // Modules.get is used without a null check here, so each of these ids must be
                // registered.
                for (String id : new String[]{"entity_distance", "block_entity_distance", "particle_limit"}) {
                    com.ralsarix.companion.core.Modules.get(id).setEnabled(true);
                }
                // 1) a pass without the HUD cache
                com.ralsarix.companion.hud.HudStyle.INSTANCE.cache.set(false);
                wait = 300;
            }
            case 23 -> {
                fps("HUD без кэша");
                // 2) the same HUD with the cache
                com.ralsarix.companion.hud.HudStyle.INSTANCE.cache.set(true);
                wait = 300;
            }
            case 24 -> {
                fps("HUD с кэшем");
                shot("10b-hud-cache");
                // 3) without any HUD
                Config.hudVisible = false;
                wait = 300;
            }
            case 25 -> {
                fps("без HUD");
                Config.hudVisible = true;
                // 4) the menu on top of the live world
                mc.setScreen(new MenuScreen());
                wait = 300;
            }
            case 26 -> {
                fps("меню с размытием");
                com.ralsarix.companion.gui.MenuTheme.INSTANCE.blur.set(false);
                wait = 300;
            }
            case 27 -> {
                fps("меню без размытия");
                shot("11-menu-world");
                com.ralsarix.companion.gui.MenuTheme.INSTANCE.blur.set(true);
            }
            // Placed out of order in the switch, but it still runs after case 35, since step only
            // counts upward.
            case 36 -> shot("15-items");
            case 28 -> {
                mc.setScreen(null);
                // turn on the visual modules
                for (String id : new String[]{"crosshair", "watermark", "arraylist", "keybinds", "ambience", "client_weather", "block_outline", "hit_color", "hit_particles", "damage_numbers", "jump_circles", "trail", "china_hat", "target_hud", "view_model", "no_render"}) {
                    // Only this loop skips ids that are not registered; the casts below still
                    // expect both modules to exist with those types.
                    if (com.ralsarix.companion.core.Modules.get(id) != null) {
                        com.ralsarix.companion.core.Modules.get(id).setEnabled(true);
                    }
                }
                ((com.ralsarix.companion.modules.World.ClientWeather) com.ralsarix.companion.core.Modules.get("client_weather")).mode.set("rain");
                ((com.ralsarix.companion.modules.ViewModel) com.ralsarix.companion.core.Modules.get("view_model")).x.set(0.4);
                // The caret coordinates place the pig 2.5 blocks in front of where the player
                // looks, and NoAI keeps it where it spawns for the attack in case 29.
                mc.player.connection.sendCommand("summon pig ^ ^ ^2.5 {NoAI:1b}");
                wait = 40;
            }
            case 29 -> {
                // attack the nearby pig and jump
                net.minecraft.world.entity.Entity pig = null;
                // The last matching pig in iteration order within 6 blocks is kept, and only that
                // one is attacked.
                for (var e : mc.level.entitiesForRendering()) {
                    if (e instanceof net.minecraft.world.entity.animal.Pig && e.distanceTo(mc.player) < 6) {
                        pig = e;
                    }
                }
                System.out.println("[Overdose] selftest свинья: " + (pig != null));
                if (pig != null) {
                    mc.gameMode.attack(mc.player, pig);
                    mc.player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
                }
                mc.player.jumpFromGround();
                // The short wait means the next screenshot is taken only a few ticks after the hit
                // and the jump.
                wait = 7;
            }
            case 30 -> shot("12-visual-first");
            case 31 -> {
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
                mc.player.jumpFromGround();
                wait = 8;
            }
            case 32 -> shot("13-visual-third");
            case 33 -> {
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                com.ralsarix.companion.modules.Fullbright.INSTANCE.toggle();
                wait = 12;
            }
            case 34 -> shot("14-notify");
            case 35 -> {
                // enable the item, cosmetic and time modules
                for (String id : new String[]{"glint_color", "dropped_items", "old_animations", "cape", "wings", "time_changer"}) {
                    com.ralsarix.companion.core.Modules.get(id).setEnabled(true);
                }
                ((com.ralsarix.companion.modules.World.ClientWeather) com.ralsarix.companion.core.Modules.get("client_weather")).mode.set("clear");
                // enchanted sword in hand and two dropped items on the ground
                mc.player.connection.sendCommand("item replace entity @s weapon.mainhand with diamond_sword[enchantments={levels:{sharpness:1}}]");
                ((com.ralsarix.companion.modules.ViewModel) com.ralsarix.companion.core.Modules.get("view_model")).x.set(0.0);
                // Removes the pig from the earlier scene so only the items and the held sword are
                // in view.
                mc.player.connection.sendCommand("kill @e[type=pig]");
                // A PickupDelay of 32767 stops the player from picking these items up. The tilde
                // offsets are world-relative, so the two items sit on either side of the player.
                mc.player.connection.sendCommand("summon item ~1.2 ~0.3 ~0.8 {PickupDelay:32767,Item:{id:\"minecraft:golden_apple\",count:1}}");
                mc.player.connection.sendCommand("summon item ~-1.2 ~0.3 ~0.8 {PickupDelay:32767,Item:{id:\"minecraft:diamond_block\",count:1}}");
                wait = 60;
            }
            case 37 -> {
                // The use key stays held through case 38 so that screenshot is taken while it is
                // down; case 39 releases it.
                mc.options.keyUse.setDown(true);
                mc.player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
                wait = 3;
            }
            case 38 -> shot("16-blockhit");
            case 39 -> {
                mc.options.keyUse.setDown(false);
                ((com.ralsarix.companion.modules.Items.DroppedItems) com.ralsarix.companion.core.Modules.get("dropped_items")).mode.set("flat2d");
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
                wait = 20;
            }
            case 40 -> shot("17-cosmetics");
            // Final step of the full and menu runs: it resets the camera and Fullbright, saves the
            // config and shuts down the client.
            case 41 -> {
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                com.ralsarix.companion.modules.Fullbright.INSTANCE.setEnabled(false);
                mc.setScreen(null);
                Config.save();
                System.out.println("[Overdose] selftest done");
                mc.stop();
            }

            // === visual FX run ===
            // 50: clear a flat area around the player and look down at it.
            case 50 -> {
                // As in case 22, every id here must be registered, since get's result is used
                // directly.
                for (String id : new String[]{"cape", "wings", "trail", "dropped_items", "time_changer", "china_hat"}) {
                    com.ralsarix.companion.core.Modules.get(id).setEnabled(true);
                }
                // Places an 11×11 smooth-stone floor one block below the player's feet, then
                // clears the space above it up to four blocks higher, giving the item scenes a
                // bare stage.
                mc.player.connection.sendCommand("fill ~-5 ~-1 ~-5 ~5 ~-1 ~5 minecraft:smooth_stone");
                mc.player.connection.sendCommand("fill ~-5 ~ ~-5 ~5 ~4 ~5 minecraft:air");
                mc.player.setYRot(0f);
                // Yaw 0 and a pitch of 50 tilt the view down toward where case 51 drops the items.
                mc.player.setXRot(50f);
                wait = 30;
            }
            case 51 -> {
                // drop a few items from above in two rows of three
                String[] items = {"diamond_sword", "golden_apple", "stone", "oak_planks", "ender_pearl", "cooked_beef"};
                for (int i = 0; i < items.length; i++) {
                    // i % 3 picks the column and i / 3 the row. For example, i = 0 gives x = -1.1
                    // and z = 1.6, and i = 4 gives x = 0 and z = 2.6.
                    double x = (i % 3 - 1) * 1.1;
                    double z = 1.6 + (i / 3) * 1.0;
                    // Locale.ROOT keeps a dot as the decimal separator in the command, whatever
                    // language the selftest property may have set.
                    mc.player.connection.sendCommand(String.format(java.util.Locale.ROOT,
                            "summon item ~%.1f ~2.5 ~%.1f {PickupDelay:32767,Motion:[0.0,0.25,0.0],Item:{id:\"minecraft:%s\",count:1}}",
                            x, z, items[i]));
                }
                // Nine ticks after the upward Motion of 0.25, the items are still airborne for the
                // fx-01-air shot; the 80-tick wait in the next case lets them land.
                wait = 9;
            }
            case 52 -> {
                shot("fx-01-air");
                wait = 80;
            }
            case 53 -> shot("fx-02-ground");
            case 54 -> {
                ((com.ralsarix.companion.modules.Items.DroppedItems) com.ralsarix.companion.core.Modules.get("dropped_items")).mode.set("flat2d");
                wait = 10;
            }
            case 55 -> {
                shot("fx-03-2d");
                // The particle run at case 70 follows; the movement run at case 56 is reached only
                // from case 77.
                step = 70;
            }

            // === movement run: walking in the third-person back view, then with free look ===
            case 56 -> {
                ((com.ralsarix.companion.modules.Items.DroppedItems) com.ralsarix.companion.core.Modules.get("dropped_items")).mode.set("physics");
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
                // Yaw 180 turns the player the opposite way from the earlier scenes while the
                // forward key is held for 18 ticks.
                mc.player.setXRot(15f);
                mc.player.setYRot(180f);
                mc.options.keyUp.setDown(true);
                wait = 18;
            }
            case 57 -> {
                mc.options.keyUp.setDown(false);
                shot("fx-04-back");
                wait = 4;
            }
            case 58 -> {
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                mc.player.setYRot(0f);
                mc.options.keyUp.setDown(true);
                // Free look is held while walking so that case 59 can turn the camera without
                // changing the direction of movement.
                com.ralsarix.companion.Keybinds.FREELOOK.setDown(true);
                wait = 3;
            }
            case 59 -> {
                // free look while walking forward: turn the camera aside
                com.ralsarix.companion.modules.CameraControl.freelookTurn(700, 120);
                wait = 12;
            }
            case 60 -> {
                shot("fx-05-side");
                mc.options.keyUp.setDown(false);
                com.ralsarix.companion.Keybinds.FREELOOK.setDown(false);
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                Config.save();
                System.out.println("[Overdose] selftest done");
                // End of the fx run; it stops the client the same way as case 41.
                mc.stop();
            }
            // === particle/hit FX run ===
            case 70 -> {
                for (String id : new String[]{"jump_circles", "jump_orbs", "target_mark", "hit_particles", "hit_color", "damage_numbers", "ambient_particles", "trajectories", "old_animations"}) {
                    com.ralsarix.companion.core.Modules.get(id).setEnabled(true);
                }
                // Holding an ender pearl gives the trajectories module something to draw.
                mc.player.connection.sendCommand("item replace entity @s weapon.mainhand with ender_pearl");
                ((com.ralsarix.companion.modules.World.TimeChanger) com.ralsarix.companion.core.Modules.get("time_changer")).hour.set(20.5);
                mc.player.setYRot(0f);
                mc.player.setXRot(15f);
                // NoAI keeps this pig 3 blocks ahead for the attacks in cases 71 and 74.
                mc.player.connection.sendCommand("summon pig ^ ^ ^3 {NoAI:1b}");
                wait = 30;
            }
            case 71 -> {
                // Unlike case 29, every pig within 6 blocks is attacked and the hand is swung for
                // each.
                for (var e : mc.level.entitiesForRendering()) {
                    if (e instanceof net.minecraft.world.entity.animal.Pig && e.distanceTo(mc.player) < 6) {
                        mc.gameMode.attack(mc.player, e);
                        mc.player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
                    }
                }
                mc.player.jumpFromGround();
                wait = 5;
            }
            case 72 -> shot("fx-06-hit");
            case 73 -> {
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
                wait = 20;
            }
            case 74 -> {
                mc.player.jumpFromGround();
                for (var e : mc.level.entitiesForRendering()) {
                    if (e instanceof net.minecraft.world.entity.animal.Pig && e.distanceTo(mc.player) < 6) {
                        mc.gameMode.attack(mc.player, e);
                    }
                }
                wait = 6;
            }
            case 75 -> {
                shot("fx-07-third");
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                mc.player.connection.sendCommand("item replace entity @s weapon.mainhand with diamond_sword");
                ((com.ralsarix.companion.modules.Items.OldAnimations) com.ralsarix.companion.core.Modules.get("old_animations")).style.set("swipe");
                wait = 10;
            }
            case 76 -> {
                mc.player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
                wait = 2;
            }
            case 77 -> {
                shot("fx-08-swing");
                // Continues with the movement run at case 56, which ends the fx run.
                step = 56;
            }
        }
    }

    /**
     * Counts world-load checks made by case 10.
     */
    private static int worldWait;

    /**
     * Reads the property on every call instead of caching it, so it is true only when the value is
     * exactly "fx".
     */
    private static boolean fx() {
        return "fx".equals(System.getProperty("overdose.selftest"));
    }

    /**
     * Logs the current frame statistics, both fps and the 1% low, under a label naming the
     * scenario measured.
     */
    private static void fps(String what) {
        FrameStats.Snapshot f = FrameStats.current();
        System.out.println("[Overdose] selftest fps " + what + ": " + f.fps() + " / 1% " + f.low1());
    }

    /**
     * Saves the main render target as od-<name>.png under the game directory; the callback prints
     * the message the screenshot code reports.
     */
    private static void shot(String name) {
        Minecraft mc = Minecraft.getInstance();
        Screenshot.grab(mc.gameDirectory, "od-" + name + ".png", mc.getMainRenderTarget(),
                c -> System.out.println("[Overdose] selftest " + name + ": " + c.getString()));
    }
}
