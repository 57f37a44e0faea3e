// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    /** FOV modifier of speed and sprinting, 1 for none; the script sets it. */
    public float fovModifier = 1.0f;

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }
}
