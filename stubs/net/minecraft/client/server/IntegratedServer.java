// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.server;

import net.minecraft.server.level.ServerLevel;

public class IntegratedServer {
    private final ServerLevel overworld;

    public IntegratedServer(ServerLevel overworld) {
        this.overworld = overworld;
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
