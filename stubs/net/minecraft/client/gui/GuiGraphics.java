package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's GuiGraphics: records what a screen draws, for the client to print. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        drawn.add("text \"" + text.text() + "\" centred at " + x + "," + y);
    }
}
