// Stand-in for DataFixerUpper's MapCodec: reads and writes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.Supplier;

public interface MapCodec<A> {
    void encode(A value, JsonObject into);

    A decode(JsonObject from);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    // Writes nothing; decodes to a fresh factory value.
    static <A> MapCodec<A> unit(Supplier<A> factory) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) {}
            public A decode(JsonObject from) { return factory.get(); }
        };
    }
}
