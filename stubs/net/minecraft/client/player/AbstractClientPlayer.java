// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.player;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(
        ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null,
        PlayerSkin.Model.WIDE, true);

    /**
     * Always the default skin, unlike Minecraft, which takes it from the player info.
     */
    public PlayerSkin getSkin() {
        return DEFAULT_SKIN;
    }
}
