// Stand-in for Forge.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;

public final class MinecraftForge extends HashMap<Class<?>, List<Consumer<Event>>> {
    public static final MinecraftForge EVENT_BUS = new MinecraftForge();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(final Consumer<T> listener) {
        computeIfAbsent(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()),
                type -> new ArrayList<>()).add((Consumer<Event>) listener);
    }

    public void post(final Event event) {
        // Only exact-class listeners run; Forge also calls listeners registered for supertypes.
        getOrDefault(event.getClass(), List.of()).forEach(listener -> listener.accept(event));
    }
}
