/*
 * Exercises the mod through posted Forge events only: the mod is built once with a temporary
 * config folder, and each test writes config values, builds a flat level (optionally with a cave),
 * posts a wake-up for a new player at BED, posts START and END server ticks, then checks the
 * player's block position and the level's placed map. The server, its player list and the config
 * values are shared by all tests and never cleared, so every test that depends on config first
 * sets all six options through settings. A player still at BED is how the tests detect that the
 * mod did nothing.
 */
package com.vellezo.sleepwalker;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SleepwalkerTest {
    /**
     * A new player stands at (0.5, 64, 0.5), which floors back to BED, so an unmoved player's
     * m_20183_ equals BED exactly.
     */
    static final BlockPos BED = new BlockPos(0, 64, 0);
    /**
     * Shared by every test; its player list keeps all players added by earlier tests.
     */
    static final MinecraftServer server = new MinecraftServer();
    @TempDir static Path config;

    @BeforeAll
    static void load() {
        // The only construction of the mod; every test shares this instance.
        new Sleepwalker(new FMLJavaModLoadingContext(Sleepwalker.MODID, config));
    }

    /** Ground up to y=63 with the given top block, and air from y=30 to y=33 where there is a cave. */
    static ServerLevel world(ResourceKey<Level> dimension, Block top, boolean cave) {
        return new ServerLevel(dimension, pos -> {
            int y = pos.m_123342_();
            // && binds tighter than ||, so the cave range applies only when cave is set; with cave
            // true, (5,31,5) is air, (5,63,5) is top and (5,29,5) is stone.
            return (y >= 64 || cave && y >= 30 && y <= 33 ? Blocks.f_50016_ : y == 63 ? top : Blocks.f_50069_).m_49966_();
        });
    }

    /**
     * ConfigValue.set changes only the loaded config and never saves, so the file on disk keeps
     * its defaults whatever order the tests run in.
     */
    static void settings(double chance, int min, int max, boolean outside, boolean underground, boolean mystery) {
        SleepwalkerConfig.triggerChance.set(chance);
        SleepwalkerConfig.minWanderDistance.set(min);
        SleepwalkerConfig.maxWanderDistance.set(max);
        SleepwalkerConfig.enableOutside.set(outside);
        SleepwalkerConfig.enableUnderground.set(underground);
        SleepwalkerConfig.enableMysteryBlocks.set(mystery);
    }

    /**
     * The player is added to the shared list before the event is posted, so it is online when the
     * ticks run; rules shows that a player missing from the list at the END tick is not moved.
     */
    static ServerPlayer wake(ServerLevel level, boolean updateLevel) {
        ServerPlayer player = new ServerPlayer("Alex", level, BED);
        server.m_6846_().players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player, updateLevel));
        return player;
    }

    static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
    }

    /**
     * A full tick is START then END; wakeUpRoll shows the move happens only on END.
     */
    static ServerPlayer wakeAndTick(ServerLevel level) {
        ServerPlayer player = wake(level, false);
        tick(TickEvent.Phase.START);
        tick(TickEvent.Phase.END);
        return player;
    }

    /**
     * Horizontal distance only, since the destination may be at another height: (0,64,0) to
     * (12,70,16) gives 20.
     */
    static double distance(BlockPos a, BlockPos b) {
        return Math.hypot(a.m_123341_() - b.m_123341_(), a.m_123343_() - b.m_123343_());
    }

    /**
     * m_8055_ checks the placed map before the terrain, so blocks the mod set count here too.
     */
    static void assertStandsSafely(ServerLevel level, BlockPos feet) {
        assertTrue(level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_());
        assertFalse(level.m_8055_(feet.m_7495_()).m_60795_());
    }

    @Test
    void loadingCreatesTheConfigWithDefaults() throws Exception {
        // settings never saves, so these defaults hold even when this test runs after the others.
        String file = Files.readString(config.resolve("sleepwalker-common.toml"));
        for (String line : List.of("triggerChance = 0.6", "minWanderDistance = 16", "maxWanderDistance = 48",
                "enableOutside = true", "enableUnderground = true", "enableMysteryBlocks = true")) {
            assertTrue(file.contains(line), line);
        }
        // Relative path, so the test must run with the project root as working directory.
        String mods = Files.readString(Path.of("src/main/resources/META-INF/mods.toml"));
        assertTrue(mods.contains("modId = \"" + Sleepwalker.MODID + "\""));
    }

    @Test
    void wakeUpRoll() {
        settings(1.0, 16, 48, true, false, false);
        ServerLevel level = world(Level.f_46428_, Blocks.f_50069_, false);
        ServerPlayer player = wake(level, false);
        tick(TickEvent.Phase.START);
        assertEquals(BED, player.m_20183_());
        tick(TickEvent.Phase.END);
        assertNotEquals(BED, player.m_20183_());

        // Two players that must stay in bed: one whose wake event has updateLevel true, and one in
        // a level whose dimension key is a fresh ResourceKey, which differs from Level.f_46428_
        // because keys compare by identity.
        ServerPlayer leftBed = wake(level, true);
        ServerPlayer elsewhere = wake(world(new ResourceKey<>(), Blocks.f_50069_, false), false);
        // A Player that is not a ServerPlayer and not in the player list; no assertion follows, so
        // it only has to pass without an exception.
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(new Player("Steve", level, BED) {}, false));
        tick(TickEvent.Phase.END);
        assertEquals(BED, leftBed.m_20183_());
        assertEquals(BED, elsewhere.m_20183_());

        // With chance 0 the roll must never trigger.
        settings(0.0, 16, 48, true, false, false);
        assertEquals(BED, wakeAndTick(level).m_20183_());
    }

    @Test
    void surface() {
        settings(1.0, 16, 48, true, false, false);
        ServerLevel level = world(Level.f_46428_, Blocks.f_50069_, true);
        ServerPlayer player = wakeAndTick(level);
        double dist = distance(BED, player.m_20183_());
        assertEquals(64, player.m_20183_().m_123342_());
        assertStandsSafely(level, player.m_20183_());
        // The 1.5 margin covers flooring to whole blocks, which can cut a horizontal distance by
        // less than √2 ≈ 1.41: 16 along the diagonal is (11.31, 11.31), which floors to (11, 11),
        // about 15.56 away.
        assertTrue(dist >= 16 - 1.5 && dist < 48, "distance " + dist);

        // With every column topped by f_49991_ (the message calls it lava), the player must end at
        // BED.
        assertEquals(BED, wakeAndTick(world(Level.f_46428_, Blocks.f_49991_, true)).m_20183_(), "lava everywhere");
    }

    @Test
    void underground() {
        settings(1.0, 16, 48, false, true, false);
        ServerLevel level = world(Level.f_46428_, Blocks.f_50069_, true);
        ServerPlayer player = wakeAndTick(level);
        // In this cave only feet at y=30 pass assertStandsSafely (stone at 29, air at 30 and 31)
        // unless the mod placed a block; the 10..55 range accepts that.
        assertTrue(player.m_20183_().m_123342_() >= 10 && player.m_20183_().m_123342_() <= 55, "in the cave");
        assertStandsSafely(level, player.m_20183_());

        // With no cave and enableOutside off, the test still expects a move to the surface at
        // y=64.
        BlockPos surface = wakeAndTick(world(Level.f_46428_, Blocks.f_50069_, false)).m_20183_();
        assertTrue(surface.m_123342_() == 64 && !surface.equals(BED), "no cave: surface");
    }

    @Test
    void mysteryRing() {
        settings(1.0, 16, 48, false, false, true);
        ServerLevel level = world(Level.f_46428_, Blocks.f_50069_, false);
        BlockPos center = wakeAndTick(level).m_20183_();
        List<Block> mystery = List.of(Blocks.f_50135_, Blocks.f_50080_, Blocks.f_50723_, Blocks.f_50652_, Blocks.f_152550_,
            Blocks.f_50079_, Blocks.f_50222_, Blocks.f_50224_, Blocks.f_49994_, Blocks.f_50730_);
        // A fresh world is built for this test, so placed holds only blocks set since then.
        assertFalse(level.placed.isEmpty());
        // The first placed block fixes the kind; every other one must be the same block, on y=64,
        // and between 1.4 and 3.6 blocks from where the player ended.
        Block kind = level.placed.values().iterator().next().m_60734_();
        assertTrue(mystery.contains(kind));
        level.placed.forEach((pos, state) -> {
            assertSame(kind, state.m_60734_());
            assertEquals(64, pos.m_123342_());
            assertTrue(distance(center, pos) >= 1.4 && distance(center, pos) <= 3.6, pos + " around " + center);
        });
    }

    @Test
    void rules() {
        // min equal to max pins the distance; the accepted band (18.5, 20] only allows for
        // flooring to whole blocks.
        settings(1.0, 20, 20, true, false, false);
        ServerLevel level = world(Level.f_46428_, Blocks.f_50069_, false);
        double dist = distance(BED, wakeAndTick(level).m_20183_());
        assertTrue(dist > 20 - 1.5 && dist <= 20, "distance " + dist);

        settings(1.0, 16, 48, false, false, false);
        // Outside, underground and mystery all off leaves no destination, so the player must stay.
        assertEquals(BED, wakeAndTick(level).m_20183_(), "all destinations off");

        settings(1.0, 16, 48, true, false, false);
        // Removed before the first END tick and re-added for a second one; staying at BED means
        // the pending wake must not be applied on the later tick either.
        ServerPlayer left = wake(level, false);
        server.m_6846_().players.remove(left);
        tick(TickEvent.Phase.END);
        server.m_6846_().players.add(left);
        tick(TickEvent.Phase.END);
        assertEquals(BED, left.m_20183_(), "left before the END tick");
    }
}
