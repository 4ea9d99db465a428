package net.minecraft.core.particles;

/** Stand-in for the game's ParticleTypes: each type the mod spawns, named by its field. */
public final class ParticleTypes {
    public static final String f_123796_ = "f_123796_";
    public static final String f_123810_ = "f_123810_";
    public static final String f_123759_ = "f_123759_";
    public static final String f_123813_ = "f_123813_";

    private ParticleTypes() {
    }
}
