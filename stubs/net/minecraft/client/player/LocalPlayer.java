package net.minecraft.client.player;

import net.minecraft.world.level.Level;

/** Stand-in for the game's LocalPlayer: the player of this client. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level) {
        super(level);
    }
}
