/*
 * Shows an operation-activity web page inside a layout that can fade in and out. onFinishInflate
 * binds the child views and sets up the embedded web widget with the listener at the bottom of the
 * class. loadOpActivity then sets the title, loads the bean's URL with an "inLive" query
 * parameter, and flags needClear so that the next finished page wipes the back history. The back
 * button walks back through web history and, once none is left, toggles the view's visibility with
 * a fade. A JavaScript close request is passed on to the registered onDialogWebViewListener, and
 * the widget is destroyed when the view is detached.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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

import java.util.HashMap;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.webview.OnRingsWebViewWidgetListener;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.OpDialogLayoutBinding;

public class OprationDialogView extends LinearLayout {

  /**
   * Assigned only in onFinishInflate, and the methods below use it without a null check, so they
   * must not run before inflation completes.
   */
  private OpDialogLayoutBinding binding;

  private UrlActionHandler mUrlActionHandler;
  /**
   * Cached from the widget at inflation; handleUrl skips loading and reload does nothing while it
   * is null.
   */
  private WebView webView;
  private onDialogWebViewListener onDialogWebViewListener;
  /**
   * Read only when a URL is built, so it must be set before loadOpActivity to change the parameter
   * sent.
   */
  private boolean inLive;

  public OprationDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void handleUrl(LiveBannerBean liveBannerBean) {
    final String url = liveBannerBean.getOpenUrl();
    // A null or empty URL loads nothing. The handler is created in the constructor, so for this
    // constructor it is non-null.
    if (!TextUtils.isEmpty(url) && mUrlActionHandler != null) {
      // The handler is given the widget before any page loads.
      mUrlActionHandler.setRingsWebViewWidget(binding.webViewWidget);
      if (webView != null) {
        HashMap<String, String> params = new HashMap<>();
        // Sent as text, so inLive false gives the parameter map {"inLive": "false"}.
        params.put("inLive", "" + inLive);
        binding.webViewWidget.loadUrl(UrlUtil.appendURLWithParams(url, true, true, true, params));
      }
    }
  }

  private void init() {
    mUrlActionHandler = new UrlActionHandler(getContext());
  }

  private void setOpTitle(LiveBannerBean bean) {
    final String title = bean.getTitle();
    if (!TextUtils.isEmpty(title)) {
      binding.opTitle.setText(title);
    }
  }

  public void goBackOrQuit() {
    // Steps back through pages visited inside the widget first; only an empty back stack toggles
    // the view.
    if (binding.webViewWidget != null && binding.webViewWidget.canGoBack()) {
      binding.webViewWidget.goBack();
    } else {
      toggleViewVisibility();
    }
  }

  public void loadOpActivity(LiveBannerBean liveBannerBean) {
    setOpTitle(liveBannerBean);
    handleUrl(liveBannerBean);
    // Set after the load is started, so the next onPageFinished clears history and the new page
    // becomes the root; going back then toggles the view instead of returning to the previous
    // activity's page.
    needClear = true;
  }

  /** if this view is detached from window */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    MoLog.i("OprationDialogView", "onDetachedFromWindow");
    // Destroys the widget on every detach.
    if (binding.webViewWidget != null) {
      binding.webViewWidget.onDestroy();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Child views exist only after inflation, so binding cannot be done in the constructor.
    binding = OpDialogLayoutBinding.bind(this);
    // The listener field is set by its initializer before the constructor body runs, so it is
    // non-null here.
    binding.webViewWidget.init(getContext(), null, onRingsWebViewWidgetListener);
    webView = binding.webViewWidget.getWebView_2();
    binding.webViewWidget.enableProgressBar(false);
    webView.setBackgroundColor(getResources().getColor(R.color.main_light_white_grey));
    binding.opTitleLayout.setVisibility(View.GONE);
    binding.lineLayout.setVisibility(View.GONE);
    binding.back.setOnClickListener(v -> goBackOrQuit());
  }

  public void reload() {
    if (webView != null) {
      webView.reload();
    }
  }

  public void setInLive(boolean inLive) {
    this.inLive = inLive;
  }

  public void setOnDialogWebViewListener(onDialogWebViewListener listener) {
    this.onDialogWebViewListener = listener;
  }

  ObjectAnimator lastFadeAnimator;

  public void toggleViewVisibility() {
    // Cancels a fade still in progress so two animators do not drive the view at once.
    if (lastFadeAnimator != null && lastFadeAnimator.isRunning()) {
      lastFadeAnimator.cancel();
    }
    // The current visibility picks the direction: a visible view fades out and is set GONE when
    // the fade ends; any other state fades in.
    if (getVisibility() == VISIBLE) {
      lastFadeAnimator =
          Util.disappearWithAlpha(
              300,
              OprationDialogView.this,
              new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                  if (getContext() != null) {
                    setVisibility(GONE);
                  }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
              });
    } else {
      lastFadeAnimator =
          Util.showWithAlpha(
              300,
              OprationDialogView.this,
              new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                  // Made VISIBLE as the fade-in starts, so the animation can be seen.
                  setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
              });
    }
  }

  /**
   * Package-private flag shared by loadOpActivity and onPageFinished; it is consumed after one
   * use.
   */
  boolean needClear = false;
  private OnRingsWebViewWidgetListener onRingsWebViewWidgetListener =
      new OnRingsWebViewWidgetListener() {
        @Override
        public void onJsCloseWindow() {
          if (onDialogWebViewListener != null) {
            onDialogWebViewListener.onJsCloseDialogWindow();
          }
        }

        @Override
        public void onJSPrepareShareData(
            String title, String content, String imageUrl, String webUrl, String location) {}

        @Override
        public void onCloseWindow(WebView window) {}

        @Override
        public void onWebLinkClick(String url) {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {}

        @Override
        public void onPageFinished(WebView view, String url) {
          // Only the first page finished after a load clears history. For example, load A, which
          // clears on finish; open link B, so back returns to A; pressing back again toggles the
          // view.
          if (needClear) {
            view.clearHistory();
            needClear = false;
          }
        }

        @Override
        public void onReloadWebView() {}

        @Override
        public void onShowCustomView(View view) {}

        @Override
        public void onHideCustomView() {}

        @Override
        public void onReceivedTitle(WebView view, String title) {}

        @Override
        public void onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {}

        @Override
        public void onReceivedError(
            WebView view, int errorCode, String description, String failingUrl) {}
      };

  /**
   * Implemented by the hosting dialogs, which dismiss themselves when the page asks to close.
   */
  public interface onDialogWebViewListener {
    void onJsCloseDialogWindow();
  }
}
