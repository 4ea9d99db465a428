package net.minecraft.client.gui;

/** Stand-in for the game's Font; the stand-in draws no glyphs. */
public class Font {
}
