/*
 * Fetches images over OkHttp exactly as the superclass does, adding debug logs: the submit time
 * and priority before each fetch, and the URI when a fetch completes.
 */
package fentario.mchatcore.imageloader;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import fentario.mchatcore.util.MoLog;

import okhttp3.OkHttpClient;

public class LoopsImageNetworkFetcher extends OkHttpNetworkFetcher {
    private static final String TAG = LoopsImageNetworkFetcher.class.getSimpleName();

    public LoopsImageNetworkFetcher(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    public void fetch(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback) {
        MoLog.d(TAG, "submit time:" + fetchState.submitTime);
        MoLog.d(TAG, "priority:" + fetchState.getContext().getPriority());
        // Logging runs before delegating, so it records the request even when the fetch later
        // fails.
        super.fetch(fetchState, callback);
    }

    @Override
    public void onFetchCompletion(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState, int byteSize) {
        MoLog.d(TAG, "completion:" + fetchState.getUri());
        super.onFetchCompletion(fetchState, byteSize);
    }
}
