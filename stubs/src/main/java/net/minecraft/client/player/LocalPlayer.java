// Stand-in for Minecraft's LocalPlayer: the client's view of the joined player.
package net.minecraft.client.player;

import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;

public class LocalPlayer {
    private final ServerPlayer source;
    private final Map<ResourceKey<Level>, ClientLevel> levels = new HashMap<>();

    public LocalPlayer(ServerPlayer source) {
        this.source = source;
    }

    public ClientLevel level() {
        return levels.computeIfAbsent(source.level().dimension(), k -> new ClientLevel((ServerLevel) source.level()));
    }

    public BlockPos blockPosition() {
        return source.blockPosition();
    }

    public float getHealth() {
        return source.getHealth();
    }

    public float getMaxHealth() {
        return source.getMaxHealth();
    }

    public void sendOverlayMessage(Component message) {
        // Prints to standard output instead of showing the message on the player's screen as the
        // game does.
        System.out.println("[overlay] " + message.getString());
    }
}
