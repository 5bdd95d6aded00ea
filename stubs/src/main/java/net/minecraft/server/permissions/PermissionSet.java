// Stand-in for Minecraft's PermissionSet: the permissions of a command source, by its operator level.
package net.minecraft.server.permissions;

public record PermissionSet(PermissionLevel level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel h && level.compareTo(h.level()) >= 0;
    }
}
