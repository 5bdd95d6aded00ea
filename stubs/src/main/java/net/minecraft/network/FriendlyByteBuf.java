// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf wrapper.
package net.minecraft.network;

import io.netty.buffer.*;

/**
 * This stub has none of Minecraft's var-int or string helpers.
 */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
