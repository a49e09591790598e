// Stand-in for Minecraft/Forge: an example host that loads the mod, lets each named player
// sleep and wake, runs one server tick and prints what the mod did.
import java.nio.file.Path;

import com.vellezo.sleepwalker.Sleepwalker;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Builds stone with a cave below, adds each named player with a bed 1000 blocks apart on x, posts
 * each wake-up then one tick, and prints each distance moved and every block placed.
 */
public class ExampleServer {
    public static void main(String[] args) {
        new Sleepwalker(new FMLJavaModLoadingContext(Sleepwalker.MODID, Path.of("run", "config")));

        // Stone up to y=63 with a cave (air from y=30 to y=33) everywhere beneath it.
        ServerLevel level = new ServerLevel(Level.f_46428_,
            pos -> (pos.m_123342_() >= 64 || pos.m_123342_() >= 30 && pos.m_123342_() <= 33 ? Blocks.f_50016_ : Blocks.f_50069_).m_49966_());
        MinecraftServer server = new MinecraftServer();
        String[] names = args.length > 0 ? args : new String[] {"Dev"};
        BlockPos[] beds = new BlockPos[names.length];
        for (int i = 0; i < names.length; i++) {
            beds[i] = new BlockPos(i * 1000, 64, 0);
            ServerPlayer player = new ServerPlayer(names[i], level, beds[i]);
            server.m_6846_().players.add(player);
            MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player, false));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));

        for (int i = 0; i < names.length; i++) {
            BlockPos woke = server.m_6846_().players.get(i).m_20183_();
            int dx = woke.m_123341_() - beds[i].m_123341_(), dy = woke.m_123342_() - beds[i].m_123342_(), dz = woke.m_123343_() - beds[i].m_123343_();
            System.out.printf("%s slept at %s, woke at %s, %.1f blocks away%n", names[i], beds[i], woke, Math.sqrt(dx * dx + dy * dy + dz * dz));
        }
        level.placed.forEach((pos, state) -> System.out.println("set " + state + " at " + pos));
    }
}
