// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    public static final boolean ON_OSX = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");

    private static Minecraft instance;

    /**
     * Fixed to the working directory, while Minecraft takes its game directory from the launch
     * arguments.
     */
    public final File gameDirectory = new File(".");
    private final Window window;
    public final Options options = new Options();
    public final Font font;
    public final TextureManager textureManager;
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final Gui gui = new Gui();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final MobEffectTextureManager mobEffectTextures;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final ToastComponent toasts = new ToastComponent();
    private final Tutorial tutorial = new Tutorial();
    /**
     * A fixed name, while Minecraft builds its user from the launch session.
     */
    private final User user = new User("Player");
    private RenderTarget mainRenderTarget;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    public MultiPlayerGameMode gameMode;
    private Entity cameraEntity;
    private ServerData currentServer;
    private IntegratedServer singleplayerServer;
    private boolean windowActive = true;
    private boolean running = true;
    private int framerateLimit = 120;
    /** The frame-rate limit the window last kept to; 0 before the first frame. */
    private int appliedFramerateLimit;

    public Minecraft() {
        instance = this;
        window = new Window();
        font = new Font();
        textureManager = new TextureManager();
        gameRenderer = new GameRenderer();
        levelRenderer = new LevelRenderer();
        entityRenderDispatcher = new EntityRenderDispatcher();
        mobEffectTextures = new MobEffectTextureManager();
    }

    public static Minecraft getInstance() {
        // A client is built on first use, while Minecraft only returns the instance its
        // constructor set, which is null before then.
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public int getFramerateLimit() {
        return framerateLimit;
    }

    public void setFramerateLimit(int framerateLimit) {
        this.framerateLimit = framerateLimit;
    }

    /** One client tick (20 a second): the player moves by its motion, its effects run down, the world's clock runs. */
    public void tick() {
        if (player != null && level != null) {
            player.setOldPosAndRot();
            Vec3 m = player.getDeltaMovement();
            // The player is moved by its motion with no collision check, while in Minecraft the
            // player moves, with collisions, during its own tick.
            player.setPos(player.getX() + m.x, player.getY() + m.y, player.getZ() + m.z);
            if (player.hurtTime > 0) {
                player.hurtTime--;
            }
            player.tickEffects();
            if (player.isUsingItem()) {
                player.ticksUsingItem++;
            }
            level.tickTime();
        }
        gameRenderer.tick();
        particleEngine.tick();
        if (player != null && level != null) {
            pick();
            // Left clicks in the world: the arm swings, the entity under the crosshair is attacked.
            while (screen == null && options.keyAttack.consumeClick()) {
                if (hitResult instanceof EntityHitResult hit) {
                    gameMode.attack(player, hit.getEntity());
                }
                player.swing(InteractionHand.MAIN_HAND);
            }
            // Then the entities tick: a swing begun by a click is one tick on.
            tickEntities();
        }
    }

    /**
     * What the crosshair is on: along the player's look, the nearest pickable entity within 3 blocks
     * of the eyes, else the ground within 4.5, else a miss.
     */
    private void pick() {
        // The ray starts at the player, not the camera entity as in Minecraft, and the ranges are
        // the same in every game mode, while Minecraft gives a creative player a longer reach.
        float yaw = player.getYRot() * Mth.DEG_TO_RAD, pitch = player.getXRot() * Mth.DEG_TO_RAD;
        Vec3 look = new Vec3(-Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
        Vec3 eye = player.getEyePosition();
        hitResult = level.clip(new ClipContext(eye, eye.add(look.scale(4.5)), ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, player));
        double best = Math.min(3, eye.distanceTo(hitResult.getLocation()));
        Vec3 end = eye.add(look.scale(3));
        for (Entity e : level.getEntities(player, new AABB(eye, end).inflate(1), Entity::isPickable)) {
            Vec3 at = e.getBoundingBox().clip(eye, end).orElse(null);
            if (at != null && eye.distanceTo(at) <= best) {
                best = eye.distanceTo(at);
                hitResult = new EntityHitResult(e, at);
            }
        }
    }

    /** One frame: the game renderer draws the world, the GUI and the open screen. */
    public void runFrame() {
        gameRenderer.render(new DeltaTracker(1.0f), true);
        window.updateDisplay();
        // Frames are not held to the limit; the stand-in only notes a new one.
        int limit = getFramerateLimit();
        if (limit != appliedFramerateLimit) {
            appliedFramerateLimit = limit;
            Trace.note("framerate limit " + limit);
        }
    }

    private void tickEntities() {
        for (Entity e : level.entities) {
            e.tick();
        }
    }

    /** The window changed size: the main target follows, the open screen takes the new GUI size. */
    public void resizeDisplay() {
        getMainRenderTarget().resize(window.getWidth(), window.getHeight(), ON_OSX);
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public RenderTarget getMainRenderTarget() {
        if (mainRenderTarget == null) {
            mainRenderTarget = new TextureTarget(window.getWidth(), window.getHeight(), true, ON_OSX);
        }
        return mainRenderTarget;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public MobEffectTextureManager getMobEffectTextures() {
        return mobEffectTextures;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public Tutorial getTutorial() {
        return tutorial;
    }

    public User getUser() {
        return user;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public void setCurrentServer(ServerData currentServer) {
        this.currentServer = currentServer;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer singleplayerServer) {
        this.singleplayerServer = singleplayerServer;
    }

    public boolean isLocalServer() {
        return singleplayerServer != null;
    }

    public boolean isWindowActive() {
        return windowActive;
    }

    public void setWindowActive(boolean windowActive) {
        this.windowActive = windowActive;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
