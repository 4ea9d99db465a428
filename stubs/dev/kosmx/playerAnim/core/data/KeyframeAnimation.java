package dev.kosmx.playerAnim.core.data;

/** Stand-in for PlayerAnimator's KeyframeAnimation: an animation read from a file; it keeps its name. */
public class KeyframeAnimation {
    public final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }
}
