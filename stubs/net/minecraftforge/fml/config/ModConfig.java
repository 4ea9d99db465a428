package net.minecraftforge.fml.config;

/** Stand-in for Forge's ModConfig: the kind of a config file. */
public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        CLIENT
    }
}
