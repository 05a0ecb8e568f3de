// Stand-in for a Minecraft registry: id → value, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final String name;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public Registry(String name) { this.name = name; }

    public void register(Identifier id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate " + name + ": " + id);
    }

    public T getValue(Identifier id) { return entries.get(id); }

    @Override
    public String toString() { return name; }
}
