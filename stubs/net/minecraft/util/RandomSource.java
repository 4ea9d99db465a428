package net.minecraft.util;

import java.util.Random;

/** Stand-in for the game's RandomSource. */
public class RandomSource {
    private final Random random = new Random();

    public double m_188500_() {
        return random.nextDouble();
    }
}
