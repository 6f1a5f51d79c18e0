// Stand-in for the Paper server's API.
package io.papermc.paper.datacomponent;

import io.papermc.paper.datacomponent.item.ItemLore;
import io.papermc.paper.datacomponent.item.MapId;

import net.kyori.adventure.text.Component;

/**
 * Paper types these fields as DataComponentType.Valued.
 */
public final class DataComponentTypes {

    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>();
    public static final DataComponentType<MapId> MAP_ID = new DataComponentType<>();
}
