/*
 * Holds the spawn-intensity state as saved data on the level from server.m_129783_(), so every
 * caller sees one shared instance per server. It keeps the active profile, the profile to return
 * to after a hunt, and the hunt end time. Hunts expire lazily: current() and huntTicksRemaining()
 * check the time and revert the profile when they are called. Each change calls m_77762_ so the
 * state is written out.
 */
package com.renvavel.tideforgeworldtools;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

final class WorldControlState extends SavedData {
    private static final String DATA_NAME = "tideforge_world_controls";
    private static final String PROFILE_KEY = "SpawnProfile";
    private static final String RETURN_PROFILE_KEY = "ReturnSpawnProfile";
    private static final String HUNT_END_KEY = "HuntEndsAt";

    private SpawnProfile profile = SpawnProfile.NORMAL;
    private SpawnProfile returnProfile = SpawnProfile.NORMAL;
    private long huntEndsAt = 0L;

    /**
     * Returns the stored instance, loading it with load() or creating it with the no-argument
     * constructor under DATA_NAME.
     */
    static WorldControlState get(final MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                WorldControlState::load, WorldControlState::new, DATA_NAME);
    }

    static WorldControlState load(final CompoundTag tag) {
        final WorldControlState state = new WorldControlState();
        // Missing or unrecognized ids become NORMAL through fromId.
        state.profile = SpawnProfile.fromId(tag.m_128461_(PROFILE_KEY));
        state.returnProfile = SpawnProfile.fromId(tag.m_128461_(RETURN_PROFILE_KEY));
        state.huntEndsAt = tag.m_128454_(HUNT_END_KEY);
        // A hunt must never return to itself.
        if (state.returnProfile == SpawnProfile.HUNT) {
            state.returnProfile = SpawnProfile.NORMAL;
        }
        return state;
    }

    @Override
    public CompoundTag m_7176_(final CompoundTag tag) {
        tag.m_128359_(PROFILE_KEY, profile.id);
        tag.m_128359_(RETURN_PROFILE_KEY, returnProfile.id);
        tag.m_128356_(HUNT_END_KEY, huntEndsAt);
        return tag;
    }

    /**
     * Callers must pass the same clock that startHunt used, because the end time is compared
     * against it.
     */
    SpawnProfile current(final long now) {
        expireHunt(now);
        return profile;
    }

    void select(final SpawnProfile selected) {
        // HUNT is refused here and becomes NORMAL; hunts must go through startHunt so they get an
        // end time.
        profile = selected == SpawnProfile.HUNT ? SpawnProfile.NORMAL : selected;
        returnProfile = profile;
        huntEndsAt = 0L;
        m_77762_();
    }

    void startHunt(final long now) {
        // Keeping the old return profile when a hunt is restarted stops HUNT from becoming its own
        // return target.
        if (profile != SpawnProfile.HUNT) {
            returnProfile = profile;
        }
        profile = SpawnProfile.HUNT;
        // 10 minutes × 60 seconds × 20 ticks gives 12,000 ticks from now.
        huntEndsAt = now + (10L * 60L * 20L);
        m_77762_();
    }

    void stopHunt() {
        if (profile == SpawnProfile.HUNT) {
            profile = returnProfile == SpawnProfile.HUNT ? SpawnProfile.NORMAL : returnProfile;
        }
        huntEndsAt = 0L;
        m_77762_();
    }

    long huntTicksRemaining(final long now) {
        expireHunt(now);
        // Clamped at zero, so a hunt reaching its end on this exact tick reports 0 instead of a
        // negative value.
        return profile == SpawnProfile.HUNT ? Math.max(0L, huntEndsAt - now) : 0L;
    }

    private void expireHunt(final long now) {
        // The hunt ends on the first read at or after huntEndsAt; if nothing reads the state, the
        // saved profile stays HUNT until the next read.
        if (profile == SpawnProfile.HUNT && now >= huntEndsAt) {
            profile = returnProfile == SpawnProfile.HUNT ? SpawnProfile.NORMAL : returnProfile;
            huntEndsAt = 0L;
            m_77762_();
        }
    }
}
