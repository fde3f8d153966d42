// Stand-in for a helper class left by the code shrinker (R8): the outlined form of Kotlin's
// listOf(vararg).
package w1;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class d_2 {
    private d_2() {
    }

    /** A read-only list of the items, in order. */
    @SafeVarargs
    public static <T> List<T> a(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
