// Stand-in for DataFixerUpper's Codec: converts values to and from Gson JSON trees.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    /**
     * Real Codec encodes through a DynamicOps and returns a DataResult; this one builds a Gson
     * tree directly and cannot report errors.
     */
    JsonElement encodeStart(A value);

    // Throws IllegalArgumentException on bad input.
    A parse(JsonElement json);

    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> {
        if (j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean()) return j.getAsBoolean();
        throw new IllegalArgumentException("Not a boolean: " + j);
    });
    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()) return j.getAsString();
        throw new IllegalArgumentException("Not a string: " + j);
    });

    default MapCodec<A> fieldOf(String name) {
        return field(name, () -> { throw new IllegalArgumentException("Missing field: " + name); });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(name, () -> defaultValue);
    }

    // A named field of an object; `missing` supplies the value when the field is absent.
    private MapCodec<A> field(String name, Supplier<A> missing) {
        Codec<A> c = this;
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) { into.add(name, c.encodeStart(value)); }
            public A decode(JsonObject from) {
                JsonElement j = from.get(name);
                return j == null ? missing.get() : c.parse(j);
            }
        };
    }

    private static <A> Codec<A> of(Function<A, JsonElement> enc, Function<JsonElement, A> dec) {
        return new Codec<>() {
            public JsonElement encodeStart(A value) { return enc.apply(value); }
            public A parse(JsonElement json) { return dec.apply(json); }
        };
    }
}
