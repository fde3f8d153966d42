/*
 * Hosts a PKWebview inside an inflated layout that also holds a progress bar, an error placeholder
 * with a retry tap target, a curtain image and a full-screen video container. It also exposes
 * WebView-client-style callbacks (page start and finish, errors, titles, custom views, file
 * chooser) that update those views and forward to an OnRingsWebViewWidgetListener. The expected
 * order is construction, then init or initWithNoScale (which store the activity and listener and
 * then run onSystemReady), then loadUrl, and finally onDestroy to tear everything down. Links
 * containing the Rings JS scheme go to a UrlActionHandler. SMS outcomes and refreshed tokens are
 * pushed back into the page by loading javascript: URLs that call the function names held in
 * mSmsCallUrl and mTokenCallUrl.
 */
package fentario.mchatcore.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.UUID;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.loops.minigame.PKWebview;
import fentario.loops.minigame.interfaces.IGameView;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RingsWebViewWidget extends LinearLayout implements ITaskHandler {
  private final PKWebview mWebView;
  private final ImageView mCurtainView;
  private final ProgressBar mProgressBar;
  private final View mErrorViewLayout;
  private final ImageView errorImageView;
  private final TextView errorTextView;

  private final ViewGroup rootView, mWebViewContainer;

  /**
   * Owns the game bridge around the web view; mWebView is the instance this holder creates in the
   * constructor.
   */
  private final RingsWebGameViewHolder mWebGameViewholder;

  {
    // Instance initializers run after super() and before the constructor body, so ua is already
    // set when the constructor passes it to the holder's init.
    ua = "loops/" + CoreApp.GetVersionName();
  }

  private String ua;
  /**
   * The last URL given to loadUrl; callbackGetToken reloads it after a successful token refresh.
   */
  private String mUrl = "";

  /**
   * Set by reloadWebView while a token refresh is in flight, and consumed once by
   * callbackGetToken.
   */
  private boolean mNeedRefreshToken = false;
  private boolean isShowingFullScreenVideo = false;
  /**
   * Blocks overlapping reloads; onPageFinished clears it.
   */
  private boolean mIsRefreshing = false;
  private final FrameLayout mVideoView;
  /**
   * The view currently shown in mVideoView and its callback, set together in onShowCustomView and
   * released in onHideCustomView.
   */
  private View myView = null;
  private WebChromeClient.CustomViewCallback myCallback = null;
  private boolean mHasRegisterReceive = false;
  /**
   * Once true, canGoBack reports false so the host closes instead of navigating history; nothing
   * in this class resets it.
   */
  private boolean goBackDirect = false;
  private UrlActionHandler mUrlActionHandler;
  private OnRingsWebViewWidgetListener mOnRingsWebViewWidgetListener = null;
  private boolean openAppJsPageInNewActivity;
  /**
   * Passed to the UrlActionHandler, so it must be assigned before onSystemReady runs; both init
   * variants do this first.
   */
  private Context mActivity = null;

  public RingsWebViewWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WebView getWebView() {
    return getPkWebView();
  }

  public void initUrlActionHandler(Context activity) {
    mUrlActionHandler = new UrlActionHandler(activity);
    mUrlActionHandler.setRingsWebViewWidget(this);
  }

  /**
   * Registers this widget on the default EventBus, so it must run only once per onDestroy, which
   * unregisters it; greenrobot EventBus rejects a second registration of the same subscriber.
   */
  public void onSystemReady(boolean initScale) {
    EventBus.getDefault().register(this);
    errorTextView.setText(R.string.web_view_error);
    errorImageView.setImageResource(R.drawable.ic_blank_internet);
    initUrlActionHandler(mActivity);
    if (mWebView != null) {
      initWebView(initScale);
    }
  }

  public RingsWebViewWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    View rootView = CoreApp.inflate(context, R.layout.rings_web_view_widget);
    this.rootView = rootView.findViewById(R.id.root);
    mWebViewContainer = rootView.findViewById(R.id.web_view_container);
    mVideoView = rootView.findViewById(R.id.video_view);
    mCurtainView = rootView.findViewById(R.id.webview_curtain);
    mProgressBar = rootView.findViewById(R.id.webview_progressBar_normal);
    mErrorViewLayout = rootView.findViewById(R.id.empty_view);
    errorTextView = rootView.findViewById(R.id.blank_view_text);
    errorImageView = rootView.findViewById(R.id.blank_view_image);
    // The listener field is passed as it stands at construction, before init assigns one.
    mWebGameViewholder = new RingsWebGameViewHolder(this, mOnRingsWebViewWidgetListener);
    mWebGameViewholder.init(LayoutInflater.from(context), mWebViewContainer, ua, null);
    mWebView = mWebGameViewholder.getWebView();

    addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public PKWebview getPkWebView() {
    return mWebView;
  }

  public void initUrlActionHandler(Context activity, final String url) {
    mUrlActionHandler = new UrlActionHandler(activity, url);
    mUrlActionHandler.setRingsWebViewWidget(this);
  }

  /**
   * Same as onSystemReady(boolean), except that the UrlActionHandler is built with the page URL.
   */
  public void onSystemReady(boolean initScale, final String url) {
    EventBus.getDefault().register(this);
    errorTextView.setText(R.string.web_view_error);
    errorImageView.setImageResource(R.drawable.ic_blank_internet);
    initUrlActionHandler(mActivity, url);
    if (mWebView != null) {
      initWebView(initScale);
    }
  }

  private String mSmsCallUrl;
  private String mTokenCallUrl;

  private final BroadcastReceiver mSentBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Result code of the sent-SMS broadcast: RESULT_OK reports success,
          // RESULT_ERROR_LIMIT_EXCEEDED reports "error limit", and any other code reports a
          // generic failure to the page.
          int rt = getResultCode();
          switch (rt) {
            case Activity.RESULT_OK:
              MoLog.e("RingsWebViewWidget", "SMS sent");
              callSmsResult(true, null);
              break;
            default:
              MoLog.e("RingsWebViewWidget", "SMS sent unknown error");
              callSmsResult(false, "SMS sent unknown error");
              break;
            case SmsManager.RESULT_ERROR_LIMIT_EXCEEDED:
              MoLog.e("RingsWebViewWidget", "error limit");
              callSmsResult(false, "error limit");
              break;
          }
        }
      };

  private final BroadcastReceiver mDeliveredBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Only failures are reported here; a successful delivery is just logged because success
          // was already sent by the sent receiver.
          int rt = getResultCode();
          switch (rt) {
            case Activity.RESULT_OK:
              MoLog.e("RingsWebViewWidget", "SMS delivered");
              break;
            default:
              MoLog.e("RingsWebViewWidget", "SMS sent unknown error");
              callSmsResult(false, "SMS sent unknown error");
              break;
          }
        }
      };

  /**
   * Does nothing when no page callback is pending; it clears mSmsCallUrl after one call, so each
   * SMS request gets at most one answer.
   */
  private void callSmsResult(boolean state, String errorcode) {
    if (Util.isNullOrEmpty(mSmsCallUrl)) return;
    String json = null;
    JSONObject jsonObject = new JSONObject();
    try {
      if (state) jsonObject.putOpt("status", 1);
      else jsonObject.putOpt("status", 0);

      // putOpt skips null values, so a success produces {"status":1} and the page runs, for
      // example, javascript:cb({"status":1}); when mSmsCallUrl is "cb".
      jsonObject.putOpt("errorcode", errorcode);
      json = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String url = "javascript:" + mSmsCallUrl + "(" + json + ");";
    mWebView.loadUrl(url);
    mSmsCallUrl = null;
  }

  /**
   * Cache is kept on destroy only when the remote general setting enables it; a missing setting
   * counts as disabled.
   */
  private boolean enableCache() {
    SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (settingGeneralBean != null) {
      return settingGeneralBean.isAndroid_webview_cache_enable();
    }
    return false;
  }

  public WebView getWebView_2() {
    return mWebView;
  }

  private void initWebView(boolean initScale) {
    mWebView.setBackgroundColor(getResources().getColor(R.color.webview_content));

    // Scales the page against a 750-pixel design width; for example, a 1080-pixel screen gives
    // 1080 / 750 = 1.44 and an initial scale of 144 percent, while a 750-pixel screen stays at
    // 100.
    if (initScale) {
      float scale = 1F;
      int screenWidth = Configs.GetScreenWidth();
      if (screenWidth != 750) {
        scale = 1F * screenWidth / 750F;
      }
      mWebView.setInitialScale((int) (scale * 100));
    }

    WebView.setWebContentsDebuggingEnabled(true);

    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // Both receivers listen for the custom SMS-sent and SMS-delivered actions, which the SMS send
    // intents are expected to carry.
    if (!mHasRegisterReceive) {
      getContext()
          .registerReceiver(
              mSentBroadcastReceiver,
              new IntentFilter("RINGS_SMS_SENT"),
              Context.RECEIVER_EXPORTED);
      getContext()
          .registerReceiver(
              mDeliveredBroadcastReceiver,
              new IntentFilter("RINGS_SMS_DELIVERED"),
              Context.RECEIVER_EXPORTED);
    }
    mWebView.setVisibility(VISIBLE);
    mErrorViewLayout.setVisibility(GONE);
    // Tapping the error placeholder retries through reloadWebView, which also handles an expired
    // token.
    mErrorViewLayout
        .findViewById(R.id.blank_view_root)
        .setOnClickListener(
            view -> {
              reloadWebView();
            });
    setWebSettings();
  }

  private void setWebSettings() {

    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setBuiltInZoomControls(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(false);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    String userAgent = settings.getUserAgentString();
    // String concatenation turns a null android_id into "null", so hashCode never sees null; the
    // UUID uses the android_id hash as its high 64 bits and the salted phone hash shifted into the
    // upper half of the low 64 bits, leaving the bottom 32 bits zero.
    String uid = "" + CoreApp.GetSaltedPhoneHash();
    String n = "" + Settings.Secure.getString(getContext().getContentResolver(), "android_id");
    String uuid = new UUID(n.hashCode(), (long) uid.hashCode() << 32 | 0x0 << 0).toString();
    settings.setUserAgentString(userAgent + " loops/" + CoreApp.GetVersionName() + " deviceId/" + uuid);

    settings.setDatabaseEnabled(true);
    settings.setDatabasePath(CoreApp.getInst().getDir("database", Context.MODE_PRIVATE).getPath());

    // The cache mode is chosen once, at setup: offline at that moment means pages come only from
    // the cache until the settings are applied again.
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    if (NetworkStateManager.isConnected()) {
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    } else {
      settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    }
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
  }

  /**
   * Answers a pending page token request with the new token and clears it, then, if reloadWebView
   * started the refresh, either reloads mUrl with history, cache and form data cleared or hides
   * the spinner and shows a failure note.
   */
  public void callbackGetToken(boolean success, String token) {
    if (!Util.isNullOrEmpty(mTokenCallUrl)) {
      String json = null;
      JSONObject jsonObject = new JSONObject();
      try {
        // The status sent to the page is 1 regardless of success.
        jsonObject.putOpt("status", 1);
        jsonObject.putOpt("newToken", token);
        json = jsonObject.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      final String url = "javascript:" + mTokenCallUrl + "(" + json + ");";
      mWebView.loadUrl(url);
      mTokenCallUrl = null;
    }
    if (mNeedRefreshToken) {
      mNeedRefreshToken = false;
      if (success) {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();

        mWebView.loadUrl(mUrl);
      } else {
        dismissLoading();
        CoreApp.showShortNote(Util.getText(R.string.failed_to_get_content));
      }
    }
  }

  public boolean canGoBack() {
    // The host should call goBack only when this returns true; a null web view or a direct-close
    // page reports false.
    return mWebView != null && mWebView.canGoBack() && !goBackDirect;
  }

  public final void dismissLoading() {
    if (null != mProgressBar) {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  public void enableProgressBar(boolean show) {
    if (!show && null != mProgressBar) {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  public OnRingsWebViewWidgetListener getOnRingsWebViewWidgetListener() {
    return mOnRingsWebViewWidgetListener;
  }

  private String mTitle;

  public String getTitle() {
    return mTitle;
  }

  protected final String getWebViewTitle() {
    return mWebView.getTitle();
  }

  public void goBack() {
    // Ignored while a full-screen custom view is showing, so the back key cannot navigate the page
    // behind the video.
    if (!isShowingFullScreenVideo) mWebView.goBack();
  }

  @Override
  public void handlerTask(int what, int arg1, int arg2, Object info) {}

  public void hideWidgetOverlayImage() {
    if (mCurtainView == null) return;
    mCurtainView.setImageDrawable(null);
    mCurtainView.setVisibility(View.GONE);
  }

  /**
   * The bundle argument is not read; Facebook SDK initialisation errors are swallowed so the web
   * view still starts.
   */
  public void init(
      Context activity,
      Bundle bundle,
      OnRingsWebViewWidgetListener listener) {
    mActivity = activity;
    mOnRingsWebViewWidgetListener = listener;
    if (!FacebookSdk.isInitialized()) {
      try {
        FacebookSdk.sdkInitialize(CoreApp.getInst());
      } catch (Exception e) {
      }
    }
    onSystemReady(true);
  }

  /**
   * Unlike init, this skips the 750-pixel initial scaling and hands the URL to the
   * UrlActionHandler.
   */
  public void initWithNoScale(
      Context activity,
      OnRingsWebViewWidgetListener listener,
      final String url) {
    mActivity = activity;
    mOnRingsWebViewWidgetListener = listener;
    if (!FacebookSdk.isInitialized()) {
      try {
        FacebookSdk.sdkInitialize(CoreApp.getInst());
      } catch (Exception e) {
      }
    }
    onSystemReady(false, url);
  }

  public boolean isOpenAppJsPageInNewActivity() {
    return openAppJsPageInNewActivity;
  }

  /**
   * Timers are resumed first because a paused WebView stops JavaScript timers for all web views in
   * the process; any URL containing "payfort" switches back handling to close directly.
   */
  public void loadUrl(final String url) {
    MoLog.d("RingsWebViewWidget", "Loading webview url:" + url);
    if (mWebView != null) {
      mWebView.resumeTimers();
      mUrl = url;
      mWebView.loadUrl(url);
      mWebView.setBackgroundColor(Color.TRANSPARENT);
      if (url.contains("payfort")) {
        goBackDirect = true;
      }
    }
  }

  public void onCloseWindow(WebView window) {
    if (null != mOnRingsWebViewWidgetListener) {
      mOnRingsWebViewWidgetListener.onCloseWindow(window);
    }
  }

  /**
   * The page's onPageDestroy hook is called before the WebView is destroyed, since scripts cannot
   * run afterwards. Unregistering the receivers is wrapped in a try block because
   * unregisterReceiver throws when a receiver was never registered.
   */
  public void onDestroy() {
    if (mWebGameViewholder != null) mWebGameViewholder.destroy();
    runJavaScriptUrl("javascript:onPageDestroy()");
    EventBus.getDefault().unregister(this);
    if (!enableCache()) {
      mWebView.clearHistory();
      mWebView.clearCache(true);
      mWebView.clearFormData();
    }
    rootView.removeView(mWebView);
    mWebView.removeAllViews();
    mWebView.destroy();
    dismissLoading();
    try {
      getContext().unregisterReceiver(mSentBroadcastReceiver);
      getContext().unregisterReceiver(mDeliveredBroadcastReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    mHasRegisterReceive = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEmitEventToGame(final MsgEmitEventToJS msgEmitEventToJS) {
    if (mWebGameViewholder != null && msgEmitEventToJS != null) {
      mWebGameViewholder.emitEventToGame(msgEmitEventToJS.getEventId(), msgEmitEventToJS.getData());
    }
  }

  /**
   * The listener is told first; the rest runs only if a view is actually shown, returning the
   * video container to hidden, notifying WebView through the stored callback, and showing the page
   * again.
   */
  public void onHideCustomView() {
    isShowingFullScreenVideo = false;
    if (null != mOnRingsWebViewWidgetListener) {
      mOnRingsWebViewWidgetListener.onHideCustomView();
    }
    if (myView == null) return;
    myView.setVisibility(View.GONE);
    mVideoView.removeView(myView);
    myView = null;
    mVideoView.setVisibility(View.GONE);
    myCallback.onCustomViewHidden();
    mWebView.setVisibility(View.VISIBLE);
  }

  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return false;
  }

  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    return false;
  }

  /**
   * Ends the refresh guard so reloadWebView can run again, and hides the spinner both through a
   * posted KTask and directly.
   */
  public void onPageFinished(WebView view, String url) {
    mIsRefreshing = false;
    KTask task =
        new KTask(
            (what, arg1, arg2, info) -> {
              dismissLoading();
            },
            0);
    task.PostToUI(null);
    if (mOnRingsWebViewWidgetListener != null) {
      mOnRingsWebViewWidgetListener.onPageFinished(view, url);
    }
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // The spinner is shown only when "http:" occurs after the first character; a URL that begins
    // with "http:" gives index 0 and shows none.
    if (url.indexOf("http:") > 0) {
      KTask task =
          new KTask(
              (what, arg1, arg2, info) -> {
                showLoading();
              },
              0);
      task.PostToUI(null);
    }
    if (mOnRingsWebViewWidgetListener != null)
      mOnRingsWebViewWidgetListener.onPageStarted(view, url, favicon);
  }

  public void onPause() {
    // The && guard makes the call a no-op on pages that do not define beginToBackground; onResume
    // does the same for beginToForeground.
    runJavaScriptUrl("javascript:window.beginToBackground && window.beginToBackground()");
  }

  public void onProgressChanged(WebView view, int progress) {
    if (mProgressBar != null) {
      // The bar reappears for any new load below 100 percent and hides at exactly 100; for
      // example, progress 30 shows it and then 100 hides it.
      if (progress < 100 && mProgressBar.getVisibility() == GONE) {
        mProgressBar.setVisibility(View.VISIBLE);
      }
      mProgressBar.setProgress(progress);
      if (progress == 100) {
        mProgressBar.setVisibility(View.GONE);
      }
    }
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Any code other than 200 or -10 replaces the page with the error placeholder; the listener is
    // told in every case.
    if (errorCode != 200 && errorCode != -10) {
      mWebView.setVisibility(GONE);
      mErrorViewLayout.setVisibility(VISIBLE);
    }

    if (null != mOnRingsWebViewWidgetListener) {
      mOnRingsWebViewWidgetListener.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    MoLog.d("RingsWebViewWidget", error.toString());
    // The dialog is shown only when the context is not an Activity or is an Activity that is
    // neither finishing nor destroyed, because showing a dialog on a dead Activity throws.
    if (getContext() != null
        && (!(getContext() instanceof Activity)
            || (!((Activity) getContext()).isFinishing()
                && !((Activity) getContext()).isDestroyed()))) {

      AlertDialog.Builder builder =
          new AlertDialog.Builder(
              getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
      builder.setMessage(Util.getText(R.string.notification_error_ssl_cert_invalid));
      builder.setPositiveButton(
          Util.getText(R.string.continue_str),
          (dialog, which) -> {
            handler.proceed();
          });
      builder.setNegativeButton(
          Util.getText(R.string.cancel),
          (dialog, which) -> {
            handler.cancel();
          });
      builder.create().show();
    }
  }

  public void onReceivedTitle(WebView view, String title) {
    if (!Util.isNullOrEmpty(title)) {
      // Repeated identical titles are dropped, so the listener hears only changes; null or empty
      // titles are ignored.
      if (title.equals(mTitle)) return;
      mTitle = title;
      if (mOnRingsWebViewWidgetListener != null)
        mOnRingsWebViewWidgetListener.onReceivedTitle(mWebView, title);
    }
  }

  public void onResume() {
    runJavaScriptUrl("javascript:window.beginToForeground && window.beginToForeground()");
  }

  /**
   * A second custom view while one is showing is refused at once through its own callback, and the
   * first one stays in place.
   */
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    isShowingFullScreenVideo = true;
    if (null != mOnRingsWebViewWidgetListener) {
      mOnRingsWebViewWidgetListener.onShowCustomView(view);
    }
    mWebView.setVisibility(View.GONE);
    if (myView != null) {
      callback.onCustomViewHidden();
      return;
    }
    mVideoView.addView(view);
    myView = view;
    myCallback = callback;
    mVideoView.setVisibility(View.VISIBLE);
  }

  /**
   * Returning true tells WebView that the listener now owns filePathCallback and must complete it;
   * the listener must be set, because it is called without a null check.
   */
  public boolean onShowFileChooser(
      WebView webView,
      ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    MoLog.e("RingsWebViewWidget", "onShowFileChooser");
    mOnRingsWebViewWidgetListener.onShowFileChooser(
        webView, filePathCallback, fileChooserParams);
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTokenUpdated(EBUser.TokenUpdated event) {
    callbackGetToken(true, event.token);
  }

  /**
   * The placeholder is cleared and the spinner shown even when a refresh is already running; only
   * the reload itself is guarded by mIsRefreshing.
   */
  protected void reloadWebView() {
    showLoading();
    mWebView.clearView();
    mWebView.setVisibility(VISIBLE);
    mErrorViewLayout.setVisibility(GONE);
    if (mIsRefreshing) return;
    mIsRefreshing = true;

    // Logged-in users with an expired token re-authenticate; the page reloads once the new token arrives
    if (Configs.GetUserId() > 0
        && (HttpTokenManager.getIns().hasAuthTokenExpires() || mNeedRefreshToken)) {
      showLoading();
      mNeedRefreshToken = true;
      HttpTokenManager.getIns().auth();
    } else {
      mWebView.reload();
    }

    // The listener is called without a null check, so a listener must be set before a reload.
    mOnRingsWebViewWidgetListener.onReloadWebView();
  }

  public void runJavaScriptUrl(final String javascript) {
    if (mWebView != null) {
      mWebView.loadUrl(javascript);
    }
  }

  public void setGameViewHandler(final IGameView.IGameViewHandler iGameViewHandler) {
    mWebGameViewholder.setGameViewHandler(iGameViewHandler);
  }

  public void setOpenAppJsPageInNewActivity(boolean openAppJsPageInNewActivity) {
    this.openAppJsPageInNewActivity = openAppJsPageInNewActivity;
  }

  public void setOpenUrlOnNewActivity(boolean openUrlOnNewActivity) {
    setOpenAppJsPageInNewActivity(openUrlOnNewActivity);
  }

  public void setScale(float scale) {
    int percentage = (int) (scale * 100);
    mWebView.setInitialScale(percentage);
  }

  public void setWidgetBackgroundColor(final String backgroundColor) {
    mWebViewContainer.setBackgroundColor(Util.parseColorSafely(backgroundColor, R.color.White));
  }

  public boolean shouldOverrideUrlLoading(WebView view, final String url) {
    MoLog.j("shouldOverrideUrlLoading : " + url);
    if (mOnRingsWebViewWidgetListener != null) {
      mOnRingsWebViewWidgetListener.onWebLinkClick(url);
    }
    final String scheme = Configs.getRingsJSScheme();
    if (!Util.isNullOrEmpty(scheme) && 0 <= url.indexOf(scheme)) {
      dismissLoading();
      if (null != mUrlActionHandler) {
        mUrlActionHandler.handlerUrl(url);
        try {
          HashMap<String, String> query = new HashMap<>();
          UrlUtil.splitQueryStringHash(Uri.parse(url), query);
          // A close=true query parameter finishes the hosting Activity after the action, unless
          // that Activity is already finishing.
          if ("true".equals(query.get("close"))
              && getContext() != null
              && getContext() instanceof Activity
              && !((Activity) getContext()).isFinishing())
            ((Activity) getContext()).finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
    }
    return false;
  }

  public final void showLoading() {
    if (null != mProgressBar) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
  }

  public void showWidgetOverlayImage(final int resid) {
    // A resource id of -1 means no curtain image, and the call leaves the current state unchanged.
    if (resid == -1 || mCurtainView == null) return;
    mCurtainView.setImageResource(resid);
    mCurtainView.setVisibility(View.VISIBLE);
  }
}
