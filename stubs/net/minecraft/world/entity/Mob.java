// Stand-in for Minecraft.
package net.minecraft.world.entity;

public record Mob(EntityType m_6095_, double x, double y, double z) {
    public boolean m_6084_() { return true; }
}
