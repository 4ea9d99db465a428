/*
 * Plays the "stamp" animation through DashAnimationManager, but does nothing while
 * ENABLE_ANIMATIONS is off.
 */
package com.welrolor.dashmod.client;

import com.welrolor.dashmod.Config;

public class StampAnimation {

    public static void trigger() {
        if (!Config.ENABLE_ANIMATIONS.get()) {
            return;
        }

        DashAnimationManager.play("stamp");
    }
}
