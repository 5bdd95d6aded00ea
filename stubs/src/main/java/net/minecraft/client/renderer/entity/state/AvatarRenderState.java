// Stand-in for Minecraft's AvatarRenderState: skin and visible layers.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends EntityRenderState {
    public PlayerSkin skin;
    public boolean showHat, showJacket, showLeftSleeve, showRightSleeve, showLeftPants, showRightPants, showCape, showExtraEars;
}
