/*
 * Holds a public fall-flying flag and one Abilities object per player.
 */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for the game's Player. */
public class Player extends Entity {
    public boolean fallFlying;
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_21255_() {
        return fallFlying;
    }
}
