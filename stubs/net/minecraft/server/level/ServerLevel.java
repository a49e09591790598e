// Stand-in for Minecraft/Forge.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A world of blocks over a terrain that the host hands in; the blocks set on top of it are kept in {@link #placed}. */
public class ServerLevel extends Level {
    private final Function<BlockPos, BlockState> terrain;
    public final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();

    public ServerLevel(ResourceKey<Level> dimension, Function<BlockPos, BlockState> terrain) {
        super(dimension);
        this.terrain = terrain;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = placed.get(pos);
        return state != null ? state : terrain.apply(pos);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        placed.put(pos, state);
        return true;
    }

    /** One above the highest non-air block of the column, within the overworld's build height. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = 319; y >= -64; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return -64;
    }
}
