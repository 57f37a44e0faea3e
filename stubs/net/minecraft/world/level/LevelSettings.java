// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

/** What a new world is created with. */
public record LevelSettings(String levelName, GameType gameType, boolean hardcore, Difficulty difficulty,
                            boolean allowCommands, GameRules gameRules, WorldDataConfiguration dataConfiguration) {
}
