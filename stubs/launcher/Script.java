// Plain stand-in for the loader's start: the script commands the launcher plays into the stand-in game.
package launcher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.nio.LongBuffer;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.SharedLibrary;
import org.lwjgl.system.linux.X11;

final class Script {
    private final Launcher game;
    private final Minecraft mc;

    Script(Launcher game) {
        this.game = game;
        this.mc = game.mc;
    }

    String run(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return "";
        }
        String[] a = line.split("\\s+");
        try {
            return command(a, line);
        } catch (RuntimeException e) {
            return "error: " + line + ": " + e + "\n";
        }
    }

    private String command(String[] a, String line) {
        long win = mc.getWindow().getWindow();
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n && mc.isRunning(); i++) {
                    game.tick();
                }
            }
            case "frame" -> {
                return game.frame();
            }
            case "key" -> {
                key(a[1], GLFW.GLFW_PRESS);
                key(a[1], GLFW.GLFW_RELEASE);
            }
            case "hold" -> key(a[1], GLFW.GLFW_PRESS);
            case "release" -> key(a[1], GLFW.GLFW_RELEASE);
            case "type" -> line.substring(line.indexOf(' ') + 1).codePoints()
                .forEach(c -> mc.keyboardHandler.charTyped(win, c, 0));
            case "click" -> {
                move(d(a[1]), d(a[2]));
                int b = button(a, 3);
                mc.mouseHandler.onPress(win, b, GLFW.GLFW_PRESS, 0);
                mc.mouseHandler.onPress(win, b, GLFW.GLFW_RELEASE, 0);
            }
            case "drag" -> {
                double x1 = d(a[1]), y1 = d(a[2]), x2 = d(a[3]), y2 = d(a[4]);
                int b = button(a, 5);
                move(x1, y1);
                mc.mouseHandler.onPress(win, b, GLFW.GLFW_PRESS, 0);
                for (int i = 1; i <= 4; i++) {
                    move(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
                }
                mc.mouseHandler.onPress(win, b, GLFW.GLFW_RELEASE, 0);
            }
            case "scroll" -> {
                move(d(a[1]), d(a[2]));
                mc.mouseHandler.onScroll(win, 0, d(a[3]));
            }
            case "turn" -> {
                // Raw motion in window pixels, outside any screen, as the game takes it each frame.
                mc.mouseHandler.onMove(win, mc.mouseHandler.xpos() + d(a[1]), mc.mouseHandler.ypos() + d(a[2]));
                mc.mouseHandler.turnPlayer();
            }
            case "focus" -> mc.setWindowActive(on(a[1]));
            case "iconify" -> iconify(on(a[1]));
            case "resize" -> {
                mc.getWindow().setSize(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                mc.resizeDisplay();
            }
            case "world" -> mc.createWorldOpenFlows().createFreshLevel("world",
                new LevelSettings("world", GameType.SURVIVAL, false, Difficulty.PEACEFUL, true, new GameRules(),
                    WorldDataConfiguration.DEFAULT),
                WorldOptions.defaultWithRandomSeed(), WorldPresets::createNormalWorldDimensions, null);
            case "weather" -> {
                // The server's weather, which the client level follows.
                float rain = a[1].equals("clear") ? 0f : 1f, thunder = a[1].equals("thunder") ? 1f : 0f;
                for (Level l : new Level[]{mc.level, mc.getSingleplayerServer().overworld()}) {
                    l.setRainLevel(rain);
                    l.setThunderLevel(thunder);
                }
            }
            case "time" -> {
                mc.level.setDayTime(Long.parseLong(a[1]));
                mc.getSingleplayerServer().overworld().setDayTime(Long.parseLong(a[1]));
            }
            case "spawn" -> spawn(a);
            case "player" -> player(a);
            case "server" -> {
                // From here on the world counts as joined on a remote server at this address.
                mc.setSingleplayerServer(null);
                mc.setCurrentServer(new ServerData(a[1], a[1]));
            }
            case "dimension" -> mc.level.setDimension(a[1].equals("nether") ? Level.NETHER : Level.OVERWORLD);
            case "mob" -> mob(a);
            case "lang" -> mc.options.languageCode = a[1];
            case "controls" -> mc.setScreen(new KeyBindsScreen(mc.screen, mc.options));
            case "screen" -> {
                return "screen " + (mc.screen == null ? "none" : mc.screen.getClass().getName()) + "\n";
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
        return "";
    }

    /** A key by its GLFW name without the prefix: RIGHT_SHIFT, F9, C, ESCAPE, LEFT_ALT; or MOUSE_BUTTON_RIGHT. */
    private void key(String name, int action) {
        if (name.toUpperCase(Locale.ROOT).startsWith("MOUSE_BUTTON_")) {
            mc.mouseHandler.onPress(mc.getWindow().getWindow(), glfw("GLFW_" + name.toUpperCase(Locale.ROOT)), action, 0);
            return;
        }
        int code = glfw("GLFW_KEY_" + name.toUpperCase(Locale.ROOT));
        mc.keyboardHandler.keyPress(mc.getWindow().getWindow(), code, 0, action, 0);
    }

    private static int glfw(String field) {
        try {
            return GLFW.class.getField(field).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no " + field);
        }
    }

    /** Moves the mouse to GUI coordinates. */
    private void move(double x, double y) {
        double s = mc.getWindow().getGuiScale();
        mc.mouseHandler.onMove(mc.getWindow().getWindow(), x * s, y * s);
    }

    private static int button(String[] a, int i) {
        String b = a.length > i ? a[i] : "left";
        return switch (b) {
            case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
            case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            case "middle" -> GLFW.GLFW_MOUSE_BUTTON_MIDDLE;
            default -> Integer.parseInt(b);
        };
    }

    /** spawn mob|player|item|chest|beacon|particle X Y Z [NAME, ITEM or COUNT] */
    private void spawn(String[] a) {
        double x = d(a[2]), y = d(a[3]), z = d(a[4]);
        String extra = a.length > 5 ? a[5] : null;
        if (a[1].equals("particle")) {
            for (int i = extra == null ? 1 : Integer.parseInt(extra); i > 0; i--) {
                mc.particleEngine.createParticle(ParticleTypes.CRIT, x, y, z, 0, 0, 0);
            }
            return;
        }
        if (a[1].equals("chest") || a[1].equals("beacon")) {
            BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            BlockEntity be = a[1].equals("beacon") ? new BeaconBlockEntity(pos) : new BlockEntity(pos);
            mc.level.blockEntities.add(be);
            return;
        }
        Entity e = switch (a[1]) {
            case "mob" -> new Pig();
            case "player" -> new AbstractClientPlayer() { };
            case "item" -> new ItemEntity(new ItemStack(Items.byId(extra)));
            default -> throw new IllegalArgumentException("spawn mob|player|item|chest|beacon|particle");
        };
        if (extra != null && !a[1].equals("item")) {
            e.setCustomName(Component.literal(extra));
        }
        e.setPos(x, y, z);
        // Being on the ground here is one comparison of the spawn height with the level's groundY,
        // whereas the game itself works it out from block collisions as an entity moves.
        e.setOnGround(y <= mc.level.groundY);
        e.setOldPosAndRot();
        mc.level.addEntity(e);
    }

    private void player(String[] a) {
        LocalPlayer p = mc.player;
        switch (a[1]) {
            case "pos" -> {
                p.setPos(d(a[2]), d(a[3]), d(a[4]));
                p.setOldPosAndRot();
            }
            case "look" -> {
                p.setYRot((float) d(a[2]));
                p.setXRot((float) d(a[3]));
                p.setOldPosAndRot();
            }
            case "motion" -> p.setDeltaMovement(new Vec3(d(a[2]), d(a[3]), d(a[4])));
            case "ground" -> p.setOnGround(on(a[2]));
            case "health" -> p.setHealth((float) d(a[2]));
            case "food" -> {
                p.getFoodData().setFoodLevel(Integer.parseInt(a[2]));
                if (a.length > 3) {
                    p.getFoodData().setSaturation((float) d(a[3]));
                }
            }
            case "hurt" -> p.hurtTime = Integer.parseInt(a[2]);
            case "fovmod" -> p.fovModifier = (float) d(a[2]);
            case "hold" -> {
                ItemStack stack = new ItemStack(Items.byId(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (a.length > 4 && a[4].equals("enchanted")) {
                    stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
                }
                p.getInventory().items.set(p.getInventory().selected, stack);
            }
            case "crouch" -> p.setCrouching(on(a[2]));
            case "fly" -> p.setFallFlying(on(a[2]));
            case "invisible" -> p.setInvisible(on(a[2]));
            case "armor" -> {
                // Armour slots in the game's order: feet, legs, chest, head.
                int slot = switch (a[2]) {
                    case "feet" -> 0;
                    case "legs" -> 1;
                    case "chest" -> 2;
                    case "head" -> 3;
                    default -> throw new IllegalArgumentException("armor head|chest|legs|feet");
                };
                ItemStack stack = new ItemStack(Items.byId(a[3]));
                if (a.length > 4) {
                    stack.setDamageValue(Integer.parseInt(a[4]));
                }
                p.getInventory().armor.set(slot, stack);
            }
            case "target" -> mc.hitResult = a[2].equals("none") ? null : new BlockHitResult(
                new Vec3(d(a[2]) + 0.5, d(a[3]) + 1, d(a[4]) + 0.5), Direction.UP,
                new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])), false);
            case "fluid" -> mc.gameRenderer.getMainCamera().setFluidInCamera(FogType.valueOf(a[2].toUpperCase(Locale.ROOT)));
            case "fire" -> p.onFire = on(a[2]);
            case "powder_snow" -> p.inPowderSnow = on(a[2]);
            case "in_block" -> p.inBlock = on(a[2]);
            case "ping" -> p.connection.getPlayerInfo(p.getUUID()).setLatency(Integer.parseInt(a[2]));
            case "use" -> {
                // Starts or stops using the main-hand item: a bow drawn, a trident raised.
                p.useItem = on(a[2]) ? p.getMainHandItem() : ItemStack.EMPTY;
                p.ticksUsingItem = 0;
            }
            case "charge" -> p.getMainHandItem().set(DataComponents.CHARGED_PROJECTILES,
                new ChargedProjectiles(List.of(new ItemStack(Items.byId(a[2])))));
            case "strength" -> p.setAttackStrengthScale((float) d(a[2]));
            case "mode" -> mc.gameMode.setLocalMode(GameType.valueOf(a[2].toUpperCase(Locale.ROOT)));
            case "effect" -> p.addEffect(new MobEffectInstance(effect(a[2]), (int) (d(a[3]) * 20),
                a.length > 4 ? Integer.parseInt(a[4]) : 0));
            default -> throw new IllegalArgumentException("unknown player setting");
        }
    }

    /** mob NAME health H|armor A: sets the living entity of that name. */
    private void mob(String[] a) {
        for (Entity e : mc.level.entities) {
            if (e instanceof LivingEntity le && e.getDisplayName().getString().equals(a[1])) {
                switch (a[2]) {
                    case "health" -> le.setHealth((float) d(a[3]));
                    case "armor" -> le.setArmorValue(Integer.parseInt(a[3]));
                    default -> throw new IllegalArgumentException("mob NAME health|armor VALUE");
                }
                return;
            }
        }
        throw new IllegalArgumentException("no mob " + a[1]);
    }

    /** An effect by its id ("speed") or its constant's name. */
    @SuppressWarnings("unchecked")
    private static Holder<MobEffect> effect(String name) {
        for (Field f : MobEffects.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != Holder.class) {
                continue;
            }
            try {
                Holder<MobEffect> h = (Holder<MobEffect>) f.get(null);
                if (f.getName().equalsIgnoreCase(name) || h.unwrapKey().get().location().getPath().equals(name)) {
                    return h;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no effect " + name);
    }

    /** What a window manager does on minimise and restore: the window's WM_STATE becomes iconic or normal. */
    private void iconify(boolean on) {
        long display = GLFWNativeX11.glfwGetX11Display();
        long window = GLFWNativeX11.glfwGetX11Window(mc.getWindow().getWindow());
        SharedLibrary x11 = X11.getLibrary();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            long atom = JNI.invokePPP(display, MemoryUtil.memAddress(stack.ASCII("WM_STATE")), 0,
                x11.getFunctionAddress("XInternAtom"));
            // IconicState 3, NormalState 1; with format 32 Xlib takes each item as a C long.
            LongBuffer state = stack.longs(on ? 3 : 1, 0);
            JNI.invokePPPPPPPPP(display, window, atom, atom, 32, X11.PropModeReplace, MemoryUtil.memAddress(state), 2,
                x11.getFunctionAddress("XChangeProperty"));
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static boolean on(String s) {
        return s.equals("on") || s.equals("true");
    }
}
