// Stand-in for DFU's Codec: converts values to and from JSON.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);

    /**
     * Works on JSON and returns plain values or throws; DFU codecs take DynamicOps and return
     * DataResult.
     */
    JsonElement encode(A value);
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> enc, Function<JsonElement, A> dec) {
        return new Codec<>() {
            public JsonElement encode(A v) { return enc.apply(v); }
            public A decode(JsonElement j) { return dec.apply(j); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(l -> { JsonArray a = new JsonArray(); l.forEach(v -> a.add(encode(v))); return a; },
                j -> j.getAsJsonArray().asList().stream().map(this::decode).toList());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), j -> to.apply(decode(j)));
    }

    default MapCodec<A> fieldOf(String name) { return optionalFieldOf(name, null); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            // Always writes the field, where DFU leaves out a value equal to the default.
            public void encode(A v, JsonObject o) { o.add(name, Codec.this.encode(v)); }
            public A decode(JsonObject o) {
                return o.has(name) || defaultValue == null ? Codec.this.decode(o.get(name)) : defaultValue;
            }
        };
    }
}
