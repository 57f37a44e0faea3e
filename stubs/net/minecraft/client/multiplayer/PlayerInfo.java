// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.resources.PlayerSkin;

public class PlayerInfo {
    private final PlayerSkin skin;
    private int latency;

    public PlayerInfo(PlayerSkin skin, int latency) {
        this.skin = skin;
        this.latency = latency;
    }

    public PlayerSkin getSkin() {
        return skin;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
