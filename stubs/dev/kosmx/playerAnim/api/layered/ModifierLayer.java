package dev.kosmx.playerAnim.api.layered;

/** Stand-in for PlayerAnimator's ModifierLayer: a layer that holds one animation, or none. */
public class ModifierLayer<T> {
    private T animation;

    public void setAnimation(T animation) {
        this.animation = animation;
    }

    public T getAnimation() {
        return animation;
    }
}
