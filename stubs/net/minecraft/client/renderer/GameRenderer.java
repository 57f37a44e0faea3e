// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import launcher.Trace;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GameRenderer {

    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");

    /** FOV modifiers: the current one and the one of the previous tick. */
    private float fov = 1.0f;
    private float oldFov = 1.0f;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();
    private final OverlayTexture overlayTexture = new OverlayTexture();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

    public static ShaderInstance getPositionColorShader() {
        return POSITION_COLOR;
    }

    public static ShaderInstance getPositionTexShader() {
        return POSITION_TEX;
    }

    public static ShaderInstance getPositionTexColorShader() {
        return POSITION_TEX_COLOR;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public LightTexture lightTexture() {
        return lightTexture;
    }

    public OverlayTexture overlayTexture() {
        return overlayTexture;
    }

    public void tick() {
        tickFov();
        itemInHandRenderer.tick();
    }

    /** The modifier follows the player's FOV modifier (speed, sprinting) each tick. */
    private void tickFov() {
        oldFov = fov;
        LocalPlayer player = Minecraft.getInstance().player;
        // The modifier jumps straight to the player's value; Minecraft's moves halfway toward it
        // each tick and keeps it within 0.1 to 1.5.
        fov = player == null ? 1.0f : player.fovModifier;
    }

    /** Base FOV (the option when useFovSetting, else 70) times the modifier between ticks. */
    private double getFov(Camera camera, float partialTick, boolean useFovSetting) {
        double base = useFovSetting ? Minecraft.getInstance().options.fov().get() : 70.0;
        // Minecraft's also narrows the FOV in a fluid and while the player is dying; neither
        // happens here.
        return base * (oldFov + (fov - oldFov) * partialTick);
    }

    public Matrix4f getProjectionMatrix(double fov) {
        Window w = Minecraft.getInstance().getWindow();
        float aspect = w.getHeight() == 0 ? 1f : (float) w.getWidth() / w.getHeight();
        // The far plane is fixed at 1024 here; Minecraft's uses four times the render distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05f, 1024f);
    }

    /** The hurt shake: only noted, the view is not tilted. */
    private void bobHurt(PoseStack pose, float partialTick) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && player.hurtTime > 0) {
            Trace.note(String.format(Locale.ROOT, "hurt shake %.2f", player.hurtTime - partialTick));
        }
    }

    public void render(DeltaTracker delta, boolean renderLevel) {
        Minecraft mc = Minecraft.getInstance();
        if (renderLevel && mc.level != null) {
            renderLevel(delta);
        }
        mc.levelRenderer.doEntityOutline();
        // GUI pass: the in-game GUI over a world, then the open screen.
        GuiGraphics g = new GuiGraphics();
        if (mc.level != null) {
            mc.gui.render(g, delta);
        }
        if (mc.screen != null) {
            mc.screen.render(g, (int) mc.mouseHandler.guiX(), (int) mc.mouseHandler.guiY(),
                delta.getGameTimeDeltaPartialTick(false));
        }
        g.flush();
    }

    private void renderLevel(DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        float partialTick = delta.getGameTimeDeltaPartialTick(true);
        lightTexture.updateLightTexture(partialTick);
        CameraType cameraType = mc.options.getCameraType();
        boolean firstPerson = cameraType.isFirstPerson();
        mainCamera.setup(mc.level, mc.getCameraEntity() == null ? mc.player : mc.getCameraEntity(),
            !firstPerson, cameraType == CameraType.THIRD_PERSON_FRONT, partialTick);
        double fov = getFov(mainCamera, partialTick, true);
        Matrix4f projection = getProjectionMatrix(fov);
        Trace.note(String.format(Locale.ROOT, "fov %.2f projection %.4f %.4f", fov, projection.m00(), projection.m11()));
        Trace.note(String.format(Locale.ROOT, "player yaw %.2f pitch %.2f", mc.player.getYRot(), mc.player.getXRot()));
        PoseStack pose = new PoseStack();
        bobHurt(pose, partialTick);
        Matrix4f view = new Matrix4f(pose.last().pose())
            .rotate(mainCamera.rotation().conjugate(new Quaternionf()));
        mc.levelRenderer.renderLevel(delta, true, mainCamera, this, lightTexture, view, projection);
        if (firstPerson) {
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), new MultiBufferSource.BufferSource(),
                mc.player, LightTexture.FULL_BRIGHT);
            ScreenEffectRenderer.renderScreenEffect(mc, pose);
        }
    }
}
