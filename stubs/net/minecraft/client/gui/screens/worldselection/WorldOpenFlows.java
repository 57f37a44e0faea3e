// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

/** Creates a new singleplayer world and enters it: no world is generated, the level is flat ground. */
public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, WorldDimensions> dimensions, Screen parent) {
        // No save is written and no server runs; the level and player are built here and set
        // straight on the client.
        System.out.println("[stand-in] entering singleplayer world " + levelName);
        ServerLevel overworld = new ServerLevel();
        IntegratedServer server = new IntegratedServer(overworld);
        ClientLevel level = new ClientLevel();
        ClientPacketListener connection = new ClientPacketListener();
        LocalPlayer player = new LocalPlayer(connection);
        player.setPos(0.5, level.groundY, 0.5);
        player.setOldPosAndRot();
        player.setOnGround(true);
        connection.putPlayerInfo(player.getUUID(), new PlayerInfo(player.getSkin(), 0));
        level.addEntity(player);
        minecraft.setSingleplayerServer(server);
        minecraft.level = level;
        minecraft.player = player;
        minecraft.setCameraEntity(player);
        minecraft.gameMode = new MultiPlayerGameMode(settings.gameType());
        // The screen closes at once; Minecraft shows a loading screen while the world starts.
        minecraft.setScreen(null);
    }
}
