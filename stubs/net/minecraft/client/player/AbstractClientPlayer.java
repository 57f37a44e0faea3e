// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
}
