/*
 * Names the four spawn intensities, each with its command id, display label, extra-attempt
 * interval in ticks (0 means none), nearby-monster cap and CALM deny divisor, and resolves stored
 * ids back to constants.
 */
package com.renvavel.tideforgeworldtools;

import java.util.Locale;

enum SpawnProfile {
    CALM("calm", "Calm · half of natural hostile spawns", 0, 18, 2),
    NORMAL("normal", "Normal · vanilla spawning", 0, 24, 1),
    LIVELY("lively", "Lively · capped extra attempt every 12s", 240, 28, 1),
    HUNT("hunt", "Hunt · capped extra attempt every 6s for 10m", 120, 40, 1);

    /**
     * Written to and read from saved data, so changing an id orphans worlds that stored the old
     * one; they fall back to NORMAL.
     */
    final String id;
    final String label;
    final int extraAttemptInterval;
    final int nearbyHostileCap;
    final int calmDenyDivisor;

    SpawnProfile(final String id, final String label, final int extraAttemptInterval,
            final int nearbyHostileCap, final int calmDenyDivisor) {
        this.id = id;
        this.label = label;
        this.extraAttemptInterval = extraAttemptInterval;
        this.nearbyHostileCap = nearbyHostileCap;
        this.calmDenyDivisor = calmDenyDivisor;
    }

    /**
     * Input is trimmed and lowercased with Locale.ROOT, so " Lively " resolves to LIVELY; null and
     * unknown ids give NORMAL.
     */
    static SpawnProfile fromId(final String value) {
        if (value == null) {
            return NORMAL;
        }
        final String normalized = value.trim().toLowerCase(Locale.ROOT);
        for (final SpawnProfile profile : values()) {
            if (profile.id.equals(normalized)) {
                return profile;
            }
        }
        return NORMAL;
    }
}
