/*
 * Shows a task web page inside an explore list item and sizes the item to fit the page. loadData
 * first checks ExploreDataCache for a TaskWebSiteBean under this item; on a miss it asks
 * TaskManagerPresenter, which reports back through onLoadDataSuccess or onLoadDataFailed. A good
 * result is cached with its refresh flag cleared, and its URL is loaded unless a page has already
 * finished loading. The web view listener sets the item height when a page starts and when it
 * finishes, and load errors hide the item through the action listener. While attached to a window
 * the view listens on EventBus and reloads the page on each ExploreFragmentSelectEvent.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.entities.ExploreFragmentSelectEvent;
import fentario.mchatcore.net.retrofit.entities.TaskWebSiteBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.webview.OnRingsWebViewWidgetListener;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutTasgManagerBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskManagerView extends LinearLayout implements BaseExploreView {

    private Context context;
    private ExploreItemBean exploreItemBean;
    private ExploreActionListener actionListener;
    TaskManagerPresenter taskManagerPresenter;
    private LayoutTasgManagerBinding binding;
    private WebView webView;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Set when a page finishes loading and cleared when a result is marked refresh, so loading
     * again from the cache does not reload a page already shown.
     */
    private boolean loaded;

    public TaskManagerView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.context = context;
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        // The listener field's initializer runs right after super() and before this call, so
        // init() can already pass it to the web view widget.
        init();
    }

    /**
     * A null or empty URL is ignored, so the web view keeps whatever it last showed.
     */
    private void handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        binding.webViewWidget.loadUrl(UrlUtil.appendURLWithParams(url, true, true, true));
    }

    private void init() {
        // Inflated and attached to this layout first, because every later step reaches the web
        // view through the binding.
        binding = LayoutTasgManagerBinding.inflate(LayoutInflater.from(context), this, true);
        mUrlActionHandler = new UrlActionHandler(context);
        taskManagerPresenter = new TaskManagerPresenter(this, fragmentEventObservable);
        // getContext() is cast to Activity, so this view must be built with an Activity context or
        // a ClassCastException is thrown here.
        binding.webViewWidget.init((Activity) getContext(), null, onRingsWebViewWidgetListener);
        binding.webViewWidget.setOpenAppJsPageInNewActivity(true);
        binding.webViewWidget.enableProgressBar(false);
        webView = binding.webViewWidget.getWebView_2();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.main_light_white_grey));
    }

    private UrlActionHandler mUrlActionHandler;
    private OnRingsWebViewWidgetListener onRingsWebViewWidgetListener = new OnRingsWebViewWidgetListener() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            loaded = true;
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.webViewWidget.getLayoutParams();
            // getContentHeight() is in density-independent units, so it is scaled to pixels; for
            // example, a content height of 400 at density 3 gives a height of 1200 px.
            layoutParams.height = (int)((webView.getContentHeight() * getResources().getDisplayMetrics().density));
            binding.webViewWidget.setLayoutParams(layoutParams);
            // content height may still be the placeholder height; measure again after layout
            if (webView.getContentHeight() == 256) webView.post(() -> {
                try {
                    layoutParams.height = (int) ((webView.getContentHeight() * getResources().getDisplayMetrics().density));
                    binding.webViewWidget.setLayoutParams(layoutParams);
                } catch (Exception ignored) {

                }
            });
        }

        @Override
        public void onJsCloseWindow() {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page starts from a fixed 256 dp height until onPageFinished can measure the
            // real content.
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.webViewWidget.getLayoutParams();
            layoutParams.height = Util.getPxFromDp(256);
            binding.webViewWidget.setLayoutParams(layoutParams);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error hides the whole item rather than showing a broken page.
            if (actionListener != null) {
                actionListener.updateItemVisible(false);
            }
        }

        @Override
        public void onJSPrepareShareData(String pageId, String imgUrl, String title, String url, String content) {
        }

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onShowCustomView(View customView) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {

        }

        @Override
        public void onReloadWebView() {

        }

        @Override
        public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        }

        @Override
        public void onCloseWindow(WebView webView) {

        }

        @Override
        public void onWebLinkClick(String url) {
        }
    };

    @Override
    public void bindMoreVisibleListener(ExploreActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void loadData() {
        // The cache is keyed by this view's explore item, so a cached result for the same item
        // skips the network call.
        TaskWebSiteBean taskWebSiteBean = (TaskWebSiteBean) ExploreDataCache.getInstance().get(exploreItemBean);
        if (taskWebSiteBean == null) {
            taskManagerPresenter.loadData();
        } else  {
            onLoadDataSuccess(taskWebSiteBean);
        }
    }

    public void loadTaskManagerUrl(String url) {
        handleUrl(url);
    }

    public void onLoadDataFailed() {
        if (actionListener != null) {
            actionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(TaskWebSiteBean taskWebSiteBean) {
        // A null bean or an empty URL counts as failure and hides the item.
        if (taskWebSiteBean != null && !TextUtils.isEmpty(taskWebSiteBean.getUrl())) {
            if (taskWebSiteBean.isRefresh()) {
                loaded = false;
            }
            if (actionListener != null) {
                actionListener.updateItemVisible(true);
            }
            // The refresh flag is cleared before caching, so the cached copy never forces a reload
            // when loadData runs again.
            taskWebSiteBean.setRefresh(false);
            ExploreDataCache.getInstance().put(exploreItemBean, taskWebSiteBean);
            if (!loaded) {
                loadTaskManagerUrl(taskWebSiteBean.getUrl());
            }

        } else {
            if (actionListener != null) {
                actionListener.updateItemVisible(false);
            }
        }

    }

    @Override
    public void onMoreClicked() {
        Navigator.openMyLevel(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistering on detach, so the view only gets events
        // while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreFragmentSelectEvent(ExploreFragmentSelectEvent event) {
        if (webView != null) {
            webView.reload();
        }
    }

}
