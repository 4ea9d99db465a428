/*
 * Thin entry point that hands a dash direction to DashAnimationManager.playDash.
 */
package com.welrolor.dashmod.client;

public final class DashAnimation {
    private DashAnimation() {
    }

    public static void trigger(DashDirection direction) {
        DashAnimationManager.playDash(direction);
    }
}
