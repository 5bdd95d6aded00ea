// Stand-in for Minecraft's PlayerInfo: a known player and its skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

public record PlayerInfo(GameProfile profile) {
    public PlayerSkin getSkin() { return DefaultPlayerSkin.get(profile.id()); }
}
