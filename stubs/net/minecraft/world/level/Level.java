package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Stand-in for the game's Level: the solid blocks that the stand-in client places, and a record of
 * the sounds played and particles added, which the client prints and clears after each tick.
 */
public class Level {
    public final RandomSource f_46441_ = new RandomSource();
    public final Set<BlockPos> blocks = new HashSet<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    public void m_5594_(Player player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound + " volume " + volume + " pitch " + pitch);
    }

    public void m_7106_(String particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : blocks) {
            if (box.intersects(new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1))) {
                return false;
            }
        }
        return true;
    }
}
