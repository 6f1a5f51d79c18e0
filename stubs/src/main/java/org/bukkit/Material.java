// Stand-in for the Paper server's API: the item types the console hands out.
package org.bukkit;

public enum Material {
    AIR, STONE, PAPER, DIAMOND_SWORD, FILLED_MAP
}
