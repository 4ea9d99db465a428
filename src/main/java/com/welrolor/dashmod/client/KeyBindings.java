/*
 * Declares the mod's single dash key mapping, bound to R by default, and registers it on the mod
 * event bus on the client side only.
 */
package com.welrolor.dashmod.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "dashmod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KeyBindings {
    /**
     * Public so that client code can poll the key; it only works after register() has added it
     * during key-mapping registration.
     */
    public static final KeyMapping DASH_KEY = new KeyMapping(
            "key.dashmod.dash",
            GLFW.GLFW_KEY_R,
            "key.categories.dashmod"
    );

    private KeyBindings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(DASH_KEY);
    }
}
