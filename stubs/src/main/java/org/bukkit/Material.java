// Stand-in for the Bukkit API: the materials that the plug-in names.
package org.bukkit;

public enum Material {
    BREAD,
    WOODEN_SWORD, WOODEN_PICKAXE, WOODEN_AXE, WOODEN_SHOVEL, WOODEN_HOE,
    STONE_SWORD, STONE_PICKAXE, STONE_AXE, STONE_SHOVEL, STONE_HOE
}
