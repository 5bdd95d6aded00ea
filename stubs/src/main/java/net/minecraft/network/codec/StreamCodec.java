// Stand-in for Minecraft's StreamCodec: a buffer encoder/decoder.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B b) { return decoder.apply(b); }

            public void encode(B b, V v) { encoder.accept(b, v); }
        };
    }

    static <B, C, T> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, Function<T, C> f) {
        return c1.<B>cast().map(f, g1);
    }

    static <B, C, T, U> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, StreamCodec<? super B, U> c2, Function<C, U> g2, BiFunction<T, U, C> f) {
        // Pads to three fields with a codec that writes nothing and reads null, reusing g1 as its
        // getter, so g1 runs twice per encode while the bytes match Minecraft's two-field
        // composite; the three- to five-field versions pad the same way.
        return composite(c1, g1, c2, g2, of((b, v) -> {}, b -> null), g1, (p, q, r) -> f.apply(p, q));
    }

    static <B, C, T, U, V> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, StreamCodec<? super B, U> c2, Function<C, U> g2, StreamCodec<? super B, V> c3, Function<C, V> g3, Function3<T, U, V, C> f) {
        return composite(c1, g1, c2, g2, c3, g3, of((b, v) -> {}, b -> null), g1, (p, q, r, s) -> f.apply(p, q, r));
    }

    static <B, C, T, U, V, W> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, StreamCodec<? super B, U> c2, Function<C, U> g2, StreamCodec<? super B, V> c3, Function<C, V> g3, StreamCodec<? super B, W> c4, Function<C, W> g4, Function4<T, U, V, W, C> f) {
        return composite(c1, g1, c2, g2, c3, g3, c4, g4, of((b, v) -> {}, b -> null), g1, (p, q, r, s, t) -> f.apply(p, q, r, s));
    }

    static <B, C, T, U, V, W, X> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, StreamCodec<? super B, U> c2, Function<C, U> g2, StreamCodec<? super B, V> c3, Function<C, V> g3, StreamCodec<? super B, W> c4, Function<C, W> g4, StreamCodec<? super B, X> c5, Function<C, X> g5, Function5<T, U, V, W, X, C> f) {
        return composite(c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, of((b, v) -> {}, b -> null), g1, (p, q, r, s, t, u) -> f.apply(p, q, r, s, t));
    }

    static <B, C, T, U, V, W, X, Y> StreamCodec<B, C> composite(StreamCodec<? super B, T> c1, Function<C, T> g1, StreamCodec<? super B, U> c2, Function<C, U> g2, StreamCodec<? super B, V> c3, Function<C, V> g3, StreamCodec<? super B, W> c4, Function<C, W> g4, StreamCodec<? super B, X> c5, Function<C, X> g5, StreamCodec<? super B, Y> c6, Function<C, Y> g6, Function6<T, U, V, W, X, Y, C> f) {
        return of((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); c4.encode(b, g4.apply(v)); c5.encode(b, g5.apply(v)); c6.encode(b, g6.apply(v)); }, b -> f.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b), c5.decode(b), c6.decode(b)));
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b)));
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> op) {
        return op.apply(this);
    }

    default <S extends B> StreamCodec<S, V> cast() {
        return of(this::encode, this::decode);
    }

    interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> c); }

    interface Function3<T, U, V, R> { R apply(T t, U u, V v); }

    interface Function4<T, U, V, W, R> { R apply(T t, U u, V v, W w); }

    interface Function5<T, U, V, W, X, R> { R apply(T t, U u, V v, W w, X x); }

    interface Function6<T, U, V, W, X, Y, R> { R apply(T t, U u, V v, W w, X x, Y y); }
}
