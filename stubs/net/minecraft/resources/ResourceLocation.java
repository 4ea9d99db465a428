package net.minecraft.resources;

/** Stand-in for the game's ResourceLocation: a namespaced id such as dashmod:jump. */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
