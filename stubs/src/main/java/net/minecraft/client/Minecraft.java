// Stand-in for Minecraft's client: the local player, the open screen, and the client tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Screen screen;
    private ClientPacketListener connection;
    private final PlayerSkinRenderCache skinCache = new PlayerSkinRenderCache();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Fixed 427 by 240 size, not the scaled window size.
        if (screen != null) screen.init(this, 427, 240);
    }

    public void join(ServerPlayer player, Connection connection) {
        this.player = new LocalPlayer(player);
        this.connection = new ClientPacketListener(connection, player.level().getServer());
        this.screen = null;
    }

    public void tick() {
        ClientPlayNetworking.receive(this);
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(this);
        player.level().tick();
    }

    public void execute(Runnable task) {
        // Runs the task at once on any thread, where Minecraft queues calls from other threads.
        task.run();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public PlayerSkinRenderCache playerSkinRenderCache() {
        return skinCache;
    }
}
