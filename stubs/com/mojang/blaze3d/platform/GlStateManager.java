// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.platform;

public final class GlStateManager {

    private GlStateManager() {
    }

    /**
     * Two of Minecraft's factors only.
     */
    public enum SourceFactor {
        ONE(1),
        SRC_ALPHA(0x0302);

        public final int value;

        SourceFactor(int value) {
            this.value = value;
        }
    }

    public enum DestFactor {
        ONE(1),
        ONE_MINUS_SRC_ALPHA(0x0303);

        public final int value;

        DestFactor(int value) {
            this.value = value;
        }
    }
}
