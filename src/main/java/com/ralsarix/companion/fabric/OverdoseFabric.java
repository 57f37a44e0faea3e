/*
 * Fabric client entry point that hands startup to the shared Companion initializer.
 */
package com.ralsarix.companion.fabric;

import com.ralsarix.companion.Companion;

import net.fabricmc.api.ClientModInitializer;

public final class OverdoseFabric implements ClientModInitializer {
   @Override
   public void onInitializeClient() {
      // Fabric loader runs this when client entrypoints start.
      Companion.init();
   }
}
