/*
 * Collects weak references to added objects in one static shared list, so adding an object does
 * not keep it from being garbage-collected.
 */
package fentario.mchatcore.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class WeakListener {
    private static ArrayList<WeakReference<Object>> mWeakArrayList
            = new ArrayList<WeakReference<Object>>();
    public static void addObject(Object listener) {
        mWeakArrayList.add(new WeakReference<Object>(listener));
    }
}
