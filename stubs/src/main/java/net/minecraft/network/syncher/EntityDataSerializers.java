// Stand-in for Minecraft's EntityDataSerializers: the value kinds of synced entity data.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<String> STRING = String.class;

    private EntityDataSerializers() {
    }
}
