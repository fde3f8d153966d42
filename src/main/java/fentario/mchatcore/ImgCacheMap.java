package fentario.mchatcore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small least-recently-used cache of images. Values that drop out (evicted, replaced or
 * cleared) are handed to the optional releaser, e.g. to recycle bitmaps.
 */
public class ImgCacheMap<K, V> {

    public interface Releaser<V> {
        void release(V value);
    }

    private final Releaser<V> fReleaser;
    private final LinkedHashMap<K, V> fMap;

    public ImgCacheMap(int capacity) {
        this(capacity, null);
    }

    public ImgCacheMap(int capacity, Releaser<V> releaser) {
        fReleaser = releaser;
        fMap = new LinkedHashMap<K, V>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > capacity) {
                    release(eldest.getValue());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        return fMap.get(key);
    }

    public synchronized void put(K key, V value) {
        V old = fMap.put(key, value);
        if (old != null && old != value) {
            release(old);
        }
    }

    public synchronized void clear() {
        Iterator<V> it = fMap.values().iterator();
        while (it.hasNext()) {
            release(it.next());
        }
        fMap.clear();
    }

    private void release(V value) {
        if (fReleaser != null && value != null) {
            fReleaser.release(value);
        }
    }
}
