/*
 * Spawns client-side particle effects for a dash start, a dash trail and a jump. Each effect
 * starts from a base point offset from the player and places particles with fixed geometry plus
 * random spread. The dash effects shift their particles behind the player along the negated
 * dashX/dashZ vector.
 */
package com.welrolor.dashmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;

public final class DashVisuals {
    private DashVisuals() {
    }

    public static void startBurst(Minecraft mc, Player player, double dashX, double dashZ) {
        // The check covers player and f_91073_, which every spawn call goes through, but not mc
        // itself.
        if (mc.f_91073_ == null || player == null) {
            return;
        }

        // The base point sits 0.65 times the dash vector behind the player: for dashX=1 and
        // dashZ=0, it is 0.65 back along x.
        double px = player.m_20185_() - dashX * 0.65D;
        double py = player.m_20186_() + 0.08D;
        double pz = player.m_20189_() - dashZ * 0.65D;

        // Three rings with radii 0.35, 0.47 and 0.59, each of 18 points spaced 20 degrees apart,
        // for 54 particles with a slight upward drift.
        for (int ring = 0; ring < 3; ring++) {
            double radius = 0.35D + ring * 0.12D;
            int points = 18;
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2.0D * i) / points;
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                mc.f_91073_.m_7106_(ParticleTypes.f_123796_, px + x, py, pz + z, 0.0D, 0.01D, 0.0D);
            }
        }

        // With t running from 0 to 0.9, the streak reaches up to 0.72 times the dash vector
        // further back and up to 0.126 higher. Each step also adds a particle with a random
        // horizontal velocity in ±0.125 and an upward velocity of 0.06.
        for (int i = 0; i < 10; i++) {
            double t = i / 10.0D;
            mc.f_91073_.m_7106_(ParticleTypes.f_123810_, px - dashX * (0.8D * t), py + (t * 0.14D), pz - dashZ * (0.8D * t), 0.0D, 0.0D, 0.0D);
            mc.f_91073_.m_7106_(ParticleTypes.f_123759_, px, py, pz, (Math.random() - 0.5D) * 0.25D, 0.06D, (Math.random() - 0.5D) * 0.25D);
        }
    }

    public static void trail(Minecraft mc, Player player, double dashX, double dashZ) {
        if (mc.f_91073_ == null || player == null) {
            return;
        }

        // The trail starts 0.55 times the dash vector behind the player, a little closer than the
        // burst's 0.65.
        double backX = -dashX * 0.55D;
        double backZ = -dashZ * 0.55D;

        for (int i = 0; i < 4; i++) {
            // Four points with t from 0 to 0.75 stretch the trail up to a further 0.1875 back and
            // 0.045 up.
            double t = i / 4.0D;
            double x = player.m_20185_() + backX - dashX * (0.25D * t);
            double y = player.m_20186_() + 0.10D + t * 0.06D;
            double z = player.m_20189_() + backZ - dashZ * (0.25D * t);

            double r = Math.random();
            // The random draw picks the particle type: about half of the particles use the first
            // type and about a quarter each use the other two.
            if (r < 0.5D) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123796_, x, y, z, 0.0D, 0.01D, 0.0D);
            } else if (r < 0.75D) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123810_, x, y, z, 0.0D, 0.0D, 0.0D);
            } else {
                mc.f_91073_.m_7106_(ParticleTypes.f_123813_, x, y, z, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    public static void jumpBurst(Minecraft mc, Player player) {
        if (mc.f_91073_ == null || player == null) {
            return;
        }

        double px = player.m_20185_();
        double py = player.m_20186_() + 0.05D;
        double pz = player.m_20189_();

        // Eight pairs of particles: ox and oz are centred on zero by subtracting 0.5 before
        // scaling by 0.25. The second particle of each pair starts 0.02 lower and moves with half
        // the sideways and 0.3 of the upward velocity.
        for (int i = 0; i < 8; i++) {
            double ox = (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.25D;
            double oy = mc.f_91073_.f_46441_.m_188500_() * 0.12D;
            double oz = (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.25D;
            mc.f_91073_.m_7106_(ParticleTypes.f_123796_, px, py, pz, ox, oy, oz);
            mc.f_91073_.m_7106_(ParticleTypes.f_123759_, px, py - 0.02D, pz, ox * 0.5D, oy * 0.3D, oz * 0.5D);
        }
    }
}
