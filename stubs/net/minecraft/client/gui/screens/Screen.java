package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's Screen: a title, a size, and its widgets. */
public class Screen {
    public final Component f_96539_;
    public final List<Button> renderables = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Host side: sizes the screen and builds its widgets anew, as the game does on opening it. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.font;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : renderables) {
            guiGraphics.drawn.add("button \"" + button.getMessage().text() + "\" at " + button.x + "," + button.y
                    + " size " + button.width + "x" + button.height);
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }
}
