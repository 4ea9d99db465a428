/*
 * Builds a two-column settings screen in which each button edits one Config value directly. Toggle
 * buttons flip a boolean, and cycle buttons step through a fixed list of options. Every press sets
 * the value, refreshes that button's label and calls SPEC.save() at once, so no change depends on
 * pressing Done. Done saves again and hands back the parent screen given to the constructor.
 */
package com.welrolor.dashmod.client;

import com.welrolor.dashmod.Config;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class DashConfigScreen extends Screen {
    /**
     * The screen passed to the constructor; the Done button returns to it.
     */
    private final Screen parent;

    public DashConfigScreen(Screen parent) {
        super(Component.m_237113_("Dash Mod Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The left column runs from cx-110 to cx-5 and the right from cx+5 to cx+110, each 105
        // wide, so the two columns together span the same 220 pixels as the full-width Debug and
        // Done buttons.
        int cx = f_96543_ / 2;
        int left = cx - 110;
        int right = cx + 5;
        // Rows start at y=52 and advance by 20 with a height of 18, which leaves 2 pixels between
        // rows: seven paired rows end at 172, and Debug sits at 192.
        int y = 52;
        int h = 18;
        int gap = 20;

        m_142416_(toggleButton(left, y, 105, h, "Dash", Config.ENABLE_DASH));
        m_142416_(toggleButton(right, y, 105, h, "Ultra Run", Config.ENABLE_ULTRA_RUN));
        y += gap;

        m_142416_(toggleButton(left, y, 105, h, "Animations", Config.ENABLE_ANIMATIONS));
        m_142416_(toggleButton(right, y, 105, h, "Dash Sound", Config.ENABLE_DASH_SOUND));
        y += gap;

        m_142416_(toggleButton(left, y, 105, h, "Dash Particles", Config.ENABLE_DASH_PARTICLES));
        m_142416_(toggleButton(right, y, 105, h, "Jump Sound", Config.ENABLE_JUMP_SOUND));
        y += gap;

        m_142416_(toggleButton(left, y, 105, h, "Jump Particles", Config.ENABLE_JUMP_PARTICLES));
        m_142416_(toggleButton(right, y, 105, h, "Dash Falling", Config.ALLOW_DASH_WHILE_FALLING));
        y += gap;

        // The option lists are subsets of the spec ranges; a stored value that is not in the list,
        // such as a distance of 7, resets to the list's first entry on the next press.
        m_142416_(cycleIntButton(left, y, 105, h, "Dash Distance", Config.DASH_DISTANCE_BLOCKS, new int[]{1, 2, 3, 4, 5, 6, 8, 10, 12, 15, 20}));
        m_142416_(cycleIntButton(right, y, 105, h, "Dash Cooldown", Config.DASH_COOLDOWN_MILLIS, new int[]{0, 50, 100, 200, 500, 1000, 6000}));
        y += gap;

        m_142416_(cycleIntButton(left, y, 105, h, "Double Jumps", Config.DOUBLE_JUMP_LIMIT, new int[]{1, 2, 5, 10, 15, 20, 50, Integer.MAX_VALUE}));
        m_142416_(toggleButton(right, y, 105, h, "No Jump Creative", Config.DISABLE_DOUBLE_JUMP_IN_CREATIVE));
        y += gap;

        m_142416_(cycleDoubleButton(left, y, 105, h, "Ultra Speed", Config.ULTRA_RUN_SPEED_BPS, new double[]{10.0D, 12.0D, 15.0D, 18.0D, 20.0D}));
        m_142416_(cycleDoubleButton(right, y, 105, h, "Ultra Step", Config.ULTRA_RUN_STEP_HEIGHT, new double[]{0.6D, 0.8D, 1.0D, 1.25D, 1.5D}));
        y += gap;

        m_142416_(toggleButton(cx - 110, y, 220, h, "Debug", Config.DEBUG));

        // Placed 6 pixels above the bottom edge, using f_96544_ minus the height minus 6.
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            Config.SPEC.save();
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252987_(cx - 110, f_96544_ - h - 6, 220, h).m_253136_());
    }

    private static Button toggleButton(int x, int y, int width, int height, String name, ForgeConfigSpec.BooleanValue value) {
        // The label is taken from the value when the button is built and is rebuilt after each
        // flip, so it always reflects the value just stored.
        return Button.m_253074_(Component.m_237113_(name + ": " + (value.get() ? "ON" : "OFF")), button -> {
            value.set(!value.get());
            button.m_93666_(Component.m_237113_(name + ": " + (value.get() ? "ON" : "OFF")));
            Config.SPEC.save();
        }).m_252987_(x, y, width, height).m_253136_();
    }

    private static Button cycleIntButton(int x, int y, int width, int height, String name, ForgeConfigSpec.IntValue value, int[] options) {
        return Button.m_253074_(Component.m_237113_(name + ": " + intLabel(value.get())), button -> {
            // The next value is worked out from the live config value, not the label, so an
            // outside change is picked up on the next press.
            int next = nextInt(value.get(), options);
            value.set(next);
            button.m_93666_(Component.m_237113_(name + ": " + intLabel(next)));
            Config.SPEC.save();
        }).m_252987_(x, y, width, height).m_253136_();
    }

    private static Button cycleDoubleButton(int x, int y, int width, int height, String name, ForgeConfigSpec.DoubleValue value, double[] options) {
        return Button.m_253074_(Component.m_237113_(name + ": " + trim(value.get())), button -> {
            double next = nextDouble(value.get(), options);
            value.set(next);
            button.m_93666_(Component.m_237113_(name + ": " + trim(next)));
            Config.SPEC.save();
        }).m_252987_(x, y, width, height).m_253136_();
    }

    /**
     * Finds current in the list and returns the following entry, wrapping at the end: a cooldown
     * of 6000 goes to 0, and Integer.MAX_VALUE jumps go back to 1. If current is not in the list,
     * the first option is returned.
     */
    private static int nextInt(int current, int[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == current) {
                return options[(i + 1) % options.length];
            }
        }

        return options[0];
    }

    private static String intLabel(int value) {
        // Integer.MAX_VALUE is the largest jump limit the spec allows, and it is shown as "inf".
        return value == Integer.MAX_VALUE ? "inf" : Integer.toString(value);
    }

    private static double nextDouble(double current, double[] options) {
        for (int i = 0; i < options.length; i++) {
            // Compares with a 0.0001 tolerance rather than ==, so values read from the file, such
            // as 1.25, still match their list entries.
            if (Math.abs(options[i] - current) < 0.0001D) {
                return options[(i + 1) % options.length];
            }
        }

        return options[0];
    }

    private static String trim(double value) {
        // Values within 0.0001 of a whole number are shown without decimals, so 15.0 is shown as
        // "15".
        if (Math.abs(value - Math.round(value)) < 0.0001D) {
            return Integer.toString((int) Math.round(value));
        }

        // Locale.ROOT guarantees a dot as the decimal separator, which the trimming loop looks
        // for: 0.6 formats as "0.60" and is trimmed to "0.6", while 1.25 stays unchanged.
        String text = String.format(Locale.ROOT, "%.2f", value);
        while (text.contains(".") && (text.endsWith("0") || text.endsWith("."))) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // Draws two lines of text centred on the same midpoint, at y=20 in white and at y=34 in
        // grey, before handing off to the superclass.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Config button now opens from Mods."), this.f_96543_ / 2, 34, 0xA0A0A0);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
