// Stand-in for a helper class left by the code shrinker (R8): the outlined form of Kotlin's
// listOf(vararg), the same as w1.d_2.
package androidx.core.graphics;

import java.util.List;

public final class c_2 {
    private c_2() {
    }

    /** A read-only list of the items, in order. */
    @SafeVarargs
    public static <T> List<T> a(T... items) {
        return w1.d_2.a(items);
    }
}
