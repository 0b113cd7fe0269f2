// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.HashMap;

public final class CompoundTag extends HashMap<String, Object> {
    public static CompoundTag read(final Path file) {
        if (!Files.exists(file)) {
            return new CompoundTag();
        }
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Written with Java object serialization, not in Minecraft's NBT format.
     */
    public void write(final Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(this);
            }
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public CompoundTag m_128469_(final String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public boolean m_128471_(final String key) { return Boolean.TRUE.equals(get(key)); }
    public String m_128461_(final String key) { return get(key) instanceof String value ? value : ""; }
    public long m_128454_(final String key) { return get(key) instanceof Long value ? value : 0L; }
    public void m_128359_(final String key, final String value) { put(key, value); }
    public void m_128379_(final String key, final boolean value) { put(key, value); }
    public void m_128356_(final String key, final long value) { put(key, value); }
    public void m_128365_(final String key, final CompoundTag value) { put(key, value); }
}
