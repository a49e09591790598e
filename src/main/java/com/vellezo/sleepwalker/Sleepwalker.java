package com.vellezo.sleepwalker;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Sleepwalker.
 *
 * Every once in a while, when you sleep, you wander off in your sleep
 * and wake up somewhere you didn't expect.
 */
@Mod(Sleepwalker.MODID)
public class Sleepwalker {

    public static final String MODID = "sleepwalker";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * One SleepwalkerEvents instance takes both wake-up and tick events, so both handlers share
     * its pending-teleport queue.
     */
    public Sleepwalker(FMLJavaModLoadingContext context) {
        // Server-side event handler (gameplay)
        MinecraftForge.EVENT_BUS.register(new SleepwalkerEvents());

        // Config values are read through get() when each event fires, not copied here.
        context.registerConfig(ModConfig.Type.COMMON, SleepwalkerConfig.SPEC);

        LOGGER.info("Sleepwalker loaded. Sweet dreams.");
    }
}
