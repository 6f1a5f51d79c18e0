// Stand-in for the Paper server's API.
package io.papermc.paper.datacomponent.item;

public record MapId(int id) {
}
