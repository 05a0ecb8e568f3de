// Stand-in for Minecraft's StringRepresentable: values with a serialized name, plus an enum codec.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    // Codec writing an enum constant as its serialized name.
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return new Codec<>() {
            public JsonElement encodeStart(E value) { return new JsonPrimitive(value.getSerializedName()); }
            public E parse(JsonElement json) {
                String name = Codec.STRING.parse(json);
                for (E e : all) if (e.getSerializedName().equals(name)) return e;
                throw new IllegalArgumentException("Unknown name: " + name);
            }
        };
    }
}
