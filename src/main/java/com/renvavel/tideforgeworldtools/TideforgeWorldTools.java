/*
 * Serves as the mod entry point, registering the command, spawn and login listeners on the Forge
 * event bus. On each login it gives a player the guide-book item tagged with this mod's
 * field-manual id once, and records the grant in the player's persisted data.
 */
package com.renvavel.tideforgeworldtools;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(TideforgeWorldTools.MOD_ID)
public final class TideforgeWorldTools {
    public static final String MOD_ID = "tideforge_world_tools";
    private static final String MANUAL_GRANTED_KEY = "tideforgeFieldManualGranted";
    /**
     * Item looked up at login; when the lookup yields null, no book is given.
     */
    private static final ResourceLocation PATCHOULI_BOOK = new ResourceLocation("patchouli", "guide_book");

    public TideforgeWorldTools() {
        MinecraftForge.EVENT_BUS.addListener(TideforgeCommands::register);
        MinecraftForge.EVENT_BUS.addListener(SpawnDirector::onPositionCheck);
        MinecraftForge.EVENT_BUS.addListener(SpawnDirector::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(TideforgeWorldTools::onPlayerLogin);
    }

    private static void onPlayerLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances are handled; any other entity from the event is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Stored under the persisted tag so the grant survives death.
        final CompoundTag root = player.getPersistentData();
        final CompoundTag persistent = root.m_128469_(Player.PERSISTED_NBT_TAG);
        if (persistent.m_128471_(MANUAL_GRANTED_KEY)) {
            return;
        }

        final Item manual = ForgeRegistries.ITEMS.getValue(PATCHOULI_BOOK);
        // Returning before the flag is set means a player who logged in while the item was
        // unavailable gets the book on a later login.
        if (manual == null) {
            return;
        }

        final ItemStack book = new ItemStack(manual);
        // The tag written here picks which book the item opens.
        book.m_41784_().m_128359_("patchouli:book", MOD_ID + ":field_manual");
        // When the inventory insert returns false, the stack is passed to m_36176_ rather than
        // lost.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }

        persistent.m_128379_(MANUAL_GRANTED_KEY, true);
        // The subtag is put back into root so the flag is stored even when the persisted entry was
        // newly created by the lookup.
        root.m_128365_(Player.PERSISTED_NBT_TAG, persistent);
        player.m_213846_(Component.m_237113_(
                "Tideforge Field Manual added · use it for the recommended mod progression"));
    }
}
