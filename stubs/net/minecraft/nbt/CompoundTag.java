// Stand-in for Minecraft's CompoundTag: named int values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds ints only; Minecraft's tag holds any tag type.
 */
public class CompoundTag {
    private final Map<String, Integer> ints = new HashMap<>();

    public int getIntOr(String key, int fallback) { return ints.getOrDefault(key, fallback); }

    public void putInt(String key, int value) { ints.put(key, value); }
}
