package net.minecraft.world.entity.player;

/** Stand-in for the game's Abilities: flying and creative (instabuild). */
public class Abilities {
    public boolean f_35935_;
    public boolean f_35937_;
}
