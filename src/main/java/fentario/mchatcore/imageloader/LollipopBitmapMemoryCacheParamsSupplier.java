package fentario.mchatcore.imageloader;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

import java.util.concurrent.TimeUnit;

/**
 * Bitmap memory cache sizes for Android 5+, where decoded bitmaps live on the Java heap: a
 * quarter of the heap (less on small heaps), 256 entries, no eviction queue.
 */
public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MB = 1024 * 1024;

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = getMaxCacheSize();
        return new MemoryCacheParams(
                maxCacheSize,
                256,
                0,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                TimeUnit.MINUTES.toMillis(5));
    }

    private int getMaxCacheSize() {
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        if (maxMemory < 32 * MB) {
            return 4 * MB;
        } else if (maxMemory < 64 * MB) {
            return 6 * MB;
        }
        return maxMemory / 4;
    }
}
