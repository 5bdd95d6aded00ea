// Stand-in for the Trinkets API's TrinketInventory: the stacks of one trinket slot kind.
package eu.pb4.trinkets.api;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class TrinketInventory {
    private final ItemStack[] stacks;

    public TrinketInventory(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return stacks.length;
    }

    public ItemStack getItem(int i) {
        return stacks[i];
    }

    public void setItem(int i, ItemStack stack) {
        stacks[i] = stack;
    }
}
