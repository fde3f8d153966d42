/*
 * The static starters pack the settings into extras, and onCreateCustom reads them back. It
 * inflates the wrapper layout, adds a toolbar and the web widget to that layout's root in code,
 * applies the extras and loads the URL. The activity is also the widget's listener, so page
 * callbacks come back here to set the title, close the screen, hide the toolbar during a custom
 * view and reload. Lifecycle events are forwarded to the widget, so it has to exist before any of
 * them run.
 */
package fentario.mchatcore.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UrlUtil;
import fentario.rings.R;

/**
 * A web page in the app's web widget under a toolbar. Opened with the extras "load_url" and "title";
 * a full-screen page has no toolbar, a page may set its background colour and hide the back arrow.
 */
public class WebViewActivity extends BaseActivity implements OnRingsWebViewWidgetListener {
    private static final String TAG = "WebViewActivity";

    protected Toolbar toolbar;
    protected RingsWebViewWidget ringsWebViewWidget;
    private String mTitle;

    public static void startActivityInstance(Context context, String url, String title) {
        // Defaults: toolbar shown, no background colour, back arrow shown.
        startActivityInstance(context, url, title, false, null, true, null);
    }

    public static void startActivityInstance(Context context, String url, String title, boolean fullScreen,
                                             String bgColor, boolean showBackImg, String pushRewardPopupExtra) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("title", title);
        intent.putExtra("full_screen", fullScreen);
        intent.putExtra("bg_color", bgColor);
        intent.putExtra("show_back_img", showBackImg);
        // Starting from a context that is not an Activity, such as the application context, needs
        // a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        // Empty until onCreateCustom reads the extra, and also when the caller gave no title.
        return mTitle == null ? "" : mTitle;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_wrapper);
        // The content view's first child is the wrapper's root. The toolbar and widget are added
        // to it with LinearLayout params, toolbar first, so the toolbar sits on top.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");

        toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupToolbar(toolbar);
        // Removing the icon after setupToolbar leaves no arrow, even if that call set one.
        if (!intent.getBooleanExtra("show_back_img", true)) {
            toolbar.setNavigationIcon(null);
        }
        if (intent.getBooleanExtra("full_screen", false)) {
            toolbar.setVisibility(View.GONE);
        }

        ringsWebViewWidget = new RingsWebViewWidget(this, null);
        ringsWebViewWidget.setId(R.id.web_view_widget);
        // Zero height with weight 1 makes the page fill the space under the toolbar.
        root.addView(ringsWebViewWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        String bgColor = intent.getStringExtra("bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            // An unparseable colour throws before either view is changed, so the root and the
            // widget keep their defaults together; a value like "#1A1A1A" colours both.
            try {
                root.setBackgroundColor(Color.parseColor(bgColor));
                ringsWebViewWidget.setWidgetBackgroundColor(bgColor);
            } catch (IllegalArgumentException e) {
                MoLog.w(TAG, "bad background colour " + bgColor);
            }
        }
        // Initialised before any URL is loaded, with this activity as the widget's listener.
        ringsWebViewWidget.init(this, savedInstanceState, this);

        String url = intent.getStringExtra("load_url");
        // With no URL the screen closes at once. The widget was already created, so the lifecycle
        // calls that follow still have it.
        if (TextUtils.isEmpty(url)) {
            MoLog.w(TAG, "no url to load");
            finish();
            return;
        }
        // The app's own pages get the user, language and token; other sites get nothing of them.
        if (UrlUtil.isWhiteListedUrl(url) && !UrlUtil.isUrlWithoutStandardParams(url)) {
            // The flags ask for the three standard parameters. A URL outside the white list, or
            // one marked as taking no standard parameters, is loaded as given.
            url = UrlUtil.appendURLWithParams(url, true, true, true);
        }
        ringsWebViewWidget.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and leaves the screen only when there is none.
        if (ringsWebViewWidget != null && ringsWebViewWidget.canGoBack()) {
            ringsWebViewWidget.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ringsWebViewWidget.onResume();
    }

    @Override
    protected void onPause() {
        // The widget is paused before the activity, and on resume it resumes after the activity.
        ringsWebViewWidget.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ringsWebViewWidget.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCloseWindow(WebView window) {
        finish();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page's own title is used only when the caller gave none.
        if (TextUtils.isEmpty(mTitle) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MoLog.w(TAG, "load failed " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public void onShowCustomView(View view) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        // Restores the toolbar to what full_screen asked for, so a full-screen page stays without
        // one.
        toolbar.setVisibility(getIntent().getBooleanExtra("full_screen", false) ? View.GONE : View.VISIBLE);
    }

    /**
     * Answering null ends the request as cancelled, so the page's file input is not left waiting.
     */
    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // No file picker is offered from a plain web page.
        filePathCallback.onReceiveValue(null);
    }

    @Override
    public void onJSPrepareShareData(String title, String text, String imageUrl, String pageUrl, String downloadUrl) {
    }

    @Override
    public void onJsCloseWindow() {
        finish();
    }

    @Override
    public void onWebLinkClick(String url) {
        MoLog.d(TAG, "link " + url);
    }

    @Override
    public void onReloadWebView() {
        // Reloads from the URL the screen was opened with, not the page now shown, and adds the
        // standard parameters again under the same rule as onCreateCustom; with no URL, nothing
        // happens.
        String url = getIntent().getStringExtra("load_url");
        if (!TextUtils.isEmpty(url)) {
            if (UrlUtil.isWhiteListedUrl(url) && !UrlUtil.isUrlWithoutStandardParams(url)) {
                url = UrlUtil.appendURLWithParams(url, true, true, true);
            }
            ringsWebViewWidget.loadUrl(url);
        }
    }
}
