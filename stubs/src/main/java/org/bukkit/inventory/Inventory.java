// Stand-in for the Bukkit API: numbered slots, each empty (null) or holding one stack.
package org.bukkit.inventory;

public class Inventory {
    protected final ItemStack[] contents;

    protected Inventory(int size) {
        contents = new ItemStack[size];
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }
}
