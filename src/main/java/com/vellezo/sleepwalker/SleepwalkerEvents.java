package com.vellezo.sleepwalker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SleepwalkerEvents {

    /**
     * This instance field is shared by all wake-ups and all ticks.
     */
    private final Random random = new Random();

    // Players who woke up and should be teleported at the END of the server tick.
    private final List<UUID> pendingTeleports = new ArrayList<>();

    // ==========================================
    // Wake-up event — just flag the player
    // ==========================================

    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // Only wake-ups where the entity is a ServerPlayer, updateLevel() is false (the server woke
        // the sleepers at morning) and m_46472_() matches Level.f_46428_ reach the chance roll.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.updateLevel()) return;

        if (player.m_9236_().m_46472_() != Level.f_46428_) return;
        // nextDouble() is in [0,1), so the teleport chance equals triggerChance. For example, 0.60
        // gives 60%.
        if (random.nextDouble() >= SleepwalkerConfig.triggerChance.get()) return;

        // Queue for teleport at end of tick instead of doing it now
        pendingTeleports.add(player.m_20148_());
    }

    // ==========================================
    // End of tick — teleport queued players
    // ==========================================

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (pendingTeleports.isEmpty()) return;

        // teleportPlayer never adds to pendingTeleports, so the list does not change while this
        // loop runs. A UUID queued twice in one tick teleports that player twice.
        for (UUID uuid : pendingTeleports) {
            ServerPlayer player = event.getServer().m_6846_().m_11259_(uuid);
            // A player who has left is skipped, and the clear below drops the entry, so it is not
            // retried.
            if (player == null) continue;
            ServerLevel level = (ServerLevel) player.m_9236_();
            teleportPlayer(player, level);
        }
        pendingTeleports.clear();
    }

    // ==========================================
    // Pick a destination and teleport
    // ==========================================

    private void teleportPlayer(ServerPlayer player, ServerLevel level) {
        // Build a list of enabled destination types
        List<Integer> enabled = new ArrayList<>();
        if (SleepwalkerConfig.enableOutside.get())        enabled.add(0);
        if (SleepwalkerConfig.enableUnderground.get())    enabled.add(1);
        if (SleepwalkerConfig.enableMysteryBlocks.get())  enabled.add(2);

        if (enabled.isEmpty()) return; // All disabled in config, nothing to do

        // Each enabled type is equally likely. Underground falls back to surface, though, so
        // surface spots come up more often than the split suggests.
        int choice = enabled.get(random.nextInt(enabled.size()));

        switch (choice) {
            case 0 -> teleportOutside(player, level);
            case 1 -> teleportUnderground(player, level);
            case 2 -> teleportWithMysteryBlocks(player, level);
        }
    }

    // --- Destination: Surface ---

    private void teleportOutside(ServerPlayer player, ServerLevel level) {
        BlockPos dest = findSurfaceDestination(level, player.m_20183_());
        // No safe spot after 8 tries means the player stays where they woke.
        if (dest == null) return;

        // Adding 0.5 puts the player in the middle of the block.
        player.m_8999_(level,
            dest.m_123341_() + 0.5, dest.m_123342_(), dest.m_123343_() + 0.5,
            player.m_146908_(), player.m_146909_());

        Sleepwalker.LOGGER.debug("Sleepwalker: teleported {} outside to {}", player.m_7755_().getString(), dest);
    }

    // --- Destination: Underground ---

    private void teleportUnderground(ServerPlayer player, ServerLevel level) {
        BlockPos offset = randomHorizontalOffset(player.m_20183_());
        BlockPos dest = findCaveDestination(level, offset);
        if (dest == null) {
            teleportOutside(player, level); // fallback to surface
            return;
        }

        player.m_8999_(level,
            dest.m_123341_() + 0.5, dest.m_123342_(), dest.m_123343_() + 0.5,
            player.m_146908_(), player.m_146909_());

        Sleepwalker.LOGGER.debug("Sleepwalker: teleported {} underground to {}", player.m_7755_().getString(), dest);
    }

    // --- Destination: Surface with mystery block ring ---

    private void teleportWithMysteryBlocks(ServerPlayer player, ServerLevel level) {
        BlockPos dest = findSurfaceDestination(level, player.m_20183_());
        if (dest == null) return;

        player.m_8999_(level,
            dest.m_123341_() + 0.5, dest.m_123342_(), dest.m_123343_() + 0.5,
            player.m_146908_(), player.m_146909_());

        placeMysteryRing(level, dest);
        Sleepwalker.LOGGER.debug("Sleepwalker: teleported {} with mystery blocks at {}", player.m_7755_().getString(), dest);
    }

    // --- Place a ring of mystery blocks around the wake-up point ---
    // These blocks are NOT something the player would have built. They have no business here.
    private static final Block[] MYSTERY_BLOCKS = {
        Blocks.f_50135_,
        Blocks.f_50080_,
        Blocks.f_50723_,
        Blocks.f_50652_,
        Blocks.f_152550_,
        Blocks.f_50079_,
        Blocks.f_50222_,
        Blocks.f_50224_,
        Blocks.f_49994_,
        Blocks.f_50730_
    };

    private void placeMysteryRing(ServerLevel level, BlockPos center) {
        Block chosenBlock = MYSTERY_BLOCKS[random.nextInt(MYSTERY_BLOCKS.length)];
        BlockState state = chosenBlock.m_49966_();

        // radius is 2 or 3. The loop covers a square one block wider on each side.
        int radius = 2 + random.nextInt(2); // 2 or 3 blocks from center

        // Walk a square area and place only the ring
        for (int dx = -radius - 1; dx <= radius + 1; dx++) {
            for (int dz = -radius - 1; dz <= radius + 1; dz++) {
                // A cell is kept when dist is within radius ± 0.6. For radius 2 that is [1.4,
                // 2.6]: (1,1)=1.41 and (2,1)=2.24 are kept, while (2,2)=2.83 and (3,0)=3 are not.
                double dist = Math.sqrt(dx * dx + dz * dz);

                // Only place on the edge of the circle
                if (dist < radius - 0.6 || dist > radius + 0.6) continue;

                // Add some variation — not every block around the ring needs a mystery block
                if (random.nextFloat() < 0.25f) continue;

                // Find the surface at this position so blocks sit naturally on the ground
                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    center.m_123341_() + dx, center.m_123343_() + dz) - 1;

                // surfaceY is the heightmap value minus 1. That is the ground block, and the ring
                // block goes one above it.
                BlockPos ringPos = new BlockPos(center.m_123341_() + dx, surfaceY, center.m_123343_() + dz);

                // Only place on top of a non-air block
                if (level.m_8055_(ringPos).m_60795_()) continue;

                level.m_7731_(ringPos.m_7494_(), state, 3);
            }
        }
    }

    // ==========================================
    // Surface-finding logic
    // ==========================================

    /**
     * Picks a random point between the configured min and max wander distance
     * from the origin, at the origin's Y.
     */
    private BlockPos randomHorizontalOffset(BlockPos origin) {
        int minDist = SleepwalkerConfig.minWanderDistance.get();
        int maxDist = SleepwalkerConfig.maxWanderDistance.get();
        // Guard against a max that is not above the min
        int dist = maxDist > minDist ? minDist + random.nextInt(maxDist - minDist) : minDist;

        double angle = random.nextDouble() * Math.PI * 2;
        // The int cast truncates toward zero, so the real distance can come out a block short. At
        // dist 16 and 45°, each component is 11, for about 15.6 blocks.
        int dx = (int)(Math.cos(angle) * dist);
        int dz = (int)(Math.sin(angle) * dist);

        return origin.m_7918_(dx, 0, dz);
    }

    /**
     * Picks random horizontal offsets until it finds a safe surface spot.
     * Uses MOTION_BLOCKING_NO_LEAVES for the surface height.
     */
    private BlockPos findSurfaceDestination(ServerLevel level, BlockPos origin) {
        // Try up to 8 candidate spots
        for (int attempt = 0; attempt < 8; attempt++) {
            // Every attempt draws a fresh offset from the original bed position, not from the
            // previous try.
            BlockPos offset = randomHorizontalOffset(origin);
            // The heightmap value is used as the feet Y, and isSafeStandingPos checks air at feet
            // and head with non-air below.
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                offset.m_123341_(), offset.m_123343_());
            BlockPos candidate = new BlockPos(offset.m_123341_(), surfaceY, offset.m_123343_());

            if (isSafeStandingPos(level, candidate)) {
                return candidate;
            }
        }
        return null; // couldn't find anywhere safe
    }

    /**
     * Scans downward from y=55 to y=10 looking for an air pocket with solid ground beneath.
     */
    private BlockPos findCaveDestination(ServerLevel level, BlockPos horizontalTarget) {
        int tx = horizontalTarget.m_123341_();
        int tz = horizontalTarget.m_123343_();

        // Only the one offset column is searched, and the highest match wins. The origin's Y is
        // ignored.
        for (int y = 55; y >= 10; y--) {
            BlockPos feet = new BlockPos(tx, y, tz);
            BlockPos head = feet.m_7494_();
            BlockPos ground = feet.m_7495_();

            if (level.m_8055_(feet).m_60795_()
                    && level.m_8055_(head).m_60795_()
                    && !level.m_8055_(ground).m_60795_()) {
                // Also make sure it isn't a hazard
                if (!isHazard(level, feet)) {
                    return feet;
                }
            }
        }
        return null;
    }

    private boolean isSafeStandingPos(ServerLevel level, BlockPos feet) {
        BlockPos head = feet.m_7494_();
        BlockPos ground = feet.m_7495_();

        return level.m_8055_(feet).m_60795_()
            && level.m_8055_(head).m_60795_()
            && !level.m_8055_(ground).m_60795_()
            && !isHazard(level, feet);
    }

    private boolean isHazard(ServerLevel level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // The blocks below the feet and at the feet are each compared with fixed Blocks constants.
        return below.m_60734_() == Blocks.f_49991_
            || below.m_60734_() == Blocks.f_50450_
            || level.m_8055_(pos).m_60734_() == Blocks.f_49991_
            || level.m_8055_(pos).m_60734_() == Blocks.f_50083_;
    }
}
