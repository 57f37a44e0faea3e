/*
 * A camera-category module whose static active() reports true only after it has been constructed
 * and is enabled.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Module;

/** Без тряски камеры при уроне. */
public final class NoHurtCam extends Module {
    public NoHurtCam() { super("no_hurt_cam", Category.CAMERA, false); INSTANCE = this; }
    public static boolean active() { return INSTANCE != null && INSTANCE.enabled(); }
    public static NoHurtCam INSTANCE;
}
