// Stand-in for Minecraft's EquipmentSlot: worn slots, with their player inventory index.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    FEET(36), LEGS(37), CHEST(38), HEAD(39), OFFHAND(40);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
