// Stand-in for the Paper server's API: the key of a data component holding a T.
package io.papermc.paper.datacomponent;

public final class DataComponentType<T> {
}
