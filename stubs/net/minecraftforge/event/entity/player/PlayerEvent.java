// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public final class PlayerEvent {
    public record PlayerLoggedInEvent(Player getEntity) implements Event {}
}
