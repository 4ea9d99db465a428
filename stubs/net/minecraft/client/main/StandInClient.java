package net.minecraft.client.main;

import com.welrolor.dashmod.mixin.EntityStepHeightAccessor;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game client and Forge's loader: loads the mod as Forge does, then drives a world
 * with one player from commands, one a line on standard input, printing what each changed.
 */
public class StandInClient {
    private static final Map<String, Integer> KEYS = Map.of("w", GLFW.GLFW_KEY_W, "a", GLFW.GLFW_KEY_A,
            "s", GLFW.GLFW_KEY_S, "d", GLFW.GLFW_KEY_D, "space", GLFW.GLFW_KEY_SPACE,
            "ctrl", GLFW.GLFW_KEY_LEFT_CONTROL, "r", GLFW.GLFW_KEY_R);

    public final Minecraft minecraft = new Minecraft();
    private final EventBus modBus = new EventBus();
    private final EventBus gameBus = new EventBus();
    public final LocalPlayer player;
    private final PrintStream out;
    private List<String> shownLayers = List.of();
    private int ticks;

    /** Loads the mod with gameDir as the game directory, then makes the world and the player. */
    public StandInClient(Path gameDir, PrintStream out) throws Exception {
        this.out = out;
        loadMod(gameDir);
        minecraft.f_91073_ = new Level();
        player = new MixedInPlayer(minecraft.f_91073_);
        player.m_6034_(0.0D, 64.0D, 0.0D);
        // Ground contact is a plain flag, set here and by the ground command, where the game works
        // it out from collisions every tick.
        player.onGround = true;
        minecraft.f_91074_ = player;
    }

    public static void main(String[] args) throws Exception {
        StandInClient client = new StandInClient(Path.of(""), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            client.command(line.strip());
        }
    }

    /**
     * Reads the mod id from META-INF/mods.toml, constructs the @Mod class with that id, registers
     * each @Mod.EventBusSubscriber class on its bus and posts RegisterKeyMappingsEvent on the mod bus.
     */
    private void loadMod(Path gameDir) throws Exception {
        ClassLoader loader = StandInClient.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        String toml;
        try (InputStream in = modsToml.openStream()) {
            toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modIdLine = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!modIdLine.find()) {
            throw new IllegalStateException("META-INF/mods.toml names no modId");
        }
        String modId = modIdLine.group(1);

        URI uri = modsToml.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path root = Path.of(uri).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = type;
                }
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    subscribers.add(type);
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class: the mod cannot start");
        }

        ModLoadingContext.get().modId = modId;
        ModLoadingContext.get().gameDir = gameDir;
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> type : subscribers) {
            boolean modBusSubscriber = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSubscriber ? modBus : gameBus).register(type);
        }
        modBus.post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        out.println("loaded " + modId + " (" + modClass.getName() + ")");
    }

    /** One command line; a line it doesn't know is reported and skipped. */
    public void command(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "key" -> key(words[1], words[2].equals("down"));
                case "tap" -> {
                    key(words[1], true);
                    key(words[1], false);
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "ground" -> player.onGround = setting(words);
                case "fly" -> player.m_150110_().f_35935_ = setting(words);
                case "creative" -> player.m_150110_().f_35937_ = setting(words);
                case "glide" -> player.fallFlying = setting(words);
                case "wall" -> player.f_19862_ = setting(words);
                case "look" -> {
                    player.yRot = Float.parseFloat(words[1]);
                    out.println("look " + player.yRot + " degrees");
                }
                case "block" -> {
                    BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                    minecraft.f_91073_.blocks.add(pos);
                    out.println("solid block at " + pos.x() + " " + pos.y() + " " + pos.z());
                }
                case "mods" -> {
                    if (!words[1].equals("config")) {
                        throw new IllegalArgumentException(words[1]);
                    }
                    openModsConfig();
                }
                case "click" -> click(line.substring("click".length()).strip());
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            out.println("unknown command, skipped: " + line);
        }
    }

    private boolean setting(String[] words) {
        if (!words[1].equals("on") && !words[1].equals("off")) {
            throw new IllegalArgumentException(words[1]);
        }
        out.println(words[0] + " " + words[1]);
        return words[1].equals("on");
    }

    /** The key's mappings go down (a press counts one click) or up, then InputEvent.Key is posted. */
    public void key(String name, boolean down) {
        Integer code = KEYS.get(name);
        if (code == null) {
            throw new IllegalArgumentException(name);
        }
        for (KeyMapping mapping : minecraft.f_91066_.keyMappings) {
            if (mapping.key == code) {
                mapping.setDown(down);
            }
        }
        // The scancode is always 0 here, where the game passes the key's real scancode.
        gameBus.post(new InputEvent.Key(code, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE));
        report("key " + name + (down ? " down" : " up"));
    }

    /** Client ticks: START, the game's own sprint rule, then END. */
    public void tick(int count) {
        Options options = minecraft.f_91066_;
        for (int i = 0; i < count; i++) {
            gameBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            // Nothing moves, slows or pulls the player down between the two phases here, and this
            // rule checks only the forward and sprint keys. The game runs its world and player
            // physics at this point, so motion the mod sets here lasts from tick to tick.
            if (!options.f_92085_.m_90857_()) {
                player.m_6858_(false);
            } else if (options.f_92091_.m_90857_()) {
                player.m_6858_(true);
            }
            gameBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            report("tick " + ++ticks);
        }
    }

    private void report(String what) {
        Vec3 motion = player.m_20184_();
        out.printf(Locale.ROOT, "%s: pos %.2f %.2f %.2f, motion %.3f %.3f %.3f, step %.2f, sprinting %b, on ground %b%n",
                what, player.x, player.y, player.z, motion.f_82479_, motion.f_82480_, motion.f_82481_,
                player.maxUpStep, player.m_20142_(), player.onGround);
        Level level = minecraft.f_91073_;
        level.sounds.forEach(sound -> out.println("  sound " + sound));
        Map<String, Integer> particles = new TreeMap<>();
        level.particles.forEach(particle -> particles.merge(particle, 1, Integer::sum));
        if (!particles.isEmpty()) {
            out.println("  particles " + particles);
        }
        level.sounds.clear();
        level.particles.clear();
        List<String> layers = layers();
        if (!layers.equals(shownLayers)) {
            out.println("  animation layers " + layers);
            shownLayers = layers;
        }
    }

    /** The player's animation layers, the highest priority first, each with what it plays. */
    public List<String> layers() {
        List<String> layers = new ArrayList<>();
        PlayerAnimationAccess.getPlayerAnimLayer(player).layers.forEach((priority, layer) -> layers.add(priority + " "
                + (layer.getAnimation() instanceof KeyframeAnimationPlayer animation ? animation.getData().name : "none")));
        return layers;
    }

    /** Presses the mod's config button over a stand-in Mods list, as Forge's Mods list does. */
    public void openModsConfig() {
        Screen modsList = new Screen(Component.m_237113_("Mods")) {
        };
        minecraft.m_91152_(modsList);
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class);
        if (factory == null) {
            out.println("the mod has no config button");
            return;
        }
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, modsList));
        GuiGraphics graphics = new GuiGraphics();
        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        out.println("screen \"" + minecraft.f_91080_.f_96539_.text() + "\"");
        graphics.drawn.forEach(line -> out.println("  " + line));
    }

    /** Presses the open screen's button whose label starts with text; returns what it printed. */
    public String click(String text) {
        Screen screen = minecraft.f_91080_;
        Button button = screen == null ? null : screen.renderables.stream()
                .filter(candidate -> candidate.getMessage().text().startsWith(text)).findFirst().orElse(null);
        String result;
        if (button == null) {
            result = "no button \"" + text + "\"";
        } else {
            button.onPress();
            result = minecraft.f_91080_ == screen ? "button \"" + button.getMessage().text() + "\""
                    : "screen \"" + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.f_96539_.text()) + "\"";
        }
        out.println(result);
        return result;
    }

    /** The player as Mixin leaves it in the game: with the mod's accessor on its class. */
    private static final class MixedInPlayer extends LocalPlayer implements EntityStepHeightAccessor {
        private MixedInPlayer(Level level) {
            super(level);
        }
    }
}
