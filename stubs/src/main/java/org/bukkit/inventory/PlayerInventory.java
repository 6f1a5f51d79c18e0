// Stand-in for the Paper server's API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        // Null stays null in this stub; Paper empties the slot and then returns air.
        itemInMainHand = item;
    }
}
