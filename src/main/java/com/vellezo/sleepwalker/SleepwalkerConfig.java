/*
 * Declares the mod's common config as a Forge spec built in a static initializer: each define call
 * adds one bounded or boolean key to a shared builder, and SPEC is built from that builder after
 * all keys are added. The event handler reads the values through get() to decide whether a wake-up
 * triggers, how far the player moves and which destinations are enabled.
 */
package com.vellezo.sleepwalker;

import net.minecraftforge.common.ForgeConfigSpec;

public class SleepwalkerConfig {

    /**
     * Static so the static initializer can use it before SPEC is built.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    // --- Trigger settings ---

    /** 0.0 – 1.0 : chance that sleeping in a bed triggers a wander */
    public static final ForgeConfigSpec.DoubleValue triggerChance;

    // --- Wander distance (blocks away from the bed) ---

    public static final ForgeConfigSpec.IntValue minWanderDistance;
    /**
     * The allowed ranges overlap, so a min of 200 with a max of 48 passes validation.
     */
    public static final ForgeConfigSpec.IntValue maxWanderDistance;

    // --- Wake-up location flags ---

    public static final ForgeConfigSpec.BooleanValue enableOutside;
    public static final ForgeConfigSpec.BooleanValue enableUnderground;
    public static final ForgeConfigSpec.BooleanValue enableMysteryBlocks;

    static {
        BUILDER.comment("Sleepwalker - Configuration");

        triggerChance = BUILDER
            .comment("Chance (0.0 to 1.0) that sleeping triggers the effect.")
            .defineInRange("triggerChance", 0.60, 0.0, 1.0);

        minWanderDistance = BUILDER
            .comment("Minimum horizontal distance (blocks) from the bed the player can wake up.")
            .defineInRange("minWanderDistance", 16, 4, 256);

        maxWanderDistance = BUILDER
            .comment("Maximum horizontal distance (blocks) from the bed the player can wake up.")
            .defineInRange("maxWanderDistance", 48, 8, 512);

        enableOutside = BUILDER
            .comment("Player can wake up on the surface away from where they slept.")
            .define("enableOutside", true);

        enableUnderground = BUILDER
            .comment("Player can wake up in a cave underground.")
            .define("enableUnderground", true);

        enableMysteryBlocks = BUILDER
            .comment("Player wakes up surrounded by a ring of mysterious blocks they didn't place.")
            .define("enableMysteryBlocks", true);

        // Runs after every define so SPEC includes all six keys.
        SPEC = BUILDER.build();
    }
}
