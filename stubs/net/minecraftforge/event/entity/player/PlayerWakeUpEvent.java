// Stand-in for Minecraft/Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent {
    private final Player player;
    private final boolean updateLevel;

    /**
     * Lacks the wake-immediately flag Forge's event carries.
     */
    public PlayerWakeUpEvent(Player player, boolean updateLevel) {
        this.player = player;
        this.updateLevel = updateLevel;
    }

    public Player getEntity() {
        return player;
    }

    public boolean updateLevel() {
        return updateLevel;
    }
}
