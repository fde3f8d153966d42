/*
 * Hosts a title bar and a web view widget that display an operation activity page for a live room.
 * onFinishInflate() binds the layout, initializes the widget with the hosting Activity and keeps
 * its WebView; loadOpActivity() then sets the title and routes the banner URL. URLs whose first
 * path segment matches the in-app open-url value load in this widget, and others hide the view and
 * go to the URL handler. The back button and the page's close request share goBackOrQuit(), which
 * walks web history and otherwise fades the view out. The needClear flag, raised shortly after a
 * load, makes the next finished page clear the web history.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.webview.OnRingsWebViewWidgetListener;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.mchatcore.ui.webview.TJavaScriptFunction;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.OpActivityLayoutBinding;

public class OperationView extends LinearLayout {
    private UrlActionHandler mUrlActionHandler;
    /**
     * Null until onFinishInflate(), so every method that touches the title or the widget needs the
     * view to be fully inflated first.
     */
    private OpActivityLayoutBinding binding;

    public OperationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mUrlActionHandler = new UrlActionHandler(getContext());
    }

    /**
     * Does nothing for an empty URL; otherwise it picks between handing the URL off and loading it
     * in the embedded widget.
     */
    private void handleUrl(LiveBannerBean liveBannerBean) {

        String url = liveBannerBean.getOpenUrl();
        if (TextUtils.isEmpty(url) || mUrlActionHandler == null) {
            return;
        }

        String scheme = "";
        try {
            Uri uri = Uri.parse(url);
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
                scheme = uri.getPathSegments().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.equals(scheme, TJavaScriptFunction.EOpenUrl.getValue())) {
            //处理外部链接
            setVisibility(GONE);
            mUrlActionHandler.handlerUrl(url);
        } else {
            //处理内部链接
            mUrlActionHandler.setRingsWebViewWidget(binding.webViewWidget);
            //作用是如果初始化成功的话，就可以加载url
            if (webView != null) {
                mUrlActionHandler.handlerUrl(url);
            }
        }

    }

    private void setOpTitle(LiveBannerBean liveBannerBean) {
        String title = liveBannerBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            binding.opTitle.setText(title);
        }
    }

    /**
     * Moves the title bar below the status bar by setting its top margin to the status bar height,
     * modifying the existing layout params object in place.
     */
    public void adapterOprationView() {
        int statusbarHeight = Util.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = (LayoutParams) binding.opTitleLayout.getLayoutParams();
        layoutParams.topMargin = statusbarHeight;
    }

    /**
     * Goes back one page when the widget has history; otherwise fades the view (out if it is
     * showing) and reloads the current page.
     */
    public void goBackOrQuit() {
        RingsWebViewWidget ringsWebViewWidget = binding.webViewWidget;
        if (ringsWebViewWidget != null && ringsWebViewWidget.canGoBack()) {
            binding.webViewWidget.goBack();
        } else {
            toggleViewVisibility();
            webView.reload();
        }
    }

    /**
     * Based only on visibility; during a fade-out the view stays VISIBLE until the animation ends,
     * so this still returns true.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * One-shot flag: when set, the next finished page clears the web history and the flag is
     * reset.
     */
    boolean needClear = false;
    private WebView webView;
    private OnRingsWebViewWidgetListener onRingsWebViewWidgetListener = new OnRingsWebViewWidgetListener() {
        @Override
        public void onCloseWindow(WebView webView) {
            goBackOrQuit();
        }

        @Override
        public void onJsCloseWindow() {

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Clearing history here makes the newly loaded activity page the root, so back quits
            // the view rather than returning to a page from an earlier load.
            if (needClear) {
                webView.clearHistory();
                needClear = false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int erroCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (!TextUtils.isEmpty(s)) {
                binding.opTitle.setText(s);
            }
        }

        @Override
        public void onWebLinkClick(String url) {

        }

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onShowCustomView(View customView) {

        }

        @Override
        public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        }

        @Override
        public void onJSPrepareShareData(String data, String png, String shareUrl, String title, String descrpition) {

        }

        @Override
        public void onReloadWebView() {

        }
    };

    /**
     * The title is applied before routing, and the history-clear flag is raised 100ms later
     * through the web view's message queue, so the next page that finishes after that becomes the
     * start of history.
     */
    public void loadOpActivity(LiveBannerBean liveBannerBean) {
        setOpTitle(liveBannerBean);
        handleUrl(liveBannerBean);
        if (webView != null) {
            webView.postDelayed(() -> {
                needClear = true;
            }, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RingsWebViewWidget ringsWebViewWidget = binding.webViewWidget;
        if (ringsWebViewWidget != null) {
            ringsWebViewWidget.onDestroy();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = OpActivityLayoutBinding.bind(this);
        // The context is cast to Activity, so this view must be inflated within an Activity or the
        // cast throws.
        binding.webViewWidget.init((Activity) getContext(), null, onRingsWebViewWidgetListener);
        webView = binding.webViewWidget.getWebView_2();
        webView.setBackgroundColor(getResources().getColor(R.color.main_light_white_grey));
        binding.back.setOnClickListener(view -> {
            goBackOrQuit();
        });
    }

    /**
     * Kept so a new toggle can cancel a fade that is still running.
     */
    ObjectAnimator lastFadeAnimator;

    /**
     * Cancels any running fade first so two animations never drive alpha at once. The direction
     * follows current visibility, and because visibility only becomes GONE when a fade-out ends,
     * toggling in the middle of a fade-out starts a new fade-out.
     */
    public void toggleViewVisibility() {
        if (lastFadeAnimator != null && lastFadeAnimator.isRunning()) {
            lastFadeAnimator.cancel();
        }
        if (getVisibility() == VISIBLE) {
            lastFadeAnimator = Util.disappearWithAlpha(300, OperationView.this, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hides the view only after the fade-out completes; a cancelled fade-out
                    // leaves it VISIBLE.
                    if (getContext() != null) {
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            lastFadeAnimator = Util.showWithAlpha(300, OperationView.this, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Made visible as the fade-in starts, so the alpha change is actually drawn.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

}
