/*
 * Registers the /tideforge command tree and implements its handlers. Every branch requires the
 * source to pass m_6761_(2). The intensity and hunt branches change the shared WorldControlState,
 * status only reads it, and the time, weather and rescue branches act on the levels or the calling
 * player directly. Handlers return 1 when they act, and rescueSpawn returns 0 when the overworld
 * lookup yields null.
 */
package com.renvavel.tideforgeworldtools;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;

final class TideforgeCommands {
    private TideforgeCommands() {}

    static void register(final RegisterCommandsEvent event) {
        // The permission check sits on the root literal, so it covers every sub-branch. HUNT has
        // no intensity literal because it is timed and is reached only through hunt start and
        // stop.
        event.getDispatcher().register(Commands.m_82127_("tideforge")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("status").executes(context -> status(context.getSource())))
                .then(Commands.m_82127_("intensity")
                        .then(profileCommand("calm", SpawnProfile.CALM))
                        .then(profileCommand("normal", SpawnProfile.NORMAL))
                        .then(profileCommand("lively", SpawnProfile.LIVELY)))
                .then(Commands.m_82127_("hunt")
                        .then(Commands.m_82127_("start")
                                .executes(context -> startHunt(context.getSource())))
                        .then(Commands.m_82127_("stop")
                                .executes(context -> stopHunt(context.getSource()))))
                .then(Commands.m_82127_("time")
                        .then(Commands.m_82127_("day").executes(context -> time(context.getSource(), true)))
                        .then(Commands.m_82127_("night").executes(context -> time(context.getSource(), false))))
                .then(Commands.m_82127_("weather")
                        .then(Commands.m_82127_("clear").executes(context -> weather(context.getSource(), false)))
                        .then(Commands.m_82127_("storm").executes(context -> weather(context.getSource(), true))))
                .then(Commands.m_82127_("rescue")
                        .then(Commands.m_82127_("surface").executes(context -> rescueSurface(context.getSource())))
                        .then(Commands.m_82127_("spawn").executes(context -> rescueSpawn(context.getSource())))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> profileCommand(final String literal,
            final SpawnProfile profile) {
        // select() stores the profile as both current and return profile and clears any running
        // hunt.
        return Commands.m_82127_(literal).executes(context -> {
            final CommandSourceStack source = context.getSource();
            WorldControlState.get(source.m_81377_()).select(profile);
            source.m_288197_(() -> Component.m_237113_("Tideforge spawn intensity: " + profile.label), true);
            return 1;
        });
    }

    private static int status(final CommandSourceStack source) {
        final MinecraftServer server = source.m_81377_();
        final WorldControlState controls = WorldControlState.get(server);
        final long now = server.m_129783_().m_46467_();
        final SpawnProfile profile = controls.current(now);
        // Remaining ticks become whole seconds at 20 per second; 7,300 ticks give 365 s, shown as
        // "6m 5s left".
        final long remaining = controls.huntTicksRemaining(now) / 20L;
        // The timer suffix appears only while a hunt is running; otherwise the message is just the
        // label.
        final String timer = profile == SpawnProfile.HUNT
                ? " · " + (remaining / 60L) + "m " + (remaining % 60L) + "s left" : "";
        source.m_288197_(() -> Component.m_237113_("Tideforge: " + profile.label + timer), false);
        return 1;
    }

    private static int startHunt(final CommandSourceStack source) {
        // Starting while a hunt already runs resets the end time to 10 minutes from now and keeps
        // the earlier return profile.
        WorldControlState.get(source.m_81377_()).startHunt(source.m_81377_().m_129783_().m_46467_());
        source.m_288197_(() -> Component.m_237113_(
                "Tideforge Hunt started for 10 minutes · extra natural attempts stay locally capped"), true);
        return 1;
    }

    private static int stopHunt(final CommandSourceStack source) {
        // Stopping when no hunt runs leaves the profile unchanged and only clears the end time.
        WorldControlState.get(source.m_81377_()).stopHunt();
        source.m_288197_(() -> Component.m_237113_(
                "Tideforge Hunt stopped; the previous intensity is restored"), true);
        return 1;
    }

    private static int time(final CommandSourceStack source, final boolean dayRequested) {
        for (final ServerLevel level : source.m_81377_().m_129785_()) {
            // The level's time is rounded down to the start of its 24,000-tick day; 50,000 becomes
            // 48,000, and day then sets 49,000 while night sets 61,000.
            final long dayStart = level.m_46468_() - (level.m_46468_() % 24000L);
            // Every level from m_129785_ is moved separately, so each one keeps its own day count.
            level.m_8615_(dayStart + (dayRequested ? 1_000L : 13_000L));
        }
        source.m_288197_(() -> Component.m_237113_(
                "Tideforge set every loaded world to " + (dayRequested ? "day" : "night")), true);
        return 1;
    }

    private static int weather(final CommandSourceStack source, final boolean stormRequested) {
        for (final ServerLevel level : source.m_81377_().m_129785_()) {
            // Storm passes 0, 6,000, true, true and clear passes 12,000, 0, false, false, applied
            // to every level.
            level.m_8606_(stormRequested ? 0 : 12_000, stormRequested ? 6_000 : 0,
                    stormRequested, stormRequested);
        }
        source.m_288197_(() -> Component.m_237113_(
                "Tideforge weather: " + (stormRequested ? "storm" : "clear")), true);
        return 1;
    }

    /**
     * m_81375_ can throw CommandSyntaxException, which the throws clause hands back to Brigadier
     * as a command failure.
     */
    private static int rescueSurface(final CommandSourceStack source) throws CommandSyntaxException {
        final ServerPlayer player = source.m_81375_();
        final ServerLevel level = player.m_284548_();
        final int x = player.m_146903_();
        final int z = player.m_146907_();
        // The heightmap ignores leaves, so a player under a tree is placed on top of the blocking
        // column beneath the leaves.
        final int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Coordinates get +0.5 to centre the player in the block and +1 to stand above the
        // surface; the player's own rotation values are passed back so facing is kept.
        player.m_8999_(level, x + 0.5D, surfaceY + 1D, z + 0.5D, player.m_146908_(), player.m_146909_());
        source.m_288197_(() -> Component.m_237113_("Tideforge moved you safely above this column"), false);
        return 1;
    }

    private static int rescueSpawn(final CommandSourceStack source) throws CommandSyntaxException {
        final ServerPlayer player = source.m_81375_();
        final ServerLevel overworld = source.m_81377_().m_129880_(Level.f_46428_);
        // If the overworld key resolves to nothing, the command returns 0 and sends no message.
        if (overworld == null) {
            return 0;
        }
        final BlockPos spawn = overworld.m_220360_();
        // Only the spawn point's X and Z are used; Y is taken fresh from the heightmap so the
        // player lands on the current surface.
        final int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                spawn.m_123341_(), spawn.m_123343_()) + 1;
        player.m_8999_(overworld, spawn.m_123341_() + 0.5D, y, spawn.m_123343_() + 0.5D,
                player.m_146908_(), player.m_146909_());
        source.m_288197_(() -> Component.m_237113_("Tideforge returned you to the overworld spawn"), false);
        return 1;
    }
}
