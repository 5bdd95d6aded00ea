// Stand-in for Minecraft's ByteBufCodecs: common stream codecs.
package net.minecraft.network.codec;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.ByteBuf;
import java.util.List;
import java.util.stream.Stream;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((b, v) -> {
        long x = v;
        do b.writeByte((int) (x >>> 7 != 0 ? x | 0x80 : x)); while ((x >>>= 7) != 0);
    }, b -> {
        long x = 0;
        for (int s = 0, k = 0x80; k > 0x7F; s += 7) x |= ((k = b.readUnsignedByte()) & 0x7FL) << s;
        return x;
    });
    /**
     * Decodes with no length limit, unlike Minecraft, which rejects a VarInt longer than five
     * bytes.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(Long::intValue, i -> i & 0xFFFFFFFFL);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /**
     * No length cap, unlike Minecraft's string codec.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] a = s.getBytes(UTF_8);
        VAR_INT.encode(b, a.length);
        b.writeBytes(a);
    }, b -> b.readCharSequence(VAR_INT.decode(b), UTF_8).toString());

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return c -> StreamCodec.of((b, l) -> {
            VAR_INT.encode(b, l.size());
            l.forEach(v -> c.encode(b, v));
        }, b -> Stream.generate(() -> c.decode(b)).limit(VAR_INT.decode(b)).toList());
    }
}
