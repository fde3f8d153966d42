/*
 * Shows a web page in a bottom dialog sized to 82% of the screen height, opened from a link that
 * carries either a page address or a game id. The static show resolves the target URL from that
 * link, preferring a locally downloaded game page when a game id is present, and stores it as the
 * url argument of a new dialog kept in a static field. onCreateView inflates the rounded layout,
 * and setupWebView loads that argument into the web view widget, whose link callback can dismiss
 * the dialog. onDismiss clears the static field so the next call builds a fresh dialog.
 */
package fentario.mchatcore.ui.activity.newbie;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import fentario.loops.minigame.MoLog;
import fentario.loops.minigame.PKWebview;
import fentario.loops.minigame.interfaces.JSBridge;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.webview.DownloadGameHtmlManager;
import fentario.mchatcore.ui.webview.EncodingUtil;
import fentario.mchatcore.ui.webview.OnRingsWebViewWidgetListener;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.mchatcore.ui.widget.RoundLayout;
import fentario.mchatcore.util.UrlUtil;
import fentario.rings.R;

import org.json.JSONObject;

public class NewbieLotteryDialog extends BaseBottomDialogFragment implements JSBridge {
    /**
     * Holds the dialog returned by show; show reuses it while it is added, and onDismiss clears
     * it.
     */
    private static NewbieLotteryDialog instance;

    private PKWebview webView;

    public interface OnDialogDismissListener {

    }

    // No dismiss listener is ever set on this dialog.
    static OnDialogDismissListener getDismissListener(NewbieLotteryDialog dialog) {
        return null;
    }

    /**
     * Returns before loading anything when the fragment is no longer attached to an activity.
     */
    private void setupWebView(final LayoutInflater inflater, View view, Bundle savedInstanceState) {
        RingsWebViewWidget webViewWidget = (RingsWebViewWidget) view.findViewById(R.id.web_view_widget);
        webViewWidget.setVerticalScrollBarEnabled(true);

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        webViewWidget.initWithNoScale(activity, new OnRingsWebViewWidgetListener() {
            @Override
            public void onCloseWindow(WebView view) {

            }

            @Override
            public void onWebLinkClick(String url) {
                MoLog.d("HomeLivePresenter", "onWebLinkClick:" + url);
                // Links are matched by substring, so the command can sit anywhere inside the
                // clicked URL.
                if (url.contains("loopsmozat://util/hideBottomSlidePanel")) {
                    dismiss();
                } else if (url.contains("loopsmozat://util/refreshHomeSpinApi")) {
                    getDismissListener(NewbieLotteryDialog.this);
                }
            }

            @Override
            public void onJSPrepareShareData(String title, String desc, String share_img, String target, String shareImageType) {

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onShowCustomView(View view) {

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public void onJsCloseWindow() {

            }

            @Override
            public void onReceivedTitle(WebView webview, String title) {

            }

            @Override
            public void onReloadWebView() {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uriValueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            }
        }, "instagram");
        webViewWidget.setOpenAppJsPageInNewActivity(true);
        webViewWidget.enableProgressBar(false);
        // Loads the url argument that show stored in the bundle.
        webViewWidget.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected int getHeight() {
        Context context = getActivity();
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight * 82 / 100;
    }

    public static NewbieLotteryDialog show(Activity activity, String url) {
        // While a dialog is still added, its existing instance is returned and the new url is
        // ignored.
        if (instance != null && instance.isAdded()) {
            return instance;
        }

        // Decoding first lets the showBottomSlidePanel? marker be found even when it arrives
        // percent-encoded.
        url = EncodingUtil.decodeURIComponent(url);
        String query = "";
        String preLink = "showBottomSlidePanel?";
        // The query is everything after the marker, for example
        // "x/showBottomSlidePanel?gameId=5&url=y" gives "gameId=5&url=y"; it stays empty when the
        // marker is missing or ends the string.
        if (url.contains(preLink)) {
            int index = url.indexOf(preLink) + preLink.length();
            if (index < url.length()) {
                query = url.substring(index);
            }
        }
        HashMap<String, String> urlPair = UrlUtil.parseGameIdAndUrl(query);
        String resultUrl = urlPair.get("url");
        String gameId = urlPair.get("gameId");
        // A game id switches to the locally downloaded page; Integer.parseInt throws on a
        // non-numeric id, and the parsed url is used when no local copy exists.
        if (!TextUtils.isEmpty(gameId)) {
            resultUrl = DownloadGameHtmlManager.getsInstance().getLocalHtml(
                    Integer.parseInt(gameId));
            if (!TextUtils.isEmpty(resultUrl)) {
                resultUrl = UrlUtil.appendURLWithParams(resultUrl, true, true, true);
            } else {
                resultUrl = urlPair.get("url");
                resultUrl = UrlUtil.appendURLWithParams(resultUrl, true, true, true);
            }
        } else {
            resultUrl = UrlUtil.appendURLWithParams(resultUrl, true, true, true);
        }
        resultUrl = UrlUtil.appendURLWithParams(resultUrl, true, true, true);
        NewbieLotteryDialog newInstance = new NewbieLotteryDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", resultUrl);
        newInstance.setArguments(bundle);
        // Stored before the dialog is shown, so both the isAdded check in show and the check in
        // showNewbieLotteryDialog can see it.
        instance = newInstance;
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        // Changes the host activity's window so the keyboard resizes content instead of covering
        // the page.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_newbie_lottery, container, false);
        RoundLayout roundLayout = view.findViewById(R.id.round_layout);
        // Rounds only the top corners, matching a panel that rises from the bottom of the screen.
        roundLayout.setTopRadius(16, 16);
        setupWebView(inflater, view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the field only if it still points here, so a newer dialog stored by show is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void callNative(String name, JSONObject params, String requestJsFunction) {
        MoLog.d("HomeLivePresenter", "callNative:" + params + "，function:" + name);
    }

    public void showNewbieLotteryDialog(FragmentManager manager, String url) {
        // Shows only when some dialog is stored and this one is not yet added; the url is passed
        // as the fragment tag, and any exception is logged instead of thrown.
        if (instance != null && !isAdded()) {
            try {
                show(manager, url);
            } catch (Exception e) {
                MoLog.d("HomeLivePresenter", "showNewbieLotteryDialog fatal:" + e.getMessage());
            }
        }
    }

}
