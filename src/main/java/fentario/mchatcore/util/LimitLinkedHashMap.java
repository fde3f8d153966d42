/*
 * Bounded insertion-ordered map: after any put that takes the size past limit, LinkedHashMap
 * removes its eldest entry.
 */
package fentario.mchatcore.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most limit entries, dropping the oldest inserted one when full.
 */
public class LimitLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int limit;

    public LimitLinkedHashMap(int limit) {
        this.limit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With limit 3, a fourth new key drops the first one. Putting an existing key again does
        // not move it.
        return size() > limit;
    }
}
