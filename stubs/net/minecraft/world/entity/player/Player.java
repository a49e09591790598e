// Stand-in for Minecraft/Forge.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Player {
    /**
     * Random per object, unlike Minecraft, which takes it from the player's profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    protected Level level;
    protected double x, y, z;
    protected float yRot, xRot;

    /** Stands in the middle of the block at pos. */
    protected Player(String name, Level level, BlockPos pos) {
        this.name = name;
        this.level = level;
        this.x = pos.m_123341_() + 0.5;
        this.y = pos.m_123342_();
        this.z = pos.m_123343_() + 0.5;
    }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public Component m_7755_() { return () -> name; }
}
