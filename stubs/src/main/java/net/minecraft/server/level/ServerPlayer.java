// Stand-in for Minecraft's ServerPlayer: the player on the server, with its chat, death, damage and teleport.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.injection.callback.*;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final PermissionLevel permissionLevel;

    public ServerPlayer(ServerLevel level, GameProfile profile, PermissionLevel permissionLevel) {
        super(level, profile);
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, new PermissionSet(permissionLevel));
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        // Prints to standard output, and only when a connection is set, instead of sending a chat
        // packet as Minecraft does.
        if (connection != null) System.out.println((overlay ? "[overlay] " : "[chat] ") + message.getString());
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        setLevel(level);
        snapTo(x, y, z, yRot, xRot);
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("hurtServer", false, super.hurtServer(level, source, amount));
        Mixins.callInjectors(this, "hurtServer", "RETURN", cir, level, source, amount);
        return cir.getReturnValue();
    }

    @Override
    public void die(DamageSource source) {
        CallbackInfo ci = new CallbackInfo("die", true);
        Mixins.callInjectors(this, "die", "HEAD", ci, source);
        if (ci.isCancelled()) return;
        // Drops every stack without checking the keepInventory rule, unlike Minecraft.
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            ItemStack stack = getInventory().getItem(i);
            if (!stack.isEmpty()) level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), stack));
        }
        getInventory().clearContent();
        sendSystemMessage(Component.literal(getGameProfile().name() + " died"));
        MinecraftServer server = level().getServer();
        // Respawns at once at a fixed spot with full health, unlike Minecraft, which waits for the
        // client's respawn request and uses the spawn point.
        teleportTo(server.overworld(), 0.5, 1, 0.5, Set.of(), 0f, 0f, false);
        setHealth(getMaxHealth());
    }
}
