// Stand-in for a helper class left in this package by the code shrinker (R8): the outlined cast of
// a fragment's host context to its Activity, which throws ClassCastException when the fragment is
// hosted by something else.
package androidx.compose.foundation.gestures;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static Activity a(Context context) {
        return (Activity) context;
    }
}
