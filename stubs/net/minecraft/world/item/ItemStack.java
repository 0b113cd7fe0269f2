// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public record ItemStack(Item item, CompoundTag m_41784_) {
    public ItemStack(final Item item) { this(item, new CompoundTag()); }
    public String toString() { return item.id() + " " + m_41784_; }
}
