// Stand-in for the Paper server's API: an item that keeps its data components.
package org.bukkit.inventory;

import io.papermc.paper.datacomponent.DataComponentType;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private final Map<DataComponentType<?>, Object> data = new HashMap<>();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /**
     * Only AIR is empty here, whereas Bukkit also counts other air types and amounts below one.
     */
    public boolean isEmpty() {
        return type == Material.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(DataComponentType<T> type) {
        return (T) data.get(type);
    }

    public <T> void setData(DataComponentType<T> type, T value) {
        data.put(type, value);
    }

    public boolean hasData(DataComponentType<?> type) {
        return data.containsKey(type);
    }

    public void unsetData(DataComponentType<?> type) {
        data.remove(type);
    }
}
