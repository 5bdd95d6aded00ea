// Stand-in for Minecraft's Inventory: 36 main slots, then feet, legs, chest, head and off-hand (36..40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.*;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];

    public Inventory() {
        clearContent();
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            // Stacks merge on item alone, unlike Minecraft, which also requires equal components
            // and tries the selected hotbar slot and off-hand first.
            if (items[i].is(stack.getItem()) && items[i].getCount() < stack.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[i].getCount());
                items[i].setCount(items[i].getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public void save(ValueOutput.TypedOutputList<ItemStackWithSlot> out) {
        for (int i = 0; i < 36; i++) if (!items[i].isEmpty()) out.add(new ItemStackWithSlot(i, items[i].copy()));
    }

    public void load(ValueInput.TypedInputList<ItemStackWithSlot> in) {
        for (int i = 0; i < 36; i++) items[i] = ItemStack.EMPTY;
        for (ItemStackWithSlot s : in) if (s.slot() >= 0 && s.slot() < 36) items[s.slot()] = s.stack().copy();
    }
}
