// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType playerMode;

    public MultiPlayerGameMode(GameType playerMode) {
        this.playerMode = playerMode;
    }

    public GameType getPlayerMode() {
        return playerMode;
    }

    public void setLocalMode(GameType playerMode) {
        this.playerMode = playerMode;
    }

    /**
     * Does nothing here; Minecraft's sends an attack packet and attacks locally.
     */
    public void attack(Player player, Entity target) {
    }
}
