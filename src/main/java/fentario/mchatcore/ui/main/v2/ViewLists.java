/*
 * Packs four per-tab items into a fixed-size list in argument order, so entries can be read or set
 * but the list cannot grow or shrink.
 */
package fentario.mchatcore.ui.main.v2;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the per-tab view lists of NavigationView, in tab order.
 */
public final class ViewLists {
    private ViewLists() {
    }

    public static <T> List<T> listOfFour(T first, T second, T third, T fourth) {
        return Arrays.asList(first, second, third, fourth);
    }
}
