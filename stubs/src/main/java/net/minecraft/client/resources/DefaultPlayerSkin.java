// Stand-in for Minecraft's DefaultPlayerSkin: Steve or Alex, by UUID.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.*;

public final class DefaultPlayerSkin {
    private static final PlayerSkin STEVE = skin("wide/steve", PlayerModelType.WIDE), ALEX = skin("slim/alex", PlayerModelType.SLIM);

    private static PlayerSkin skin(String name, PlayerModelType type) {
        return new PlayerSkin(new ClientAsset.Texture(Identifier.parse("textures/entity/player/" + name + ".png")), type);
    }

    public static PlayerSkin getDefaultSkin() { return STEVE; }

    /**
     * Picks only Steve or Alex by the hash's low bit, unlike Minecraft, which chooses among more
     * default skins.
     */
    public static PlayerSkin get(UUID id) { return (id.hashCode() & 1) == 0 ? STEVE : ALEX; }
}
