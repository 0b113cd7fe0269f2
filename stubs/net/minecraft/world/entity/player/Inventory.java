// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;

public final class Inventory extends ArrayList<ItemStack> {
    public boolean m_36054_(final ItemStack stack) {
        // Full at 36 entries, null ones too; Minecraft looks for a free or matching slot.
        if (size() >= 36) {
            return false;
        }
        System.out.println("Player was given " + stack);
        return add(stack);
    }
}
