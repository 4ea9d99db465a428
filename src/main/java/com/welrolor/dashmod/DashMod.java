package com.welrolor.dashmod;

import com.welrolor.dashmod.client.DashConfigScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The class Forge constructs. The two event subscribers (KeyBindings, MovementHandler) are found by
 * the loader through their annotations.
 */
@Mod("dashmod")
public final class DashMod {
    public DashMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new DashConfigScreen(parent)));
    }
}
