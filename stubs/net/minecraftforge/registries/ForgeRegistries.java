// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Always open to changes here; Forge freezes its registries after loading.
 */
public final class ForgeRegistries extends HashMap<ResourceLocation, Item> {
    public static final ForgeRegistries ITEMS = new ForgeRegistries();

    public Item getValue(final ResourceLocation key) { return get(key); }
}
