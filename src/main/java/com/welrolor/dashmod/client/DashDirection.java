/*
 * Picks the dash direction from four movement keys and links each direction to the name of its
 * dash animation.
 */
package com.welrolor.dashmod.client;

import net.minecraft.client.Minecraft;

public enum DashDirection {
    FORWARD("dash_forward"),
    LEFT("dash_left"),
    RIGHT("dash_right"),
    BACK("dash_back");

    private final String animationName;

    DashDirection(String animationName) {
        this.animationName = animationName;
    }

    public String animationName() {
        return animationName;
    }

    public static DashDirection fromInput(Minecraft mc) {
        // Without a client or key settings, the method falls back to FORWARD.
        if (mc == null || mc.f_91066_ == null) {
            return FORWARD;
        }

        boolean forward = mc.f_91066_.f_92085_.m_90857_();
        boolean back = mc.f_91066_.f_92087_.m_90857_();
        boolean left = mc.f_91066_.f_92086_.m_90857_();
        boolean right = mc.f_91066_.f_92088_.m_90857_();

        // Sideways input wins over forward and back, and opposite keys cancel out: left+back gives
        // LEFT, while left+right+back gives BACK.
        if (left && !right) {
            return LEFT;
        }

        if (right && !left) {
            return RIGHT;
        }

        if (back && !forward) {
            return BACK;
        }

        return FORWARD;
    }
}
