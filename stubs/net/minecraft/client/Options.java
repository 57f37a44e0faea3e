// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.HumanoidArm;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUp = key("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = key("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = key("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = key("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = key("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = toggleKey("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, () -> toggleCrouch().get());
    public final KeyMapping keySprint = toggleKey("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, () -> toggleSprint().get());
    // Mouse buttons: the stand-in sets these directly, so they carry no key code.
    public final KeyMapping keyAttack = key("key.attack", InputConstants.UNKNOWN.getValue(), "key.categories.gameplay");
    public final KeyMapping keyUse = key("key.use", InputConstants.UNKNOWN.getValue(), "key.categories.gameplay");
    public KeyMapping[] keyMappings = {keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint};

    public boolean hideGui;
    public boolean pauseOnLostFocus = true;
    public boolean smoothCamera;
    public String languageCode = "en_us";

    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);
    /** Multiplies the mouse motion that turns the player (the stand-in's plain scale). */
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(1.0);
    private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>(AttackIndicatorStatus.CROSSHAIR);
    private final OptionInstance<HumanoidArm> mainHand = new OptionInstance<>(HumanoidArm.RIGHT);
    private final OptionInstance<Boolean> toggleSprint = new OptionInstance<>(false);
    private final OptionInstance<Boolean> toggleCrouch = new OptionInstance<>(false);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping key(String name, int code, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, category);
    }

    /** A movement key that, while its toggle option is on, flips on each press and stays on release. */
    private static KeyMapping toggleKey(String name, int code, BooleanSupplier toggle) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, "key.categories.movement") {
            @Override
            public void setDown(boolean down) {
                if (!toggle.getAsBoolean()) {
                    super.setDown(down);
                } else if (down) {
                    super.setDown(!isDown());
                }
            }
        };
    }

    /** Binds keys from options.txt in the game directory: lines key_<mapping name>:<saved key>; unknown names are skipped. */
    public void load() {
        Path file = Minecraft.getInstance().gameDirectory.toPath().resolve("options.txt");
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                // Only the key.keyboard names that keyName produces are recognised, so a saved
                // mouse button binding is skipped, while Minecraft reads those too.
                Integer code = colon < 0 ? null : KeyMapping.codeOf(line.substring(colon + 1));
                if (code == null) {
                    continue;
                }
                String name = line.substring(0, colon);
                for (KeyMapping k : keyMappings) {
                    if (name.equals("key_" + k.getName())) {
                        k.setKey(code);
                    }
                }
            }
        } catch (IOException e) {
            // A read error is thrown here, while Minecraft logs the failure to load the options
            // and carries on.
            throw new UncheckedIOException(e);
        }
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Double> gamma() {
        return gamma;
    }

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<AttackIndicatorStatus> attackIndicator() {
        return attackIndicator;
    }

    public OptionInstance<HumanoidArm> mainHand() {
        return mainHand;
    }

    public OptionInstance<Boolean> toggleSprint() {
        return toggleSprint;
    }

    public OptionInstance<Boolean> toggleCrouch() {
        return toggleCrouch;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
