// Plain stand-in for NeoForge : holds only what the Overdose mod calls.
package net.neoforged.api.distmarker;

/**
 * Only CLIENT; NeoForge also has DEDICATED_SERVER.
 */
public enum Dist {
    CLIENT
}
