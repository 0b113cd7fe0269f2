/*
 * Adjusts natural monster spawning to the SpawnProfile that WorldControlState reports for the
 * current time. The position-check listener thins natural monster spawns under CALM. The
 * end-of-tick listener runs on ticks that are a multiple of the profile's extraAttemptInterval,
 * and then makes one extra spawn attempt near each qualifying player in every level that passes
 * the difficulty and game-rule checks. An attempt is skipped when enough live monsters already
 * surround that player.
 */
package com.renvavel.tideforgeworldtools;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

final class SpawnDirector {
    /**
     * Distance of the ring from the player, in blocks: this minimum plus a draw bounded by
     * SPAWN_DISTANCE_VARIANCE + 1, so 26 to 48 blocks.
     */
    private static final int MINIMUM_SPAWN_DISTANCE = 26;
    private static final int SPAWN_DISTANCE_VARIANCE = 22;
    private static final int VERTICAL_VARIANCE = 18;
    /**
     * Added on every side of the player's bounding box when counting nearby monsters, so the
     * counted box spans about 128 blocks plus the player's own size.
     */
    private static final double CAP_RADIUS = 64D;

    private SpawnDirector() {}

    static void onPositionCheck(final MobSpawnEvent.PositionCheck event) {
        // Only natural spawns in the MONSTER category are touched, and only where m_5776_ is
        // false; every other check keeps its default result.
        if (event.getLevel().m_5776_() || event.getSpawnType() != MobSpawnType.NATURAL
                || event.getEntity().m_6095_().m_20674_() != MobCategory.MONSTER) {
            return;
        }
        final MinecraftServer server = event.getLevel().m_7654_();
        if (server == null) {
            return;
        }
        // Reading the profile through current() can end an expired hunt as a side effect.
        final SpawnProfile profile = WorldControlState.get(server).current(server.m_129783_().m_46467_());
        // Under CALM the draw bounded by calmDenyDivisor (2) denies the check when it comes out 0,
        // which is about half of checks; other profiles never change the result.
        if (profile == SpawnProfile.CALM
                && event.getLevel().m_213780_().m_188503_(profile.calmDenyDivisor) == 0) {
            event.setResult(Event.Result.DENY);
        }
    }

    static void onServerTick(final TickEvent.ServerTickEvent event) {
        // Both tick phases fire, so filtering to END makes the work run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        final MinecraftServer server = event.getServer();
        final long now = server.m_129783_().m_46467_();
        final SpawnProfile profile = WorldControlState.get(server).current(now);
        // A zero interval means the profile adds no attempts, and testing it first keeps the
        // modulo from dividing by zero; with LIVELY's 240, attempts fire at times 0, 240, 480 and
        // so on.
        if (profile.extraAttemptInterval == 0 || now % profile.extraAttemptInterval != 0) {
            return;
        }
        for (final ServerLevel level : server.m_129785_()) {
            // Peaceful levels and levels where game rule f_46134_ is off get no extra attempts.
            if (level.m_46791_() == Difficulty.PEACEFUL
                    || !level.m_46469_().m_46207_(GameRules.f_46134_)) {
                continue;
            }
            for (final ServerPlayer player : level.m_6907_()) {
                // Each player that passes m_6084_ and fails m_5833_ gets one attempt per firing
                // tick.
                if (player.m_6084_() && !player.m_5833_()) {
                    tryExtraAttempt(level, player, profile);
                }
            }
        }
    }

    private static void tryExtraAttempt(final ServerLevel level, final ServerPlayer player,
            final SpawnProfile profile) {
        final AABB area = player.m_20191_().m_82400_(CAP_RADIUS);
        final int hostileCount = level.m_6443_(Mob.class, area,
                nearby -> nearby.m_6084_() && nearby.m_6095_().m_20674_() == MobCategory.MONSTER).size();
        // The profile sets how crowded the area may be: 28 monsters stop LIVELY attempts, while
        // HUNT keeps trying up to 40.
        if (hostileCount >= profile.nearbyHostileCap) {
            return;
        }

        // Pick a random point on a ring around the player, clamped into the build height.
        final int distance = MINIMUM_SPAWN_DISTANCE
                + level.m_213780_().m_188503_(SPAWN_DISTANCE_VARIANCE + 1);
        final double angle = level.m_213780_().m_188500_() * Math.PI * 2D;
        final int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * distance);
        final int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * distance);
        // The vertical offset is a draw bounded by 37 minus 18, so -18 to +18 around the player.
        // The result is then clamped to at least m_141937_() + 1 and at most m_151558_() - 2.
        final int y = Math.max(level.m_141937_() + 1, Math.min(
                player.m_146904_() + level.m_213780_().m_188503_((VERTICAL_VARIANCE * 2) + 1)
                        - VERTICAL_VARIANCE,
                level.m_151558_() - 2));
        final BlockPos position = new BlockPos(x, y, z);
        // A rejected position is dropped, not retried, so a firing tick can pass without any
        // attempt for this player.
        if (!level.m_46805_(position)) {
            return;
        }
        // The final placement is left to the vanilla natural spawner, which applies its own spawn
        // rules at the chosen position.
        NaturalSpawner.m_151612_(MobCategory.MONSTER, level, position);
    }
}
