// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

public final class CommandSyntaxException extends Exception {
    public CommandSyntaxException(final String message) { super(message); }
}
