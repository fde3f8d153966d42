/*
 * Adapts the minigame web view for the Rings UI by forwarding each web view client and chrome
 * callback to an optional RingsWebViewWidget. Void callbacks run the parent behaviour first and
 * then notify the widget. Callbacks that return a boolean ask the widget first, and the parent
 * handler runs only when the widget returns false. With a null widget, every override behaves like
 * the parent. The constructor switches the parent into its outside-live-room mode once both fields
 * are set.
 */
package fentario.mchatcore.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import fentario.loops.minigame.PKWebview;
import fentario.loops.minigame.interfaces.JSBridge;

public class RingsPKBridgeWebview extends PKWebview {
    private final OnRingsWebViewWidgetListener listener;
    /**
     * Receives every forwarded callback. It may be null, so each override checks it before use.
     */
    private final RingsWebViewWidget widget;


    /**
     * Both custom-view overloads pass the view and callback to the widget, so the widget sees a
     * full-screen request whichever overload is used. The requested orientation in the second
     * overload goes only to the parent.
     */
    @Override
    protected void onWebViewClientShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onWebViewClientShowCustomView(view, callback);
        if (widget != null) widget.onShowCustomView(view, callback);
    }

    @Override
    protected void onWebViewClientShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        super.onWebViewClientShowCustomView(view, requestedOrientation, callback);
        if (widget != null) widget.onShowCustomView(view, callback);
    }


    /**
     * The parent constructor runs before listener and widget are assigned, so any override reached
     * from super() sees a null widget and acts like the parent.
     */
    public RingsPKBridgeWebview(Context context, JSBridge jsBridge, OnRingsWebViewWidgetListener listener, RingsWebViewWidget widget) {
        super(jsBridge, context);
        this.listener = listener;
        this.widget = widget;
        forPKWebviewOutsideLiveRoom();
    }


    @Override
    protected void onWebViewClientCloseWindow(WebView callwebview) {
        super.onWebViewClientCloseWindow(callwebview);
        if (widget != null) widget.onCloseWindow(callwebview);
    }

    @Override
    protected void onWebViewClientHideCustomView() {
        super.onWebViewClientHideCustomView();
        if (widget != null) widget.onHideCustomView();
    }

    /**
     * A true result from the widget means it has handled the alert and, per the WebChromeClient
     * contract, must confirm or cancel jsresult itself. The parent's alert handling is then
     * skipped. A false result falls through to the parent.
     */
    @Override
    protected boolean onWebViewClientJsAlert(WebView jsAlertCurrentWebview, String jsAlerturl, String jsAlertmessage, JsResult jsresult) {
        if (widget != null) {
            if (widget.onJsAlert(jsAlertCurrentWebview, jsAlerturl, jsAlertmessage, jsresult)) return true;
        }
        return super.onWebViewClientJsAlert(jsAlertCurrentWebview, jsAlerturl, jsAlertmessage, jsresult);
    }

    /**
     * Follows the same widget-first rule as the alert handler: a true result from the widget skips
     * the parent's before-unload handling.
     */
    @Override
    protected boolean onWebViewClientJsBeforeUnload(WebView jsBeforeUnloadCurrentWebview, String jsBeforeUnloadurl, String jsBeforeUnloadmessage, JsResult jsresult) {
        if (widget != null) {
            if (widget.onJsBeforeUnload(jsBeforeUnloadCurrentWebview, jsBeforeUnloadurl, jsBeforeUnloadmessage, jsresult)) return true;
        }
        return super.onWebViewClientJsBeforeUnload(jsBeforeUnloadCurrentWebview, jsBeforeUnloadurl, jsBeforeUnloadmessage, jsresult);
    }

    /**
     * The page, progress, error, SSL error and title callbacks below all use the
     * parent-then-widget order, so the widget observes each event after the parent has handled it.
     */
    @Override
    protected void onWebViewClientPageFinished(WebView pageCurrentWebview, String pageUrl) {
        super.onWebViewClientPageFinished(pageCurrentWebview, pageUrl);
        if (widget != null) widget.onPageFinished(pageCurrentWebview, pageUrl);
    }

    @Override
    protected void onWebViewClientPageStarted(WebView pageCurrentWebview, String pageUrl, Bitmap pageFavicon) {
        super.onWebViewClientPageStarted(pageCurrentWebview, pageUrl, pageFavicon);
        if (widget != null) widget.onPageStarted(pageCurrentWebview, pageUrl, pageFavicon);
    }

    @Override
    protected void onWebViewClientProgressChanged(WebView progressCurrentWebview, int newProgress) {
        super.onWebViewClientProgressChanged(progressCurrentWebview, newProgress);
        if (widget != null) widget.onProgressChanged(progressCurrentWebview, newProgress);
    }

    @Override
    protected void onWebViewClientReceivedError(WebView errorCurrentWebview, int errorCode, String description, String failingUrl) {
        super.onWebViewClientReceivedError(errorCurrentWebview, errorCode, description, failingUrl);
        if (widget != null) widget.onReceivedError(errorCurrentWebview, errorCode, description, failingUrl);
    }

    /**
     * The parent acts on the SslErrorHandler first, and the widget then receives the same handler.
     */
    @Override
    protected void onWebViewClientReceivedSslError(WebView sslErrorCurrentWebview, SslErrorHandler handler, SslError error) {
        super.onWebViewClientReceivedSslError(sslErrorCurrentWebview, handler, error);
        if (widget != null) widget.onReceivedSslError(sslErrorCurrentWebview, handler, error);
    }

    @Override
    protected void onWebViewClientReceivedTitle(WebView receivedTitleCurrentWebview, String title) {
        super.onWebViewClientReceivedTitle(receivedTitleCurrentWebview, title);
        if (widget != null) widget.onReceivedTitle(receivedTitleCurrentWebview, title);
    }

    /**
     * When the widget returns true, the parent never sees the URL and true is returned, which by
     * WebViewClient convention stops the web view from loading it. Otherwise the parent's decision
     * is returned.
     */
    @Override
    protected boolean onWebViewClientShouldOverrideUrlLoading(WebView urlLoadingCurrentWebview, String url) {
        if (widget != null) {
            boolean dontContinue = widget.shouldOverrideUrlLoading(urlLoadingCurrentWebview, url);
            if (dontContinue) return true;
        }
        return super.onWebViewClientShouldOverrideUrlLoading(urlLoadingCurrentWebview, url);
    }

    /**
     * A true answer from the widget means it took on pathcallback, so the parent's file chooser is
     * not opened.
     */
    @Override
    protected boolean onWebViewClientShowFileChooser(WebView fileChooserCurrentWebview, ValueCallback<Uri[]> pathcallback, WebChromeClient.FileChooserParams params) {
        if (widget != null) {
            Boolean dontcontinue = widget.onShowFileChooser(fileChooserCurrentWebview, pathcallback, params);
            if (dontcontinue) return true;
        }
        return super.onWebViewClientShowFileChooser(fileChooserCurrentWebview, pathcallback, params);
    }
}
