package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for PlayerAnimator's PlayerAnimationRegistry: reads
 * assets/&lt;namespace&gt;/player_animation/&lt;path&gt;.json from the class path.
 */
public final class PlayerAnimationRegistry {
    private PlayerAnimationRegistry() {
    }

    /** The animation, or null where there is none. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        // Reads the file on every call and keeps only its name field; the library instead loads
        // animations when resources reload and looks them up in a map.
        String file = "assets/" + id.namespace() + "/player_animation/" + id.path() + ".json";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new KeyframeAnimation(JsonParser.parseReader(reader).getAsJsonObject().get("name").getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
