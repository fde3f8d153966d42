/*
 * Declares callbacks whose parameter lists match WebViewClient and WebChromeClient hooks: page
 * start and finish, title, load errors, custom views and the file chooser. It also declares
 * plain-string callbacks for share data, closing, link clicks and reloading. There are no default
 * methods, so an implementer must supply every one.
 */
package fentario.mchatcore.ui.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface OnRingsWebViewWidgetListener {
    void onCloseWindow(WebView window);

    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onReceivedTitle(WebView view, String title);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onShowCustomView(View view);
    void onHideCustomView();
    void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onJSPrepareShareData(String title, String text, String imageUrl, String pageUrl, String downloadUrl);
    void onJsCloseWindow();
    void onWebLinkClick(String url);
    void onReloadWebView();
}
