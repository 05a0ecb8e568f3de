// Stand-in for DataFixerUpper's RecordCodecBuilder: builds an object codec from getter/field pairs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void put(O value, JsonObject into) { codec.encode(getter.apply(value), into); }

    public static final class Instance<O> {
        /**
         * Only a five-field group exists here; DataFixerUpper's Instance has group overloads for
         * one to sixteen fields.
         */
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> b1,
                RecordCodecBuilder<O, F2> b2, RecordCodecBuilder<O, F3> b3,
                RecordCodecBuilder<O, F4> b4, RecordCodecBuilder<O, F5> b5) {
            return (inst, fn) -> new Codec<>() {
                public JsonElement encodeStart(O value) {
                    JsonObject o = new JsonObject();
                    b1.put(value, o); b2.put(value, o); b3.put(value, o); b4.put(value, o); b5.put(value, o);
                    return o;
                }

                public O parse(JsonElement json) {
                    if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
                    JsonObject o = json.getAsJsonObject();
                    // Fields decode in order and the first failure throws, where DataFixerUpper
                    // gathers errors into a DataResult.
                    return fn.apply(b1.codec.decode(o), b2.codec.decode(o), b3.codec.decode(o),
                            b4.codec.decode(o), b5.codec.decode(o));
                }
            };
        }
    }

    // Five grouped fields, waiting for the constructor function.
    public interface P5<O, F1, F2, F3, F4, F5> {
        Codec<O> apply(Instance<O> inst, Function5<F1, F2, F3, F4, F5, O> fn);
    }
}
