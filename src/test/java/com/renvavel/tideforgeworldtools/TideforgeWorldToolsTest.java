/*
 * Drives the mod end to end through the stub server and asserts mostly on what the stubs print.
 * Each test builds servers on world folders under its own temporary directory, logs in one player,
 * then feeds command lines and tick counts through run; a later login on the same folder reads
 * back whatever save wrote there. The mod object and the event bus are created once per JVM and
 * shared by every server the tests make.
 */
package com.renvavel.tideforgeworldtools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Path;
import java.util.Collections;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class TideforgeWorldToolsTest {
    @TempDir
    Path dir;

    /**
     * Captures everything printed while the action runs by swapping System.out for an autoflushing
     * buffer, then restores the console.
     */
    private static String printed(final Runnable action) {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        action.run();
        System.setOut(console);
        return printed.toString();
    }

    private CommandSourceStack login(final String world) {
        // A new server on the folder loads any level.dat and data files a save left there and
        // posts command registration, so the mod's commands exist before login runs.
        final MinecraftServer server = new MinecraftServer(dir.resolve(world));
        return new CommandSourceStack(server, server.login(), 4);
    }

    // Runs the lines as the start does, a number as that many ticks; returns what was printed.
    private static String run(final CommandSourceStack source, final String... lines) {
        return printed(() -> {
            for (final String line : lines) {
                for (int tick = 0; line.matches("\\d+") && tick < Integer.parseInt(line); tick++) {
                    source.m_81377_().tick();
                }
                if (!line.matches("\\d+")) {
                    source.m_81377_().execute(source, line);
                }
            }
        });
    }

    // Extra attempts: 26+ blocks off, y within 18 of the player's 40; natural spawns: y 65.
    private static long extraAttempts(final CommandSourceStack source) {
        // Natural spawns come 24 to 128 blocks east of the player at z -50.5, so the y bound alone
        // keeps them out of the count.
        return source.player().level.entities.stream()
                .filter(mob -> mob.y() < 60D && Math.hypot(mob.x() - 100.5D, mob.z() + 50.5D) > 25D).count();
    }

    @Test
    void modLoadsOnceAndAnswersOpsOnly() {
        final CommandSourceStack op = login("world");
        assertEquals("Tideforge: Normal · vanilla spawning\nIncomplete command: tideforge intensity\n",
                run(op, "/tideforge status", "tideforge intensity"));
        // A level-1 source fails a requirement on the command path, which the dispatcher stub
        // reports as an unknown command.
        assertEquals("Unknown command: tideforge status\n",
                run(new CommandSourceStack(op.m_81377_(), op.player(), 1), "tideforge status"));
    }

    @Test
    void statusShowsIntensityAndHunt() {
        // Twenty ticks are one second, so 9m 59s means a ten-minute hunt; 12000 ticks are those
        // ten minutes, after which status is expected to show Calm again.
        assertTrue(run(login("world"), "tideforge intensity calm", "tideforge hunt start", "tideforge hunt start", "20",
                "tideforge status", "tideforge hunt stop", "tideforge status", "tideforge hunt start", "12000",
                "tideforge status").matches("(?s).*Hunt · .* 9m 59s left\n.*(Tideforge: Calm · half[^\n]*\n.*){2}"));
    }

    @Test
    void timeWeatherAndRescuesWork() {
        final CommandSourceStack op = login("world");
        // 30000 lies in the day starting at 24000, so night is expected at 24000 + 13000 = 37000
        // and day at 24000 + 1000 = 25000; the nether goes from 0 to 13000, then 1000.
        op.player().level.m_8615_(30_000L);
        assertTrue(run(op, "tideforge time night", "tideforge time day", "tideforge weather storm").matches("(?s)overworld"
                + " day time 37000\nthe_nether day time 13000\n.*25000\nthe_nether day time 1000\n.*the_nether weather: "
                + "clear 0, rain 6000, raining true, thundering true\n.*"));
        // Surface rescue keeps the player's block (100, -51), centred to 100.5, -50.5, one above
        // the flat surface at 64; spawn rescue uses spawn block (0, 64, 0) the same way.
        assertTrue(run(op, "tideforge rescue surface", "tideforge rescue spawn").matches("(?s)Player teleported to "
                + "overworld 100.5 65.0 -50.5 facing 90.0 10.0\n.*to overworld 0.5 65.0 0.5 facing 90.0 10.0\n.*"));
        assertTrue(run(new CommandSourceStack(op.m_81377_(), null, 4), "tideforge rescue surface", "tideforge rescue spawn",
                "tideforge hunt start").matches("(A player is required\n){2}Tideforge Hunt started[^\n]*\n"));
    }

    @Test
    void calmDeniesAboutHalfOfNaturalMonsterSpawns() {
        // One attempt every 20 ticks gives 60 in 1200 ticks; 10 to 50 denials leave room on both
        // sides of half.
        final long denied = run(login("world"), "tideforge intensity calm", "1200").lines()
                .filter(line -> line.contains("denied")).count();
        assertTrue(denied > 10 && denied < 50, denied + " of 60 denied");
    }

    @Test
    void livelyAndHuntAddOneExtraAttemptEvery240And120TicksWhereAllowed() {
        final String[] lines = {"tideforge intensity normal", "tideforge intensity lively", "tideforge hunt start"};
        // Worlds 0 to 2 expect 0, 1 and 2 extra attempts in 240 ticks; worlds 3 to 5 start a hunt
        // but turn off mob spawning, make the player a spectator or crowd 40 monsters nearby, and
        // expect none.
        for (int test = 0; test < 6; test++) {
            final CommandSourceStack op = login("world" + test);
            final ServerPlayer player = op.player();
            switch (test) {
                case 3 -> player.level.m_46469_().put(GameRules.f_46134_, false);
                case 4 -> player.spectator = true;
                case 5 -> player.level.entities.addAll(
                        Collections.nCopies(40, new Mob(new EntityType(MobCategory.MONSTER), 100D, 70D, -50D)));
                default -> { }
            }
            assertFalse(run(op, lines[Math.min(test, 2)], "240").contains("denied"));
            assertEquals(test < 3 ? test : 0, extraAttempts(op));
        }
    }

    @Test
    void intensityAndHuntSurviveARestart() {
        final CommandSourceStack op = login("world");
        run(op, "tideforge intensity lively", "tideforge hunt start", "100");
        op.m_81377_().save();
        // 100 ticks are 5 seconds, so 9m 55s left shows the hunt carried its remaining time across
        // the save and restart.
        assertTrue(run(login("world"), "tideforge status", "tideforge hunt stop", "tideforge status")
                .matches("[^\n]*9m 55s left\n.*\nTideforge: Lively[^\n]*\n"));
    }

    @Test
    void fieldManualComesOnceDropsWhenFullAndNeedsPatchouli() {
        final ResourceLocation book = new ResourceLocation("patchouli", "guide_book");
        ForgeRegistries.ITEMS.put(book, new Item(book));
        assertTrue(printed(() -> login("world").m_81377_().save()).contains(
                "{patchouli:book=tideforge_world_tools:field_manual}\nPlayer was told: Tideforge Field Manual added"));
        assertFalse(printed(() -> login("world")).contains("Manual"));
        // 36 entries meet the stub inventory's full check, so the book is expected to be dropped.
        final ServerPlayer full = new ServerPlayer();
        full.inventory.addAll(Collections.nCopies(36, null));
        assertTrue(printed(() -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(full))).contains("dropped"));
        ForgeRegistries.ITEMS.remove(book);
        // Without the guide book registered, a login in a fresh world is expected to leave the
        // player's data empty.
        assertEquals(new CompoundTag(), login("none").player().getPersistentData());
    }
}
