// Stand-in for Minecraft's PlayerSkinRenderCache: a profile's skin.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.component.ResolvableProfile;

public class PlayerSkinRenderCache {
    /**
     * Always the default skin for the profile's id here, whereas the game's cache gives the
     * fetched skin once it has loaded.
     */
    public RenderInfo getOrDefault(ResolvableProfile profile) { return new RenderInfo(DefaultPlayerSkin.get(profile.id())); }

    public record RenderInfo(PlayerSkin playerSkin) {}
}
