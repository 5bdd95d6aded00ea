// Stand-in for DFU's RecordCodecBuilder: builds object codecs from fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> b) {
        MapCodec<O> m = b.apply(new Instance<>());
        return Codec.of(v -> { JsonObject o = new JsonObject(); m.encode(v, o); return o; }, j -> m.decode(j.getAsJsonObject()));
    }

    private F get(JsonObject o) { return codec.decode(o); }
    @SafeVarargs private static <O> MapCodec<O> build(Function<JsonObject, O> dec, RecordCodecBuilder<O, ?>... fs) {
        return new MapCodec<>() {
            public void encode(O v, JsonObject o) { for (var f : fs) f.put(v, o); }
            // A field that fails to decode throws here instead of giving a DataResult error as DFU
            // does.
            public O decode(JsonObject o) { return dec.apply(o); }
        };
    }
    private void put(O v, JsonObject o) { codec.encode(getter.apply(v), o); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface Function6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }
    /**
     * Product is a plain BiFunction, so apply(instance, constructor) builds the MapCodec without
     * DFU's applicative Products.
     */
    public interface Product<O, F> extends BiFunction<Instance<O>, F, MapCodec<O>> {}

    /**
     * Offers group for two to six fields only; DFU's Instance goes up to sixteen.
     */
    public static class Instance<O> {
        public <A, B> Product<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return (i, f) -> build(o -> f.apply(a.get(o), b.get(o)), a, b);
        }
        public <A, B, C> Product<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c) {
            return (i, f) -> build(o -> f.apply(a.get(o), b.get(o), c.get(o)), a, b, c);
        }
        public <A, B, C, D> Product<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return (i, f) -> build(o -> f.apply(a.get(o), b.get(o), c.get(o), d.get(o)), a, b, c, d);
        }
        public <A, B, C, D, E> Product<O, Function5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return (i, f) -> build(o -> f.apply(a.get(o), b.get(o), c.get(o), d.get(o), e.get(o)), a, b, c, d, e);
        }
        public <A, B, C, D, E, G> Product<O, Function6<A, B, C, D, E, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return (i, f) -> build(o -> f.apply(a.get(o), b.get(o), c.get(o), d.get(o), e.get(o), g.get(o)), a, b, c, d, e, g);
        }
    }
}
