// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

public class Player {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
}
