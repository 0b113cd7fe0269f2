// Stand-in for Minecraft's dedicated server with Forge, and its start.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.renvavel.tideforgeworldtools.TideforgeWorldTools;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class MinecraftServer {
    static {
        new TideforgeWorldTools(); // the @Mod class, once per JVM, as Forge does
    }

    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<ServerLevel> levels;

    public MinecraftServer(final Path dir) {
        // Only an overworld and a nether level exist here; Minecraft also loads the end.
        levels = List.of(new ServerLevel(this, Level.f_46428_, dir), new ServerLevel(this, "the_nether", dir.resolve("DIM-1")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel m_129783_() { return levels.get(0); }
    public List<ServerLevel> m_129785_() { return levels; }
    public ServerLevel m_129880_(final String key) { return levels.get(key.equals(Level.f_46428_) ? 0 : 1); }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    // One player, below the surface away from the spawn; his data is kept in level.dat.
    public ServerPlayer login() {
        final ServerPlayer player = new ServerPlayer();
        m_129783_().players.add(player);
        player.m_8999_(m_129783_(), 100.3D, 40D, -50.7D, 90F, 10F);
        // A dedicated Minecraft server keeps each player's data in its own file under playerdata
        // instead.
        player.persistentData = (CompoundTag) m_129783_().levelData.computeIfAbsent("Player", key -> new CompoundTag());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void execute(final CommandSourceStack source, final String line) {
        try {
            dispatcher.execute(line, source);
        } catch (final CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    public void save() { levels.forEach(ServerLevel::save); }

    public static void main(final String[] args) {
        final ResourceLocation guideBook = new ResourceLocation("patchouli", "guide_book");
        ForgeRegistries.ITEMS.put(guideBook, new Item(guideBook));
        final MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        final CommandSourceStack source = new CommandSourceStack(server, server.login(),
                args.length > 1 ? Integer.parseInt(args[1]) : 4);
        final Scanner input = new Scanner(System.in);
        final long started = System.nanoTime();
        for (long ticks = 0L; ; ) {
            final String line = input.hasNextLine() ? input.nextLine().trim() : "stop";
            // Missed ticks at 50 ms each run in a burst only after a line arrives; Minecraft's
            // server loop ticks steadily without waiting on input.
            for (; ticks < (System.nanoTime() - started) / 50_000_000L; ticks++) {
                server.tick();
            }
            if (line.equals("stop")) {
                break;
            }
            server.execute(source, line);
        }
        server.save();
    }
}
