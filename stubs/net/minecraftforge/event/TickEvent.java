// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public final class TickEvent {
    public enum Phase { START, END }

    public static final class ServerTickEvent implements Event {
        public final Phase phase;
        private final MinecraftServer server;

        public ServerTickEvent(final Phase phase, final MinecraftServer server) {
            this.phase = phase;
            this.server = server;
        }

        public MinecraftServer getServer() { return server; }
    }
}
