// Stand-in for the Paper server's API.
package io.papermc.paper.datacomponent.item;

import java.util.List;

import net.kyori.adventure.text.Component;

public record ItemLore(List<Component> lines) {

    public static ItemLore lore(List<? extends Component> lines) {
        return new ItemLore(List.copyOf(lines));
    }
}
