// Stand-in for Fabric API's ServerPlayNetworking: sends payloads to a player and runs the server's receivers.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Connection.Packet packet = PayloadTypeRegistry.clientboundPlay().encode(payload);
        if (player.connection != null) player.connection.connection.toClient.add(packet);
    }

    @SuppressWarnings("unchecked")
    public static void receive(ServerPlayer player) {
        Connection.Packet packet;
        while ((packet = player.connection.connection.toServer.poll()) != null) {
            PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) HANDLERS.get(packet.id());
            if (handler != null) handler.receive(PayloadTypeRegistry.serverboundPlay().decode(packet), new Context(player));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Only player and server are offered here, while Fabric API's context also has responseSender.
     */
    public record Context(ServerPlayer player) {
        public MinecraftServer server() {
            return player.level().getServer();
        }
    }
}
