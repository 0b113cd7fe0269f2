// Stand-in for Minecraft: a flat world.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public final class ServerLevel {
    private static final int SURFACE = 64;

    public final String name;
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<Mob> entities = new ArrayList<>();
    private final GameRules rules = new GameRules();
    private final RandomSource random = new RandomSource();
    private final MinecraftServer server;
    public final CompoundTag levelData;
    private final Path levelFile;
    private final DimensionDataStorage storage;

    public ServerLevel(final MinecraftServer server, final String name, final Path dir) {
        this.server = server;
        this.name = name;
        levelFile = dir.resolve("level.dat");
        levelData = CompoundTag.read(levelFile);
        storage = new DimensionDataStorage(dir.resolve("data"));
    }

    public void tick() {
        levelData.m_128356_("GameTime", m_46467_() + 1L);
        levelData.m_128356_("DayTime", m_46468_() + 1L);
        if (m_46467_() % 20L != 0L || m_46791_() == Difficulty.PEACEFUL || !rules.m_46207_(GameRules.f_46134_)) {
            return;
        }
        // Every 20 ticks, each living non-spectator player gets one monster attempt on the surface
        // 24 to 128 blocks east, while the level holds under 70 entities of any kind; Minecraft
        // tries monsters every tick per loaded chunk under per-category caps.
        for (final ServerPlayer player : players) {
            if (player.m_6084_() && !player.m_5833_() && entities.size() < 70) {
                NaturalSpawner.m_151612_(MobCategory.MONSTER, this,
                        new BlockPos(player.m_146903_() + 24 + random.m_188503_(105), SURFACE + 1, player.m_146907_()));
            }
        }
    }

    public void save() {
        storage.save();
        levelData.write(levelFile);
    }

    public MinecraftServer m_7654_() { return server; }
    public boolean m_5776_() { return false; }
    public DimensionDataStorage m_8895_() { return storage; }
    public long m_46467_() { return levelData.m_128454_("GameTime"); }
    public long m_46468_() { return levelData.m_128454_("DayTime"); }
    public int m_6924_(final Heightmap.Types type, final int x, final int z) { return SURFACE; }
    public BlockPos m_220360_() { return new BlockPos(0, SURFACE, 0); }
    public RandomSource m_213780_() { return random; }
    public Difficulty m_46791_() { return Difficulty.NORMAL; }
    public GameRules m_46469_() { return rules; }
    public List<ServerPlayer> m_6907_() { return players; }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    public void m_8615_(final long time) {
        levelData.m_128356_("DayTime", time);
        System.out.println(name + " day time " + time);
    }

    public void m_8606_(final int clearTime, final int rainTime, final boolean raining, final boolean thundering) {
        System.out.println(name + " weather: clear " + clearTime + ", rain " + rainTime + ", raining " + raining
                + ", thundering " + thundering);
    }

    public List<Mob> m_6443_(final Class<Mob> type, final AABB box, final Predicate<Mob> filter) {
        return entities.stream().filter(mob -> box.contains(mob.x(), mob.y(), mob.z()) && filter.test(mob)).toList();
    }

    public boolean m_46805_(final BlockPos position) {
        return players.stream()
                .anyMatch(player -> Math.abs(position.x() - player.x) < 160 && Math.abs(position.z() - player.z) < 160);
    }
}
