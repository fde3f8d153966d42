/*
 * A ListView with a built-in load-more footer and an optional left scrollbar for right-to-left
 * layouts. Construction inflates a footer holding a pulse loading indicator, adds it to the list
 * and installs an internal scroll listener. Scroll listeners set by callers are stored and
 * forwarded to, so they never replace the internal one. When scrolling stops with the last row
 * visible and the OnLoadMoreListener reports more data, the footer slides in and onLoadMore runs
 * after the animation. refreshComplete collapses the footer and posts a KWeakTask of type 8192,
 * which handlerTask uses to clear the loading flag that blocks further loads.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public class MoListView extends ListView implements ITaskHandler {
    private final boolean patchInvalidate = false;
    /**
     * Inflated footer layout added to the list; it is shown and slid in when a load starts, then
     * collapsed when the load ends.
     */
    private View mRootView = null;
    /**
     * Progress indicator inside the footer; its visibility is set apart from the footer's own.
     */
    private View loadMoreRootView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load starts and cleared through handlerTask type 8192 or setIsLoading; while it
     * is set, no new load begins.
     */
    private boolean mIsLoading;
    /**
     * Caller's scroll listener. The internal listener forwards each callback to it because
     * setOnScrollListener is overridden to store it.
     */
    private AbsListView.OnScrollListener mCurrentOnScrollListener = null;

    @Override
    public void invalidate(@NonNull Rect dirty) {
        // Sends the Rect overload into the four-int overload, so both go through a single
        // override.
        invalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
    }

    @Override
    public void invalidate(int left, int top, int right, int bottom) {
        super.invalidate(left, top, right, bottom);
    }

    public MoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context, attrs);
    }

    public MoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListView(context, attrs);
    }

    /**
     * These package-level static accessors let other classes in this package read and change the
     * private footer and loading state.
     */
    static View getLoadMoreRootView(MoListView listView) {
        return listView.loadMoreRootView;
    }

    static AbsListView.OnScrollListener getCurrentOnScrollListener(MoListView listView) {
        return listView.mCurrentOnScrollListener;
    }

    static boolean isLoading(MoListView listView) {
        return listView.mIsLoading;
    }

    /**
     * Shrinks the footer to zero height over 300 ms, then hides it and restores WRAP_CONTENT, so
     * the next expand starts from its natural size. With hasPost true no animation runs, and the
     * listener's onAnimationEnd is called at once with null.
     */
    private void collapse(final View v, boolean hasPost, Animation.AnimationListener listener) {
        if (hasPost) {
            listener.onAnimationEnd(null);
            return;
        }
        // The starting height is screen density times 40, for example 120 px at density 3.0. The
        // footer's real height is not read.
        final int initialHeight = (int) (Configs.GetScreenDensity() * 40);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    v.requestLayout();
                } else {
                    // Linear shrink: with initialHeight 120 and interpolatedTime 0.5, the height
                    // becomes 120 - 60 = 60.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(listener);
        a.setDuration(300);
        v.startAnimation(a);
    }

    static View getFooterView(MoListView listView) {
        return listView.mRootView;
    }

    static OnLoadMoreListener getOnLoadMoreListener(MoListView listView) {
        return listView.onLoadMoreListener;
    }

    /**
     * Makes the view visible and slides it up from 40 density-scaled pixels below its place to its
     * place over 300 ms, on an accelerating curve. The listener receives the start and end
     * callbacks.
     */
    private void expand(final View v, Animation.AnimationListener listener) {

        Animation a = new TranslateAnimation(0, 0, Configs.GetScreenDensity() * 40, 0);

        v.setVisibility(View.VISIBLE);
        a.setAnimationListener(listener);
        a.setDuration(300);
        a.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(a);
    }

    static void setLoadingState(MoListView listView, boolean loadingState) {
        listView.mIsLoading = loadingState;
    }

    static void runExpand(MoListView listView, View v, Animation.AnimationListener listener) {
        listView.expand(v, listener);
    }

    /**
     * Internal listener installed at construction. It records the last visible index on each
     * scroll and decides, when scrolling goes idle, whether to start a load.
     */
    private class ELScrollChangedListener implements AbsListView.OnScrollListener {
        private int lastItemIndex;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mCurrentOnScrollListener != null)
                mCurrentOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // For example, firstVisibleItem 10 and visibleItemCount 5 give lastItemIndex 14.
            lastItemIndex = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Only an idle stop with the final adapter position visible can start a load.
                    // An adapter must be set before scrolling reaches this point.
                    if (lastItemIndex == MoListView.this.getAdapter().getCount() - 1) {
                        if (!mIsLoading && onLoadMoreListener != null) {
                            // With more data, the footer is shown and the flag is set before the
                            // animation, so later idle events start no second load. onLoadMore
                            // runs only once the slide-in ends.
                            if (onLoadMoreListener.isHasMoreData()) {
                                mRootView.setVisibility(View.VISIBLE);
                                mIsLoading = true;

                                expand(mRootView, new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mRootView.clearAnimation();
                                        // LOAD DATA
                                        onLoadMoreListener.onLoadMore();
                                    }
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        loadMoreRootView.setVisibility(View.VISIBLE);
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            } else {
                                // With no more data, only the progress indicator is hidden; the
                                // footer row keeps its current visibility.
                                loadMoreRootView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // When a touch scroll starts and no load is running, the indicator becomes
                // INVISIBLE (keeping its space) if more data exists, and GONE otherwise.
                case SCROLL_STATE_TOUCH_SCROLL:
                    if (onLoadMoreListener != null) {
                        if (onLoadMoreListener.isHasMoreData()) {
                            if (!mIsLoading) {
                                loadMoreRootView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (!mIsLoading) {
                                loadMoreRootView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case SCROLL_STATE_FLING:
                    break;
                default:
                    break;
            }

            // The caller's listener is told of the state change after the load logic has run.
            if (mCurrentOnScrollListener != null)
                mCurrentOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Reads the isRtl attribute to move the scrollbar to the left, then builds the footer. The
     * footer and its indicator are inflated and hidden, the footer is added to the list, and the
     * indicator animation is started.
     */
    private void initListView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IsRtl);
            boolean isRTL = arr.getBoolean(R.styleable.IsRtl_isRtl, false);
            arr.recycle();
            if (isRTL) {
                moveVerticalScrollbarToTheLeft();
            }
        }
        mIsLoading = false;
        mRootView = CoreApp.inflate(context, R.layout.view_load_more);
        loadMoreRootView = mRootView.findViewById(R.id.progress_bar_view);
        mRootView.setVisibility(View.GONE);
        loadMoreRootView.setVisibility(View.GONE);
        this.addFooterView(mRootView);
        ((BallPulseLoadingView) loadMoreRootView).startAnimation();
        // Calling super skips the overridden setOnScrollListener, which would store this listener
        // as the caller's one and leave it uninstalled.
        super.setOnScrollListener(new ELScrollChangedListener());
    }

    private void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Any Throwable raised while moving the scrollbar is caught and logged, so the RTL attribute
     * never stops construction.
     */
    private void moveVerticalScrollbarToTheLeft() {
        try {
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: Trying API Level >=11");
            tryApiLevel11();
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: API Level >=11 success");
        } catch (Throwable t) {
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: API Level >=11 FAILED");
            t.printStackTrace();
        }
    }

    private void tryApiLevel11() {
        setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);
    }

    @Override
    public void handlerTask(int type, int task, int result, Object data) {
        switch (type) {
            case 8192:
                mIsLoading = false;
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Ends a load and does nothing unless a load is running. The footer collapses (hasPost true
     * skips the animation), then the indicator is hidden.
     */
    public void refreshComplete(boolean hasPost) {
        if (!mIsLoading) {
            return;
        }
        collapse(mRootView, hasPost, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.clearAnimation();
                loadMoreRootView.setVisibility(View.GONE);
                // The flag is cleared not here but by the posted task of type 8192 with argument
                // 200, so loading stays blocked until handlerTask runs.
                new KWeakTask(MoListView.this, 8192).PostToUI(null, 200);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets the flag directly without touching the footer; true blocks loads until it is cleared.
     */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Only moves the scrollbar to the left; passing false does not move it back.
     */
    public void setIsRTL(boolean isRTL){
        if(isRTL){
            moveVerticalScrollbarToTheLeft();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * isHasMoreData is checked on idle and touch-scroll states to choose between loading and
     * hiding the indicator. onLoadMore is called once per load, after the footer slides in.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();

        boolean isHasMoreData();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l){
        mCurrentOnScrollListener = l;
    }

    public void setOnSizeChangedCallback(IOnSizeChangedCallback onSizeChangedCallback){
    }

    public interface IOnSizeChangedCallback {
    }
}
