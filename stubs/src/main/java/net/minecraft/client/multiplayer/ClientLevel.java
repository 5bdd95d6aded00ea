// Stand-in for Minecraft's ClientLevel: the client's view of a server level (it shares its blocks and entities).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel source) {
        super(source.dimension(), source.getServer(), source);
    }
}
