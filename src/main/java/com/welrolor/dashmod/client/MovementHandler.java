/*
 * Handles client-side movement abilities: a dash that pushes the player along the input direction,
 * limited mid-air jumps, and an ultra run that a quick double tap toggles on and off. onKey sends
 * jump presses to handleJumpPress. onClientTick runs once per tick and does these steps in order:
 * it advances animations, reads double taps, resets the air-jump counter, updates or stops the
 * ultra run, applies the remaining dash ticks, detects a new dash press, and finally sets the step
 * height. All state sits in private static fields, so it carries over from one call to the next
 * and is shared by both event handlers.
 */
package com.welrolor.dashmod.client;

import com.welrolor.dashmod.Config;
import com.welrolor.dashmod.mixin.EntityStepHeightAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class MovementHandler {

    /**
     * Counts the ticks of dash push still to apply. startDash sets it to 4 and each end-of-tick
     * pass uses one.
     */
    private static int dashTicks = 0;
    /**
     * dashX and dashZ hold the horizontal direction captured by startDash. It is a unit vector,
     * except when the look vector is almost vertical; then it is near zero.
     */
    private static double dashX = 0;
    private static double dashZ = 0;

    /**
     * Stores the dash key state from the previous tick, so that only the moment it goes from up to
     * down counts as a press.
     */
    private static boolean dashKeyWasDown = false;
    /**
     * Holds the wall-clock time of the last accepted dash. Rejected presses never update it, so
     * they do not extend the cooldown.
     */
    private static long lastDashAtMs = 0L;

    private static int airJumpCount = 0;

    private static boolean ultraRunActive = false;
    /**
     * Holds the time of a first tap that is waiting for its partner. The value 0 means no tap is
     * pending.
     */
    private static long lastSprintTapAtMs = 0L;

    /**
     * This step height is restored whenever the ultra run is off. tryUltraStepUp also uses it as a
     * threshold.
     */
    private static final float DEFAULT_STEP_HEIGHT = 0.6f;

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {

        // GLFW reports a held key as REPEAT actions, so holding the key never produces extra air
        // jumps.
        if (event.getAction() != GLFW.GLFW_PRESS) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) {
            return;
        }

        // Hop, normal zıplama yönetimi
        if (mc.f_91080_ == null && mc.f_91066_.f_92089_.m_90832_(event.getKey(), event.getScanCode())) {
            handleJumpPress(player, mc);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        // The tick work runs only in the END phase. Running it in both phases would use up dash
        // ticks and air jumps twice per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            return;
        }

        DashAnimationManager.tick(player);

        // Runs before the ultra-run update, so a run started here gets its first update in this
        // same tick.
        handleSprintDoubleTap(player, mc);

        // Yere değince hop hakkı sıfırlanır.
        if (player.m_20096_()) {
            airJumpCount = 0;
        }

        // A run that handleSprintDoubleTap started earlier in this tick is stopped here when the
        // option is off.
        if (!Config.ENABLE_ULTRA_RUN.get()) {

            if (ultraRunActive) {
                stopUltraRun();
            }

        } else {
            updateUltraRunState(player, mc);
        }

        if (dashTicks > 0) {

            // Every follow-up dash tick replaces the horizontal velocity and holds the vertical
            // velocity at 0.02. With DASH_DISTANCE_BLOCKS set to 5, that is 0.85 per tick.
            player.m_20334_(
                    dashX * dashPower(),
                    0.02D,
                    dashZ * dashPower()
            );

            player.f_19789_ = 0.0F;
            player.f_19864_ = true;

            if (Config.ENABLE_DASH_PARTICLES.get()) {
                DashVisuals.trail(mc, player, dashX, dashZ);
            }

            dashTicks--;
        }

        // Dash key
        boolean dashKeyDown = KeyBindings.DASH_KEY.m_90857_();

        // The press is checked after the dash-tick block, so in the starting tick only startDash
        // pushes. The 4 follow-up pushes come in the next 4 ticks.
        if (dashKeyDown && !dashKeyWasDown) {
            handleDashPress(player, mc);
        }

        // This is stored even when the press was rejected, so the key must be released before it
        // can trigger again.
        dashKeyWasDown = dashKeyDown;

        // Runs last every tick, so it overrides any step height set earlier. This is also how
        // stopUltraRun's missing reset is covered.
        setStepHeight(player, ultraRunActive ? Config.ULTRA_RUN_STEP_HEIGHT.get().floatValue() : DEFAULT_STEP_HEIGHT);
    }

    private static void handleSprintDoubleTap(LocalPlayer player, Minecraft mc) {

        // Each true result from m_90859_ counts as one tap. Two taps at most 300 ms apart toggle
        // the run. For example, taps at 1000 and 1250 toggle it, while taps at 1000 and 1400 leave
        // 1400 as the new pending tap.
        while (mc.f_91066_.f_92091_.m_90859_()) {

            long now = System.currentTimeMillis();

            if (lastSprintTapAtMs > 0 && now - lastSprintTapAtMs <= 300L) {

                if (!ultraRunActive) {

                    if (player.m_20142_()
                            && !player.m_150110_().f_35935_
                            && !player.m_21255_()) {

                        beginUltraRun(player, mc);
                    }

                } else {
                    stopUltraRun();
                }

                lastSprintTapAtMs = 0L;
                continue;
            }

            lastSprintTapAtMs = now;
        }
    }

    private static void handleDashPress(LocalPlayer player, Minecraft mc) {

        long now = System.currentTimeMillis();
        // A negative cooldown is clamped to 0. For example, with a cooldown of 500 and a last dash
        // at 10000, a press at 10400 is rejected.
        int cooldown = Math.max(0, Config.DASH_COOLDOWN_MILLIS.get());

        if (now - lastDashAtMs < cooldown) {
            return;
        }

        if (!Config.ENABLE_DASH.get()) {
            return;
        }

        if (!Config.ALLOW_DASH_WHILE_FALLING.get() && !player.m_20096_()) {
            return;
        }

        lastDashAtMs = now;
        startDash(player, mc);
    }

    private static void handleJumpPress(LocalPlayer player, Minecraft mc) {

        // Yerden normal space basısında hop hakkı sıfırlanır.
        // Yani basılı tutuncaya kadar sürekli hop almaz.
        if (player.m_20096_()) {
            airJumpCount = 0;
            return;
        }

        // Ultra run sırasında hop yapma
        if (ultraRunActive) {
            return;
        }

        if (Config.DISABLE_DOUBLE_JUMP_IN_CREATIVE.get() && player.m_150110_().f_35937_) {
            return;
        }

        int limit = Config.DOUBLE_JUMP_LIMIT.get();

        // Integer.MAX_VALUE means no limit. With a limit of 1, the first air press runs (0 < 1)
        // and the second does not (1 < 1 fails). A limit of 0 or less blocks all air jumps.
        if (limit == Integer.MAX_VALUE || airJumpCount < limit) {

            airJumpCount++;
            performAirJump(player, mc);
        }
    }

    private static void beginUltraRun(LocalPlayer player, Minecraft mc) {

        if (player.m_150110_().f_35935_ || player.m_21255_()) {
            return;
        }

        ultraRunActive = true;
        airJumpCount = 0;

        if (Config.ENABLE_ANIMATIONS.get()) {
            DashAnimationManager.playUltraRun();
        }

        Vec3 moveDir = getMoveDirection(player, mc);

        if (moveDir.m_82556_() > 0.0001D) {

            Vec3 v = player.m_20184_();
            double targetSpeed = ultraRunSpeedPerTick();

            // Closes 12% of the gap to the target velocity. For example, with a target of 1.0 and
            // a current x velocity of 0.2, the new value is 0.2 + 0.8 × 0.12 = 0.296. Y is left
            // unchanged.
            player.m_20334_(
                    v.f_82479_ + (moveDir.f_82479_ * targetSpeed - v.f_82479_) * 0.12D,
                    v.f_82480_,
                    v.f_82481_ + (moveDir.f_82481_ * targetSpeed - v.f_82481_) * 0.12D
            );
        }

        player.f_19789_ = 0.0F;
        player.f_19864_ = true;

        setStepHeight(player, Config.ULTRA_RUN_STEP_HEIGHT.get().floatValue());
    }

    private static void updateUltraRunState(LocalPlayer player, Minecraft mc) {

        if (!ultraRunActive) {
            setStepHeight(player, DEFAULT_STEP_HEIGHT);
            return;
        }

        if (player.m_150110_().f_35935_ || player.m_21255_()) {

            stopUltraRun();
            return;
        }

        if (!player.m_20142_()) {

            stopUltraRun();
            return;
        }

        // Sprint durumunu canlı tutuyoruz
        player.m_6858_(true);

        Vec3 moveDir = getMoveDirection(player, mc);

        // This only happens when the look vector has almost no horizontal part. The fallback
        // rebuilds that same vector, so velocity is left as it is and only the step height is set.
        if (moveDir.m_82556_() <= 0.0001D) {

            moveDir = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_);

            if (moveDir.m_82556_() <= 0.0001D) {

                setStepHeight(player, Config.ULTRA_RUN_STEP_HEIGHT.get().floatValue());
                return;
            }

            moveDir = moveDir.m_82541_();
        }

        Vec3 v = player.m_20184_();
        double targetSpeed = ultraRunSpeedPerTick();
        // After n ticks, 0.88^n of the gap remains, which is about 28% after 10 ticks.
        double accel = 0.12D;

        player.m_20334_(
                v.f_82479_ + (moveDir.f_82479_ * targetSpeed - v.f_82479_) * accel,
                v.f_82480_,
                v.f_82481_ + (moveDir.f_82481_ * targetSpeed - v.f_82481_) * accel
        );

        player.f_19789_ = 0.0F;
        player.f_19864_ = true;

        tryUltraStepUp(player);

        if (Config.ENABLE_ANIMATIONS.get() && !DashAnimationManager.isUltraRunPlaying()) {
            DashAnimationManager.playUltraRun();
        }

        setStepHeight(player, Config.ULTRA_RUN_STEP_HEIGHT.get().floatValue());
    }

    private static void performAirJump(LocalPlayer player, Minecraft mc) {

        Vec3 moveDir = getMoveDirection(player, mc);
        Vec3 v = player.m_20184_();

        // Hop dash yapmaz ama hangi butona basarsak basalım yöne göre hafif forward impulse verir
        double horizontalBoost = 0.12D * (Config.DASH_DISTANCE_BLOCKS.get() / 5.0D);

        if (moveDir.m_82556_() > 0.0001D) {

            player.m_20334_(
                    v.f_82479_ + moveDir.f_82479_ * horizontalBoost,
                    0.90D,
                    v.f_82481_ + moveDir.f_82481_ * horizontalBoost
            );

        } else {

            player.m_20334_(
                    v.f_82479_,
                    0.90D,
                    v.f_82481_
            );
        }

        player.f_19789_ = 0.0F;
        player.f_19864_ = true;

        if (Config.ENABLE_JUMP_SOUND.get()) {

            player.m_9236_().m_5594_(
                    player,
                    player.m_20183_(),
                    SoundEvents.f_11735_,
                    SoundSource.PLAYERS,
                    0.55F,
                    1.7F
            );
        }

        if (Config.ENABLE_JUMP_PARTICLES.get()) {
            DashVisuals.jumpBurst(mc, player);
        }

        if (Config.ENABLE_ANIMATIONS.get()) {
            JumpAnimation.trigger();
        }
    }

    /**
     * This does not reset the step height; the last line of onClientTick does.
     */
    private static void stopUltraRun() {

        ultraRunActive = false;
        DashAnimationManager.stopUltraRun();
    }

    private static void setStepHeight(LocalPlayer player, float value) {

        // If the player does not implement the mixin accessor, this does nothing.
        if (player instanceof EntityStepHeightAccessor accessor) {
            accessor.dashmod$setMaxUpStep(value);
        }
    }

    private static void tryUltraStepUp(LocalPlayer player) {

        // Runs only when both f_19862_ and m_20096_ are true and the configured step height is
        // above the default.
        if (!player.f_19862_ || !player.m_20096_()) {
            return;
        }

        if (Config.ULTRA_RUN_STEP_HEIGHT.get() <= DEFAULT_STEP_HEIGHT) {
            return;
        }

        AABB aboveBox = player.m_20191_().m_82386_(0.0D, 1.0D, 0.0D);

        // If m_45756_ accepts the box shifted one block up, the player is moved up one block and
        // vertical velocity is set to zero.
        if (player.m_9236_().m_45756_(player, aboveBox)) {

            player.m_6034_(player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_());
            player.m_20334_(
                    player.m_20184_().f_82479_,
                    0.0D,
                    player.m_20184_().f_82481_
            );

            player.f_19864_ = true;
        }
    }

    private static void startDash(LocalPlayer player, Minecraft mc) {

        Vec3 moveDir = getMoveDirection(player, mc);

        dashX = moveDir.f_82479_;
        dashZ = moveDir.f_82481_;
        dashTicks = 4;

        player.m_20334_(
                dashX * dashPower(),
                0.12D,
                dashZ * dashPower()
        );

        player.f_19789_ = 0.0F;
        player.f_19864_ = true;

        if (Config.ENABLE_DASH_SOUND.get()) {

            player.m_9236_().m_5594_(
                    player,
                    player.m_20183_(),
                    SoundEvents.f_12558_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.25F
            );
        }

        if (Config.ENABLE_DASH_PARTICLES.get()) {
            DashVisuals.startBurst(mc, player, dashX, dashZ);
        }

        if (Config.ENABLE_ANIMATIONS.get()) {
            DashAnimation.trigger(DashDirection.fromInput(mc));
        }
    }

    private static Vec3 getMoveDirection(LocalPlayer player, Minecraft mc) {

        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_);

        if (forward.m_82556_() < 0.0001D) {
            return forward;
        }

        forward = forward.m_82541_();

        // Rotates forward by a quarter turn. For example, forward (0,0,1) gives right (-1,0,0),
        // and pressing the f_92085_ and f_92088_ keys together gives (-0.707,0,0.707).
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
        Vec3 dash = Vec3.f_82478_;

        if (mc.f_91066_.f_92085_.m_90857_()) {
            dash = dash.m_82549_(forward);
        }

        if (mc.f_91066_.f_92087_.m_90857_()) {
            dash = dash.m_82549_(forward.m_82490_(-1.0D));
        }

        if (mc.f_91066_.f_92086_.m_90857_()) {
            dash = dash.m_82549_(right.m_82490_(-1.0D));
        }

        if (mc.f_91066_.f_92088_.m_90857_()) {
            dash = dash.m_82549_(right);
        }

        // When opposite keys cancel out, or no key is pressed, the result falls back to the
        // forward direction.
        if (dash.m_82556_() < 0.0001D) {
            return forward;
        }

        return dash.m_82541_();
    }

    private static double ultraRunSpeedPerTick() {
        // Converts the per-second setting into a per-tick value at 20 ticks per second. A setting
        // of 20 gives 1.0 per tick.
        return Config.ULTRA_RUN_SPEED_BPS.get() / 20.0D;
    }

    private static double dashPower() {
        // A setting of 5 gives 0.85 per tick.
        return 0.17D * Config.DASH_DISTANCE_BLOCKS.get();
    }
}
