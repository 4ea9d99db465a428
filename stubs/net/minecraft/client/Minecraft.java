package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

/** Stand-in for the game's Minecraft: the one client, its options, world, player and open screen. */
public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font font = new Font();
    public Level f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens the screen in a 427×240 window, as the game does at 854×480 with a GUI scale of 2. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
