/*
 * Builds item lists used as kits: either fixed tool sets chosen by name, or a copy of an existing
 * inventory's contents.
 */
package toto101230.deathswap.model;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Inventaire {
    /**
     * Each call makes new ItemStack objects, so kits built by separate calls share no items. Any
     * name not listed returns an empty list.
     */
    static ArrayList<ItemStack> creeAvecNom(String nom){
        ArrayList<ItemStack> itemStacks = new ArrayList<>();
        switch (nom){
            // This is the "bois" set with 16 bread added in front.
            case "bois + nourriture":
                itemStacks.add(new ItemStack(Material.BREAD, 16));
                itemStacks.add(new ItemStack(Material.WOODEN_SWORD));
                itemStacks.add(new ItemStack(Material.WOODEN_PICKAXE));
                itemStacks.add(new ItemStack(Material.WOODEN_AXE));
                itemStacks.add(new ItemStack(Material.WOODEN_SHOVEL));
                itemStacks.add(new ItemStack(Material.WOODEN_HOE));
                break;
            case "bois":
                itemStacks.add(new ItemStack(Material.WOODEN_SWORD));
                itemStacks.add(new ItemStack(Material.WOODEN_PICKAXE));
                itemStacks.add(new ItemStack(Material.WOODEN_AXE));
                itemStacks.add(new ItemStack(Material.WOODEN_SHOVEL));
                itemStacks.add(new ItemStack(Material.WOODEN_HOE));
                break;
            case "pierre":
                itemStacks.add(new ItemStack(Material.STONE_SWORD));
                itemStacks.add(new ItemStack(Material.STONE_PICKAXE));
                itemStacks.add(new ItemStack(Material.STONE_AXE));
                itemStacks.add(new ItemStack(Material.STONE_SHOVEL));
                itemStacks.add(new ItemStack(Material.STONE_HOE));
                break;
        }
        return itemStacks;
    }

    public static ArrayList<ItemStack> addInventaire(Inventory inventory) {
        // The result is a new ArrayList, so adding or removing its entries leaves the inventory's
        // array unchanged.
        return new ArrayList<>(Arrays.asList(inventory.getContents()));
    }
}
