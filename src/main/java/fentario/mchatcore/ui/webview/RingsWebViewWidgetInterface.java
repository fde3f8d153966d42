/*
 * Contract for an embedded web view widget: set up with a context, saved state and listener,
 * forward lifecycle events, load URLs and handle back navigation.
 */
package fentario.mchatcore.ui.webview;

import android.content.Context;
import android.os.Bundle;

public interface RingsWebViewWidgetInterface {
    void onResume();
    void onPause();
    void onDestroy();
    void loadUrl(String url);
    void setOpenUrlOnNewActivity(boolean openUrlOnNewActivity);
    void init(Context context, Bundle savedInstanceState, OnRingsWebViewWidgetListener onRingsWebViewWidgetListener);
    boolean canGoBack();
    void goBack();
}
