/*
 * Client-only NeoForge entry point; its constructor passes startup to Companion.init().
 */
package com.ralsarix.companion.neoforge;

import com.ralsarix.companion.Companion;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/** Точка входа NeoForge (только клиент). */
@Mod(value = "overdose", dist = Dist.CLIENT)
public final class OverdoseNeoForge {

    public OverdoseNeoForge() {
        Companion.init();
    }
}
