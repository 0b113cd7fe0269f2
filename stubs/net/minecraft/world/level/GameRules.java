// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.HashMap;

public final class GameRules extends HashMap<String, Boolean> {
    public static final String f_46134_ = "doMobSpawning";

    /**
     * Any unset rule reads true; Minecraft gives each rule its own default.
     */
    public boolean m_46207_(final String rule) { return getOrDefault(rule, true); }
}
