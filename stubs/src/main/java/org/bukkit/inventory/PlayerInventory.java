// Stand-in for the Bukkit API: a player's 36 slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36);
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    /**
     * Each stack goes, copied, into the first empty slot; what finds none is given back by its
     * index in the arguments. A null stack is refused, as the Bukkit API documents.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> restes = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null)
                throw new IllegalArgumentException("Item cannot be null");
            int vide = Arrays.asList(contents).indexOf(null);
            if (vide < 0)
                restes.put(i, items[i]);
            else
                contents[vide] = new ItemStack(items[i].getType(), items[i].getAmount());
        }
        return restes;
    }
}
