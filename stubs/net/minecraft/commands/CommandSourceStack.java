// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer m_81377_, ServerPlayer player, int permissionLevel) {
    public boolean m_6761_(final int level) { return permissionLevel >= level; }

    /**
     * Ignores broadcast, unlike Minecraft, which also tells operators.
     */
    public void m_288197_(final Supplier<Component> message, final boolean broadcast) {
        System.out.println(message.get().text());
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return Optional.ofNullable(player).orElseThrow(() -> new CommandSyntaxException("A player is required"));
    }
}
