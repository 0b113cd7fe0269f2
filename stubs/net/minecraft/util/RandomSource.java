// Stand-in for Minecraft.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
    public int m_188503_(final int bound) { return nextInt(bound); }
    public double m_188500_() { return nextDouble(); }
}
