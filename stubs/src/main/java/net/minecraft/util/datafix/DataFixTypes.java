// Stand-in for Minecraft's DataFixTypes: the data-fixer kind a saved data type names (no upgrades here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_FORCED_CHUNKS
}
