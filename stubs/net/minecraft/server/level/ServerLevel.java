// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/** The integrated server's copy of a level. */
public class ServerLevel extends Level {
    public ServerLevel() {
    }
}
