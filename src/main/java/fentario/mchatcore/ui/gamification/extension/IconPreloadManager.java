package fentario.mchatcore.ui.gamification.extension;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashSet;
import java.util.Set;

import fentario.mchatcore.imageloader2.ImageLoader;

/**
 * IconPreloadManager
 * Tracks already preloaded icon urls in current session
 * and avoids repeated preload.
 */
@StabilityInferred(parameters = 0)
public final class IconPreloadManager {

    public static final IconPreloadManager INSTANCE = new IconPreloadManager();

    private IconPreloadManager() {}

    /**
     * Urls are kept for the life of the process and are never removed, so each url is preloaded at
     * most once per process.
     */
    private static final Set<String> sessionSet = new LinkedHashSet<String>();

    /**
     * preload
     * Preload icon only if it has not been preloaded in this session.
     * @param url: icon url, nullable
     */
    public final void preload(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // add returns false for a duplicate, so a repeated url is skipped before any load starts.
        if (sessionSet.add(url) == false) {
            return;
        }
        ImageLoader.preLoad(url);
    }
}
