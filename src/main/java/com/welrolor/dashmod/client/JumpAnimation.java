/*
 * Thin entry point that forwards to DashAnimationManager.playJump.
 */
package com.welrolor.dashmod.client;

public final class JumpAnimation {
    private JumpAnimation() {
    }

    public static void trigger() {
        DashAnimationManager.playJump();
    }
}
