// Stand-in for Minecraft's Connection: the loopback link between the one client and the server.
package net.minecraft.network;

import java.util.*;

import net.minecraft.resources.Identifier;

public class Connection {
    public final Queue<Packet> toServer = new ArrayDeque<>();
    public final Queue<Packet> toClient = new ArrayDeque<>();

    public record Packet(Identifier id, RegistryFriendlyByteBuf buf) {
    }
}
