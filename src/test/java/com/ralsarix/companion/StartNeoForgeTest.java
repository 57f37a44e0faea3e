package com.ralsarix.companion;

import org.junit.jupiter.api.Test;

/** The NeoForge start: the class annotated @Mod("overdose") is constructed. */
class StartNeoForgeTest {

    @Test
    void startsThroughModAnnotation() throws Exception {
        // Same check as the Fabric start; only the loader differs.
        StartFabricTest.checkStart(Game.start("neoforge"));
    }
}
