// Plain stand-in for Fabric : holds only what the Overdose mod calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
