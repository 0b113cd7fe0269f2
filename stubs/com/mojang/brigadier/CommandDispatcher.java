// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(final LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(final String line, final S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Unlike Brigadier, a leading slash is stripped and only literal words split on spaces are
        // matched.
        for (final String word : line.trim().replaceFirst("^/", "").split(" +")) {
            node = node.children.stream()
                    .filter(child -> child.literal.equals(word) && child.requirement.test(source))
                    .findFirst().orElseThrow(() -> new CommandSyntaxException("Unknown command: " + line));
        }
        if (node.command == null) { throw new CommandSyntaxException("Incomplete command: " + line); }
        return node.command.run(new CommandContext<>(source));
    }
}
