// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata;

import java.nio.file.*;
import java.util.HashMap;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;

public final class DimensionDataStorage extends HashMap<String, SavedData> {
    private final Path dir;

    public DimensionDataStorage(final Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(final Function<CompoundTag, T> load, final Supplier<T> create,
            final String name) {
        final Path file = dir.resolve(name + ".dat");
        return (T) computeIfAbsent(name, key -> Files.exists(file) ? load.apply(CompoundTag.read(file)) : create.get());
    }

    public void save() {
        forEach((name, data) -> {
            if (data.dirty) {
                data.m_7176_(new CompoundTag()).write(dir.resolve(name + ".dat"));
                data.dirty = false;
            }
        });
    }
}
