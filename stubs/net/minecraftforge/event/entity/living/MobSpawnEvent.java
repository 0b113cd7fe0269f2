// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraftforge.eventbus.api.Event;

public final class MobSpawnEvent {
    public static final class PositionCheck implements Event {
        private final Mob entity;
        private final ServerLevel level;
        private final MobSpawnType spawnType;
        private Result result = Result.DEFAULT;

        public PositionCheck(final Mob entity, final ServerLevel level, final MobSpawnType spawnType) {
            this.entity = entity;
            this.level = level;
            this.spawnType = spawnType;
        }

        public Mob getEntity() { return entity; }
        public ServerLevel getLevel() { return level; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public Result getResult() { return result; }
        public void setResult(final Result value) { result = value; }
    }
}
