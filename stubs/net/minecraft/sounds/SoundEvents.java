package net.minecraft.sounds;

/** Stand-in for the game's SoundEvents: each sound the mod plays, named by its field. */
public final class SoundEvents {
    public static final String f_11735_ = "f_11735_";
    public static final String f_12558_ = "f_12558_";

    private SoundEvents() {
    }
}
