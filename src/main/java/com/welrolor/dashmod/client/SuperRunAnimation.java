/*
 * A static entry point that passes straight to DashAnimationManager.playUltraRun, with no config
 * check.
 */
package com.welrolor.dashmod.client;

public final class SuperRunAnimation {

    private SuperRunAnimation() {
    }

    public static void trigger() {
        DashAnimationManager.playUltraRun();
    }
}
