/*
 * Drives player-animation layers for the local player. It lazily attaches three ModifierLayer
 * instances (dash, jump and ultra run) to the player's AnimationStack, loads keyframe animations
 * by name from the dashmod namespace, and plays or clears them. Dash and jump are timed: each play
 * call sets a counter to 8, and tick() clears the layer when the counter reaches zero, so tick
 * must run once per client tick for those animations to end. Ultra run stays active until
 * stopUltraRun. All state is static and bound to a single player; a different player or a missing
 * layer forces a fresh attach.
 */
package com.welrolor.dashmod.client;

import com.welrolor.dashmod.Config;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.lang.ref.WeakReference;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class DashAnimationManager {
    private static final ResourceLocation DASH_LAYER_ID = ResourceLocation.fromNamespaceAndPath("dashmod", "dash_layer");
    private static final ResourceLocation JUMP_LAYER_ID = ResourceLocation.fromNamespaceAndPath("dashmod", "jump_layer");
    private static final ResourceLocation ULTRA_RUN_LAYER_ID = ResourceLocation.fromNamespaceAndPath("dashmod", "ultra_run_layer");

    /**
     * A shared empty reference whose get() returns null, so the first attachIfNeeded call never
     * matches a real player and always attaches.
     */
    private static final WeakReference<AbstractClientPlayer> NO_PLAYER = new WeakReference<>(null);

    /**
     * Held weakly so that this static field does not keep a discarded player alive; once that
     * player is collected, get() returns null and the next call attaches again.
     */
    private static WeakReference<AbstractClientPlayer> attachedPlayer = NO_PLAYER;
    private static ModifierLayer<KeyframeAnimationPlayer> dashLayer;
    private static ModifierLayer<KeyframeAnimationPlayer> jumpLayer;
    private static ModifierLayer<KeyframeAnimationPlayer> ultraRunLayer;
    /**
     * Ticks left before tick() clears the dash layer; 0 means the layer is idle.
     */
    private static int dashAnimTicks;
    private static int jumpAnimTicks;
    /**
     * Set when the ultra-run animation starts, and cleared by stopUltraRun or by a reattach, which
     * builds empty layers.
     */
    private static boolean ultraRunPlaying;

    private DashAnimationManager() {
    }

    public static void tick(AbstractClientPlayer player) {
        if (player == null) {
            return;
        }

        // A first call or a new player creates fresh layers here and resets both counters and the
        // ultra-run flag.
        attachIfNeeded(player);

        // After a play call sets the counter to 8, the eighth tick brings it to 0 and clears the
        // layer; a second play before then restarts the count at 8.
        if (dashAnimTicks > 0) {
            dashAnimTicks--;
            if (dashAnimTicks == 0) {
                clearLayer(dashLayer);
            }
        }

        if (jumpAnimTicks > 0) {
            jumpAnimTicks--;
            if (jumpAnimTicks == 0) {
                clearLayer(jumpLayer);
            }
        }

        // The ultra-run layer is not timed here; it runs until stopUltraRun() clears it.
    }

    public static void playDash(DashDirection direction) {
        if (!Config.ENABLE_ANIMATIONS.get()) {
            return;
        }

        // A null direction falls back to FORWARD, so the animation played is "dash_forward".
        if (direction == null) {
            direction = DashDirection.FORWARD;
        }

        play(direction.animationName());
    }

    public static void playJump() {
        if (!Config.ENABLE_ANIMATIONS.get()) {
            return;
        }

        AbstractClientPlayer player = currentPlayer();
        if (player == null) {
            return;
        }

        attachIfNeeded(player);

        if (jumpLayer == null) {
            return;
        }

        KeyframeAnimation animation = loadAnimation("jump");
        if (animation == null) {
            System.out.println("[dashmod] Animation not found: jump");
            return;
        }

        jumpLayer.setAnimation(new KeyframeAnimationPlayer(animation));
        // The jump animation lasts 8 calls of tick(), the same as a dash.
        jumpAnimTicks = 8;
        System.out.println("Jump Animation");
    }

    public static void playUltraRun() {
        if (!Config.ENABLE_ANIMATIONS.get()) {
            return;
        }

        AbstractClientPlayer player = currentPlayer();
        if (player == null) {
            return;
        }

        attachIfNeeded(player);

        // The flag stops repeated calls from restarting the looping animation from its first
        // frame; only the first call after a stop sets it.
        if (ultraRunLayer == null || ultraRunPlaying) {
            return;
        }

        KeyframeAnimation animation = loadAnimation("super_run");
        if (animation == null) {
            System.out.println("[dashmod] Animation not found: super_run");
            return;
        }

        ultraRunLayer.setAnimation(new KeyframeAnimationPlayer(animation));
        ultraRunPlaying = true;
        System.out.println("Ultra Run Animation");
    }

    public static void stopUltraRun() {
        // No animation-toggle check here, so a running ultra-run animation can still be stopped
        // after Animations is switched off.
        AbstractClientPlayer player = currentPlayer();
        if (player == null) {
            return;
        }

        attachIfNeeded(player);

        if (ultraRunLayer != null && ultraRunPlaying) {
            clearLayer(ultraRunLayer);
            ultraRunPlaying = false;
        }
    }

    public static boolean isUltraRunPlaying() {
        return ultraRunPlaying;
    }

    /**
     * Plays the named animation on the dash layer, which tick() clears as it clears a dash. Does not
     * check the Animations toggle; its callers do.
     */
    public static void play(String name) {
        AbstractClientPlayer player = currentPlayer();
        if (player == null) {
            return;
        }

        attachIfNeeded(player);

        if (dashLayer == null) {
            return;
        }

        KeyframeAnimation animation = loadAnimation(name);
        if (animation == null) {
            System.out.println("[dashmod] Animation not found: " + name);
            return;
        }

        dashLayer.setAnimation(new KeyframeAnimationPlayer(animation));
        dashAnimTicks = 8;
        System.out.println("Dash Animation");
    }

    private static void attachIfNeeded(AbstractClientPlayer player) {
        // Reattaches when the weak reference is empty, when it points to another player, or when
        // any of the three layers is missing.
        if (attachedPlayer.get() == player && dashLayer != null && jumpLayer != null && ultraRunLayer != null) {
            return;
        }

        try {
            // If no stack is returned, the method exits and leaves the existing fields as they
            // were; the next call tries again.
            AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
            if (stack == null) {
                return;
            }

            dashLayer = new ModifierLayer<>();
            jumpLayer = new ModifierLayer<>();
            ultraRunLayer = new ModifierLayer<>();
            // The three layers share one stack with distinct priorities: 1000 for dash, 900 for
            // jump and 800 for ultra run.
            stack.addAnimLayer(1000, dashLayer);
            stack.addAnimLayer(900, jumpLayer);
            stack.addAnimLayer(800, ultraRunLayer);
            dashAnimTicks = 0;
            jumpAnimTicks = 0;
            ultraRunPlaying = false;
            attachedPlayer = new WeakReference<>(player);

            if (Config.DEBUG.get()) {
                System.out.println("[dashmod] Player animation layers attached");
            }
        } catch (Throwable throwable) {
            if (Config.DEBUG.get()) {
                throwable.printStackTrace();
            } else {
                System.out.println("[dashmod] Could not attach animation layer: " + throwable.getClass().getSimpleName());
            }
        }
    }

    private static void clearLayer(ModifierLayer<KeyframeAnimationPlayer> layer) {
        if (layer != null) {
            try {
                // Setting a null animation empties the layer; the exception is swallowed because
                // clearing is best effort.
                layer.setAnimation(null);
            } catch (Throwable ignored) {
            }
        }
    }

    private static KeyframeAnimation loadAnimation(String name) {
        try {
            // ResourceLocation paths must be lowercase, so the name is lowered with Locale.ROOT;
            // this avoids locale-specific case rules, so "DASH_FORWARD" becomes "dash_forward".
            ResourceLocation location = ResourceLocation.fromNamespaceAndPath("dashmod", name.toLowerCase(Locale.ROOT));
            KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(location);
            if (animation != null && Config.DEBUG.get()) {
                System.out.println("[dashmod] Loaded animation " + location);
            }
            return animation;
        } catch (Throwable throwable) {
            if (Config.DEBUG.get()) {
                throwable.printStackTrace();
            }
            // Returns null both when nothing is registered under the name and when building the
            // location throws; callers treat either case as "not found".
            return null;
        }
    }

    private static AbstractClientPlayer currentPlayer() {
        // May return null; every caller checks for null and returns early.
        return Minecraft.m_91087_().f_91074_;
    }
}
