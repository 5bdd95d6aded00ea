// Stand-in for Minecraft's ClientPacketListener: connection and known players.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(Connection getConnection, MinecraftServer server) {
    public PlayerInfo getPlayerInfo(UUID id) {
        // Players are found by scanning the server's players directly, not the player list the
        // client has received, as the game does.
        for (ServerPlayer p : server.getPlayers()) if (p.getGameProfile().id().equals(id)) return new PlayerInfo(p.getGameProfile());
        return null;
    }
}
