// Stand-in for Fabric API's ClientPlayNetworking: sends payloads to the server and runs the client's receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().getConnection().toServer.add(PayloadTypeRegistry.serverboundPlay().encode(payload));
    }

    @SuppressWarnings("unchecked")
    public static void receive(Minecraft client) {
        Connection.Packet packet;
        while ((packet = client.getConnection().getConnection().toClient.poll()) != null) {
            PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) HANDLERS.get(packet.id());
            if (handler != null) handler.receive(PayloadTypeRegistry.clientboundPlay().decode(packet), new Context(client, client.player));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * This context has no responseSender, unlike Fabric API's, which also offers one for sending
     * replies.
     */
    public record Context(Minecraft client, LocalPlayer player) {
    }
}
