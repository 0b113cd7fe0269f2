// Stand-in for Minecraft.
package net.minecraft.world.entity;

public record EntityType(MobCategory m_20674_) {}
