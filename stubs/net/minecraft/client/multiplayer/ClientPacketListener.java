// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();
    private final List<String> sentCommands = new ArrayList<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfos.get(id);
    }

    public void putPlayerInfo(UUID id, PlayerInfo info) {
        playerInfos.put(id, info);
    }

    /** No server runs a command here: it is only logged and kept. */
    public void sendCommand(String command) {
        System.out.println("[stand-in] command /" + command);
        sentCommands.add(command);
    }

    public List<String> sentCommands() {
        return sentCommands;
    }
}
