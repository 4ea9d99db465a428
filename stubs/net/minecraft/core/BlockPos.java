package net.minecraft.core;

/** Stand-in for the game's BlockPos: the position of one block. */
public record BlockPos(int x, int y, int z) {
}
