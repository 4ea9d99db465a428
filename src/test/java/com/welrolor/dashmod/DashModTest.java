/*
 * Runs the mod end to end inside StandInClient and checks what a player sees. Each test calls
 * start with config lines, which writes the config file into a fresh game directory, builds a new
 * client, ticks it five times and clears the motion and the printed output. The test then drives
 * keys, commands and ticks, and checks several things: the player's motion, sounds counted in the
 * printed text, the config file and the Config values, and the animation layers. The Config values
 * are read through static fields, so each start replaces what the last one loaded.
 */
package com.welrolor.dashmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrolor.dashmod.client.DashConfigScreen;
import com.welrolor.dashmod.client.StampAnimation;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.StandInClient;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Each test starts the mod in the stand-in client, in a game directory of its own. */
class DashModTest {
    /**
     * What layers() reports when nothing plays: three layers, highest priority first; the tests
     * show dash and stamp on 1000, jump on 900 and super_run on 800.
     */
    private static final List<String> NO_ANIMATIONS = List.of("1000 none", "900 none", "800 none");

    /**
     * JUnit gives each test its own empty directory, so config files never carry over between
     * tests; within one test, start overwrites the same file.
     */
    @TempDir
    Path gameDir;
    /**
     * Collects everything the client prints, for printedCount; start resets it after settling so
     * loading and settling output never counts.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Replaced on every start, so a test that calls start again drops the earlier client and its
     * state.
     */
    private StandInClient client;

    /** Starts the mod with these lines in its config file, then lets it settle on the ground. */
    private void start(String... configLines) throws Exception {
        // A fresh temporary directory has no config folder yet, and Files.write would fail without
        // it.
        Files.createDirectories(configFile().getParent());
        // With no lines this writes an empty file, which the first test shows the mod fills with
        // every section and default.
        Files.write(configFile(), List.of(configLines));
        // Autoflush is on so each printed line is in the buffer at once.
        client = new StandInClient(gameDir, new PrintStream(printed, true, StandardCharsets.UTF_8));
        client.tick(5);
        // Sets the motion to zero so assertMotion sees only what the mod adds after this point.
        client.player.m_20334_(0.0D, 0.0D, 0.0D);
        printed.reset();
    }

    private Path configFile() {
        return gameDir.resolve("config/dashmod-client.toml");
    }

    /**
     * R is held across one tick and then released; its single press is the one click the dash
     * needs.
     */
    private void dash() {
        client.key("r", true);
        client.tick(1);
        client.key("r", false);
    }

    /**
     * No tick runs between press and release, so anything the test sees comes from the key event
     * alone.
     */
    private void airJump() {
        client.key("space", true);
        client.key("space", false);
    }

    /** Sprint with W held, then a double tap of sprint; the sprint key ends up. */
    private void startUltraRun() {
        client.key("w", true);
        client.key("ctrl", true);
        client.tick(1);
        client.key("ctrl", false);
        client.key("ctrl", true);
        client.tick(1);
        client.key("ctrl", false);
    }

    /**
     * The limit of -1 keeps trailing empty pieces, so the piece count minus one equals the number
     * of matches even at the end of the text. For example, "a x a" split on "a" gives three
     * pieces, which counts as two. The text is a regular expression, so a dot in it matches any
     * character.
     */
    private int printedCount(String text) {
        return printed.toString(StandardCharsets.UTF_8).split(text, -1).length - 1;
    }

    private void assertMotion(double x, double y, double z) {
        // Each of the three components must be within 0.001 of the expected value.
        Vec3 motion = client.player.m_20184_();
        assertArrayEquals(new double[]{x, y, z}, new double[]{motion.f_82479_, motion.f_82480_, motion.f_82481_}, 1.0E-3D);
    }

    @Test
    void loadWritesTheClientConfigWithItsSectionsAndDefaults() throws Exception {
        start();
        String file = Files.readString(configFile());
        // The default distance of 5 and jump limit of 15 are the values the later tests rely on
        // whenever they call start with no lines.
        for (String line : List.of("[dash]", "dashDistanceBlocks = 5", "[jump]", "doubleJumpLimit = 15", "[ultraRun]",
                "ultraRunSpeedBps = 15.0", "[advanced]", "debug = false")) {
            assertTrue(file.contains(line), line);
        }
    }

    @Test
    void anEditedValueIsReadAtTheNextStartAndOneOutOfRangeTakesItsDefault() throws Exception {
        // A limit of 0 is out of range, so the test expects the default 15 both in Config and
        // rewritten into the file.
        start("[dash]", "dashDistanceBlocks = 8", "[jump]", "doubleJumpLimit = 0");
        assertEquals(8, Config.DASH_DISTANCE_BLOCKS.get());
        assertEquals(15, Config.DOUBLE_JUMP_LIMIT.get());
        assertTrue(Files.readString(configFile()).contains("doubleJumpLimit = 15"));
    }

    @Test
    void theDashKeyIsRegisteredAndNamed() throws Exception {
        start();
        // orElseThrow fails the test if no mapping with this name was registered.
        KeyMapping dashKey = client.minecraft.f_91066_.keyMappings.stream()
                .filter(mapping -> mapping.name.equals("key.dashmod.dash")).findFirst().orElseThrow();
        assertEquals(GLFW.GLFW_KEY_R, dashKey.key);
        assertEquals("key.categories.dashmod", dashKey.category);
        // The language file is read from the class path; if the resource were absent, the reader
        // would get null and the test would error.
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/dashmod/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(lang.has("key.dashmod.dash") && lang.has("key.categories.dashmod"));
    }

    @Test
    void aDashPushesAlongTheMoveDirectionNowAndOnTheNextFourTicks() throws Exception {
        // A cooldown of 0 keeps one dash from blocking the next within the same test.
        start("[dash]", "dashCooldownMillis = 0");
        client.key("w", true);
        dash();
        // Facing +z with W held, the dash sets 0.85 forward and 0.12 up at once.
        assertMotion(0.0D, 0.12D, 0.85D);
        assertEquals(1, printedCount("sound f_12558_"));
        // The motion is zeroed before each tick, so the reading after that tick is only the mod's
        // push: 0.02 up and 0.85 forward on ticks 1 to 4, and nothing on tick 5.
        for (int tick = 1; tick <= 5; tick++) {
            // The game's own physics would change the motion between ticks.
            client.player.m_20334_(0.0D, 0.0D, 0.0D);
            client.tick(1);
            assertMotion(0.0D, tick <= 4 ? 0.02D : 0.0D, tick <= 4 ? 0.85D : 0.0D);
        }
    }

    @Test
    void aDashNeedsAFreshPressTheCooldownTheSettingAndGroundWhenFallingIsOff() throws Exception {
        start("[dash]", "dashCooldownMillis = 0");
        // Holding R over three ticks still counts one press, so exactly one dash sound is
        // expected.
        client.key("r", true);
        client.tick(3);
        client.key("r", false);
        client.tick(1);
        assertEquals(1, printedCount("sound f_12558_"));

        // Each rule should block a dash while off the ground; the rule's last line doubles as the
        // assertion message.
        List<String[]> rules = List.of(new String[]{"[dash]", "dashCooldownMillis = 6000"},
                new String[]{"[dash]", "dashCooldownMillis = 0", "enableDash = false"},
                new String[]{"[dash]", "dashCooldownMillis = 0", "allowDashWhileFalling = false"});
        for (String[] rule : rules) {
            start(rule);
            client.command("ground off");
            dash();
            assertEquals(0, printedCount("sound f_12558_"), rule[rule.length - 1]);
        }
        // The client here is the last one from the loop, with allowDashWhileFalling off; landing
        // plus one tick lets a dash through again.
        client.command("ground on");
        client.tick(1);
        dash();
        assertEquals(1, printedCount("sound f_12558_"));
    }

    @Test
    void theDashDirectionFollowsTheKeysAgainstTheLook() throws Exception {
        start("[dash]", "dashCooldownMillis = 0");
        // Facing +z, the player's left is +x.
        assertDashWith(0.85D, 0.0D, "1000 dash_left", "a");
        // W with D goes diagonally toward -x and +z: 0.85 divided by the square root of 2 gives
        // about 0.601 on each axis.
        assertDashWith(-0.601D, 0.601D, "1000 dash_right", "w", "d");
        assertDashWith(0.0D, -0.85D, "1000 dash_back", "s");
        // With W and S both held, the test expects a plain forward dash.
        assertDashWith(0.0D, 0.85D, "1000 dash_forward", "w", "s");
        // After turning to 90 degrees and with no keys held, forward points along -x.
        client.command("look 90");
        assertDashWith(-0.85D, 0.0D, "1000 dash_forward");
    }

    /**
     * The keys are released before the tick, so the check reads the follow-up push (0.02 up) and
     * the layer at index 0 has priority 1000.
     */
    private void assertDashWith(double x, double z, String animation, String... keys) {
        for (String key : keys) {
            client.key(key, true);
        }
        dash();
        for (String key : keys) {
            client.key(key, false);
        }
        client.tick(1);
        assertMotion(x, 0.02D, z);
        assertEquals(animation, client.layers().get(0));
    }

    @Test
    void anAirJumpFromTheJumpKeyLiftsAndPushesAlongTheMoveDirection() throws Exception {
        // Doubling the distance from its default of 5 to 10 doubles the air jump's forward push
        // from 0.12 (seen below) to 0.24; the upward motion stays at 0.9.
        start("[dash]", "dashDistanceBlocks = 10");
        client.command("ground off");
        airJump();
        assertMotion(0.0D, 0.9D, 0.24D);
        assertEquals(1, printedCount("sound f_11735_"));
        assertEquals("900 jump", client.layers().get(1));

        start();
        client.command("ground off");
        // While the config screen is open, the jump key does nothing.
        client.openModsConfig();
        airJump();
        assertMotion(0.0D, 0.0D, 0.0D);

        start();
        client.command("ground off");
        // With jump rebound to R, space no longer air-jumps and R does. No tick runs, so only the
        // jump's motion is expected.
        client.minecraft.f_91066_.f_92089_.key = GLFW.GLFW_KEY_R;
        airJump();
        assertMotion(0.0D, 0.0D, 0.0D);
        client.key("r", true);
        client.key("r", false);
        assertMotion(0.0D, 0.9D, 0.12D);
    }

    @Test
    void airJumpsHaveALimitResetOnLandingAndNoneInCreativeOrDuringAnUltraRun() throws Exception {
        start("[jump]", "doubleJumpLimit = 2");
        // This press is made on the ground and adds nothing.
        airJump();
        client.command("ground off");
        airJump();
        airJump();
        airJump();
        // Two allowed air jumps each add 0.12 forward, giving 0.24; the third is refused by the
        // limit of 2.
        assertMotion(0.0D, 0.9D, 0.24D);
        client.command("ground on");
        client.tick(1);
        client.command("ground off");
        airJump();
        // One tick on the ground resets the count. Motion was not cleared, so one more jump gives
        // 0.24 + 0.12 = 0.36.
        assertMotion(0.0D, 0.9D, 0.36D);

        start();
        client.command("creative on");
        client.command("ground off");
        airJump();
        assertMotion(0.0D, 0.0D, 0.0D);

        start();
        startUltraRun();
        client.command("ground off");
        airJump();
        // Only the vertical part is checked, since the run itself drives the forward motion.
        assertEquals(0.0D, client.player.m_20184_().f_82480_);
    }

    @Test
    void aDoubleTapOfSprintStartsAnUltraRunThatEasesTowardItsSpeedAndClimbsWalls() throws Exception {
        start();
        startUltraRun();
        // During the run the step height is 1.0; after it ends, 0.6 returns.
        assertEquals(1.0F, client.player.maxUpStep);
        assertEquals("800 super_run", client.layers().get(2));
        double speed = client.player.m_20184_().f_82481_;
        client.tick(1);
        // Each tick closes 12% of the gap to 0.75, the default 15 blocks per second divided by 20
        // ticks. For example, from 0 the motion goes to 0.09.
        assertEquals(speed + (0.75D - speed) * 0.12D, client.player.m_20184_().f_82481_, 1.0E-9D);
        client.command("wall on");
        client.tick(1);
        // Against a wall, one tick lifts the player from 64 to 65.
        assertEquals(65.0D, client.player.y);
        // Releasing W makes the client clear sprinting on the next tick, which ends the run.
        client.key("w", false);
        client.tick(1);
        assertEquals(0.6F, client.player.maxUpStep);
        assertEquals(NO_ANIMATIONS, client.layers());
    }

    @Test
    void anotherDoubleTapFlyingGlidingOrTheSettingStopTheUltraRun() throws Exception {
        List<Runnable> stops = List.of(
                () -> {
                    client.command("tap ctrl");
                    client.command("tap ctrl");
                },
                () -> client.command("fly on"),
                () -> client.command("glide on"),
                () -> {
                    // Clicking Ultra Run on the config screen turns the setting off.
                    client.openModsConfig();
                    client.click("Ultra Run");
                });
        for (Runnable stop : stops) {
            start();
            startUltraRun();
            stop.run();
            // One tick lets the mod notice the stop and reset the step height and layers.
            client.tick(1);
            assertEquals(0.6F, client.player.maxUpStep);
            assertEquals(NO_ANIMATIONS, client.layers());
        }
    }

    @Test
    void theStepUpNeedsTheGroundAndRoomAbove() throws Exception {
        start();
        startUltraRun();
        // The first tick is off the ground, so no climb. The second has ground but a solid block
        // at 66 above, so no climb either, and y stays 64.
        client.command("wall on");
        client.command("ground off");
        client.tick(1);
        client.command("ground on");
        client.command("block 0 66 0");
        client.tick(1);
        assertEquals(64.0D, client.player.y);
    }

    @Test
    void theConfigButtonOpensTheScreenWhoseClicksSaveAtOnceAndDoneReturns() throws Exception {
        start();
        client.openModsConfig();
        assertInstanceOf(DashConfigScreen.class, client.minecraft.f_91080_);
        // The config screen is expected to build exactly 16 widgets.
        assertEquals(16, client.minecraft.f_91080_.renderables.size());
        // click returns the button's new label when the same screen stays open.
        assertEquals("button \"Dash: OFF\"", client.click("Dash:"));
        assertFalse(Config.ENABLE_DASH.get());
        // A single click writes the value to the file without pressing Done.
        assertTrue(Files.readString(configFile()).contains("enableDash = false"));
        // Done changes the open screen, so click reports the parent's title instead of a label.
        assertEquals("screen \"Mods\"", client.click("Done"));
    }

    @Test
    void cycleButtonsWrapRestartAtTheFirstOptionAndLabelTheirValues() throws Exception {
        // These values sit where the next click wraps or restarts. Distance 20 goes to 1, cooldown
        // 7 goes to 0 (the first option), the limit 50 goes to inf, and step 0.8 goes to 1 and
        // then 1.25.
        start("[dash]", "dashDistanceBlocks = 20", "dashCooldownMillis = 7", "[jump]", "doubleJumpLimit = 50",
                "[ultraRun]", "ultraRunStepHeight = 0.8");
        client.openModsConfig();
        // The opened screen's printed drawing shows the loaded step height once.
        assertEquals(1, printedCount("\"Ultra Step: 0.8\""));
        assertEquals("button \"Dash Distance: 1\"", client.click("Dash Distance"));
        assertEquals("button \"Dash Cooldown: 0\"", client.click("Dash Cooldown"));
        assertEquals("button \"Double Jumps: inf\"", client.click("Double Jumps"));
        // The label inf is stored as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, Config.DOUBLE_JUMP_LIMIT.get());
        assertEquals("button \"Ultra Step: 1\"", client.click("Ultra Step"));
        assertEquals("button \"Ultra Step: 1.25\"", client.click("Ultra Step"));
    }

    @Test
    void dashJumpAndStampLayersClearEightTicksAfterTheyStart() throws Exception {
        start("[dash]", "dashCooldownMillis = 0");
        assertEquals(NO_ANIMATIONS, client.layers());
        dash();
        client.command("ground off");
        airJump();
        // The jump layer, started between ticks, still shows after seven ticks and clears on the
        // eighth, together with the dash layer.
        client.tick(7);
        assertEquals(List.of("1000 dash_forward", "900 jump", "800 none"), client.layers());
        client.tick(1);
        assertEquals(NO_ANIMATIONS, client.layers());

        // A stamp triggered directly follows the same clearing on layer 1000.
        StampAnimation.trigger();
        client.tick(7);
        assertEquals("1000 stamp", client.layers().get(0));
        client.tick(1);
        assertEquals(NO_ANIMATIONS, client.layers());
    }

    @Test
    void withAnimationsOffNonePlaysAndAMissingOneIsReportedNotThrown() throws Exception {
        // With animations off, neither a dash nor a stamp sets any layer.
        start("[dash]", "enableAnimations = false", "dashCooldownMillis = 0");
        dash();
        StampAnimation.trigger();
        assertEquals(NO_ANIMATIONS, client.layers());

        start();
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // This hides stamp.json from lookups made through the context class loader.
        thread.setContextClassLoader(new ClassLoader(loader) {
            @Override
            public URL getResource(String name) {
                return name.endsWith("/stamp.json") ? null : super.getResource(name);
            }
        });
        // The missing-animation report goes to System.out, not to the client's stream, so
        // System.out is captured here.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            StampAnimation.trigger();
        } finally {
            System.setOut(stdout);
            thread.setContextClassLoader(loader);
        }
        assertEquals(NO_ANIMATIONS, client.layers());
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Animation not found: stamp"));
    }
}
