/*
 * Wraps Kotlin's listOf so Java callers get a four-element read-only list, returned as a raw List.
 */
package fentario.mchatcore.ui.main.v2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ListFactory {
    /**
     * Creates a list with 4 elements.
     */
    public static List listOfFour(Object first, Object second, Object third, Object fourth) {
        return CollectionsKt.listOf(first, second, third, fourth);
    }
}
