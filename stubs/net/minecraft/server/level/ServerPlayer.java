// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public final class ServerPlayer extends Player {
    public final Inventory inventory = new Inventory();
    /**
     * Forge keeps an entity's persistent data inside that entity's own save; here login replaces
     * this tag with one held in the overworld's level.dat.
     */
    public CompoundTag persistentData = new CompoundTag();
    public boolean spectator;
    public ServerLevel level;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;

    public CompoundTag getPersistentData() { return persistentData; }
    public ServerLevel m_284548_() { return level; }
    public boolean m_6084_() { return true; }
    public boolean m_5833_() { return spectator; }
    public Inventory m_150109_() { return inventory; }
    public AABB m_20191_() { return new AABB(x, y, z, x, y, z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_36176_(final ItemStack stack, final boolean trace) { System.out.println("Player dropped " + stack); }
    public void m_213846_(final Component message) { System.out.println("Player was told: " + message.text()); }

    public void m_8999_(final ServerLevel target, final double x, final double y, final double z, final float yRot,
            final float xRot) {
        level = target;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.println("Player teleported to " + target.name + " " + x + " " + y + " " + z + " facing " + yRot + " " + xRot);
    }
}
