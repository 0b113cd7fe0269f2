// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public final class NaturalSpawner {
    public static void m_151612_(final MobCategory category, final ServerLevel level, final BlockPos position) {
        final Mob mob = new Mob(new EntityType(category), position.x() + 0.5D, position.y(), position.z() + 0.5D);
        // Only the Forge position check decides here; Minecraft also checks the block, light and
        // player distance.
        final MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL);
        MinecraftForge.EVENT_BUS.post(check);
        final boolean denied = check.getResult() == Event.Result.DENY;
        if (!denied) {
            level.entities.add(mob);
        }
        System.out.println(level.name + ": " + category + (denied ? " denied at " : " spawned at ") + position);
    }
}
