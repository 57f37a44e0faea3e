// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfos.get(id);
    }

    public void putPlayerInfo(UUID id, PlayerInfo info) {
        playerInfos.put(id, info);
    }

    /** No server runs a command here: it is only logged. */
    public void sendCommand(String command) {
        System.out.println("[stand-in] command /" + command);
    }
}
