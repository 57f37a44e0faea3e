/*
 * Returns a fixed target name, "neoforge", to any caller that asks which platform is running.
 */
package architectury_inject_overdosecompanion_common_5899f7059dd84f34bb2688af636e7e6a_145895d1321b6197db0f2fc477eb27645dc5883530ea6551d0c0375daff87845overdosecompanioncommon020devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
