/*
 * Defines the mod's Forge config spec in four sections (dash, jump, ultraRun, advanced) and
 * exposes each entry as a static handle. The static block creates every handle in section order
 * and then builds SPEC from them. The client classes read values through get(), and
 * DashConfigScreen writes them through set() followed by SPEC.save(). Because push/pop nest keys,
 * an entry's full path is its section plus its name, such as dash.enableDash.
 */
package com.welrolor.dashmod;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {
    /**
     * Used only inside the static block: every push must be matched by a pop before build() is
     * called.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_DASH;
    public static final ForgeConfigSpec.IntValue DASH_DISTANCE_BLOCKS;
    /**
     * Dash cooldown in milliseconds.
     *
     * <p>Recommended values: {@code 50, 100, 200, 500, 1000, 6000}.
     */
    public static final ForgeConfigSpec.IntValue DASH_COOLDOWN_MILLIS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DASH_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DASH_SOUND;
    public static final ForgeConfigSpec.BooleanValue ENABLE_JUMP_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_JUMP_SOUND;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ANIMATIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ULTRA_RUN;
    public static final ForgeConfigSpec.DoubleValue ULTRA_RUN_SPEED_BPS;
    public static final ForgeConfigSpec.DoubleValue ULTRA_RUN_STEP_HEIGHT;
    public static final ForgeConfigSpec.IntValue DOUBLE_JUMP_LIMIT;
    public static final ForgeConfigSpec.BooleanValue DISABLE_DOUBLE_JUMP_IN_CREATIVE;
    public static final ForgeConfigSpec.BooleanValue ALLOW_DASH_WHILE_FALLING;
    public static final ForgeConfigSpec.BooleanValue DEBUG;

    public static final ForgeConfigSpec SPEC;

    static {
        // Everything defined until the next pop is stored under the "dash" section.
        BUILDER.push("dash");
        ENABLE_DASH = BUILDER.define("enableDash", true);
        // The spec accepts whole blocks from 1 to 20 and uses 5 when no value is set; the screen
        // cycles through a subset of this range.
        DASH_DISTANCE_BLOCKS = BUILDER
                .comment("Approximate dash distance in blocks (1-20).")
                .defineInRange("dashDistanceBlocks", 5, 1, 20);
        // The minimum is 0, not 1, and the screen's cycle list starts at 0.
        DASH_COOLDOWN_MILLIS = BUILDER
                .comment("Dash cooldown in milliseconds. Recommended: 50, 100, 200, 500, 1000, 6000.")
                .defineInRange("dashCooldownMillis", 100, 0, 6000);
        ENABLE_DASH_PARTICLES = BUILDER.define("enableDashParticles", true);
        ENABLE_DASH_SOUND = BUILDER.define("enableDashSound", true);
        // Although it sits in the dash section, DashAnimationManager checks this toggle before
        // starting the dash, jump and ultra-run animations.
        ENABLE_ANIMATIONS = BUILDER.define("enableAnimations", true);
        ALLOW_DASH_WHILE_FALLING = BUILDER.define("allowDashWhileFalling", true);
        BUILDER.pop();

        BUILDER.push("jump");
        ENABLE_JUMP_PARTICLES = BUILDER.define("enableJumpParticles", true);
        ENABLE_JUMP_SOUND = BUILDER.define("enableJumpSound", true);
        // The upper bound is Integer.MAX_VALUE, so that value passes validation; DashConfigScreen
        // shows it as "inf".
        DOUBLE_JUMP_LIMIT = BUILDER
                .comment("Number of air jumps allowed. Set to Integer.MAX_VALUE for infinite.")
                .defineInRange("doubleJumpLimit", 15, 1, Integer.MAX_VALUE);
        DISABLE_DOUBLE_JUMP_IN_CREATIVE = BUILDER.define("disableDoubleJumpInCreative", true);
        BUILDER.pop();

        BUILDER.push("ultraRun");
        ENABLE_ULTRA_RUN = BUILDER.define("enableUltraRun", true);
        // The spec allows 1 to 40, but the screen only cycles through 10 to 20, so a value outside
        // that list jumps back to 10 on the first press.
        ULTRA_RUN_SPEED_BPS = BUILDER
                .comment("Ultra run speed in blocks per second.")
                .defineInRange("ultraRunSpeedBps", 15.0D, 1.0D, 40.0D);
        // Allowed range 0.6 to 2.0; the screen's list covers 0.6 to 1.5.
        ULTRA_RUN_STEP_HEIGHT = BUILDER
                .comment("Step height while ultra run is active.")
                .defineInRange("ultraRunStepHeight", 1.0D, 0.6D, 2.0D);
        BUILDER.pop();

        BUILDER.push("advanced");
        // When on, DashAnimationManager logs loaded animations and layer attachment and prints
        // full stack traces instead of one-line messages.
        DEBUG = BUILDER.define("debug", false);
        BUILDER.pop();

        // Must come after every define call, because only the entries defined on BUILDER before
        // build() are part of SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Holds only static state, so it is never instantiated.
     */
    private Config() {
    }
}
