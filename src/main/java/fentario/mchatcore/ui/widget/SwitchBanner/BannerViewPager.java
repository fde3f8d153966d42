/*
 * Runs the banner's looping pager. It keeps the BannerAdapter, converts padded pager positions
 * back to data positions for one outside listener, and jumps back to the matching real page
 * whenever scrolling settles on a duplicate end page. Auto-scroll uses a single-thread scheduled
 * executor whose task posts each page advance to the UI thread; a drag stops it and the idle state
 * restarts it. A scroller swapped in through reflection gives programmatic slides a fixed duration
 * and leaves drags at the pager's own timing. Touch input can be switched off as a whole.
 */
package fentario.mchatcore.ui.widget.SwitchBanner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.MoLog;

/**
 * 可自动轮播的ViewPager，最少需要两个fragment，如果只有一个fragment，则不会自动轮播
 * 由{@link BannerView}管理
 */
public class BannerViewPager extends RtlViewPager {

    /**
     * The integer values match the dotGravity attribute that BannerView reads.
     */
    enum DotGravity{
        centry(0),left(1),right(2);
        int value;

        DotGravity(int value){
            this.value = value;
        }
    }

    private boolean mDisableTouch;
    private boolean mUserAutoScroll;
    private ViewPager.OnPageChangeListener mUserPageChangeListener;
    private BannerAdapter<?> mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mUserPageChangeListener != null){
                mUserPageChangeListener.onPageScrolled(getOriginPos(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mUserPageChangeListener != null){
                mUserPageChangeListener.onPageSelected(getOriginPos(position));
            }
        }

        @Override public void onPageScrollStateChanged(int state) {
            if (mUserPageChangeListener != null) {
                mUserPageChangeListener.onPageScrollStateChanged(state);
            }
            // Dragging pauses the executor while auto-scroll is on, and mDragging lets the
            // scroller keep drag timing.
            if (state == ViewPager.SCROLL_STATE_DRAGGING){
                mDragging = true;
                if (mUserAutoScroll) {
                    stopScroll();
                }
            }
            // Once the page settles, a duplicate end page is swapped for its real twin before the
            // timer restarts with a full wait.
            if (state == ViewPager.SCROLL_STATE_IDLE){
                mDragging = false;
                adjustPostion();
                if (mUserAutoScroll) {
                    startScroll();
                }
            }
        }
    };
    private boolean mDragging;
    FixedSpeedScroller mFixedSpeedScroller;
    private int mIdleTime;
    private int mScrollTime;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(mOnPageChangeListener);
        try {
            // Replaces ViewPager's private mScroller field so every slide outside a drag uses
            // mDuration.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(getContext(), new AccelerateInterpolator());
            scroller.set(BannerViewPager.this, fixedSpeedScroller);
            mFixedSpeedScroller = fixedSpeedScroller;
        }catch (Exception e){
            // 反射失败时保留默认的Scroller
        }
    }
    private void adjustPostion(){
        MoLog.d("PAGER", "adjustPostion "+getCurrentItem());
        // With padding, for example 5 pages, item 0 (a copy of the last item) jumps to 3 and item
        // 4 (a copy of the first) jumps to 1. The jump has no animation, and the two pages show
        // the same item.
        if (mAdapter.getCount() > 1){
            int curItem = getCurrentItem();
            if(curItem == 0){
                setCurrentItem(mAdapter.getCount() - 2, false);
            }else if (curItem == mAdapter.getCount() -1){
                setCurrentItem(1, false);
            }
        }
    }
    class FixedSpeedScroller extends Scroller {

        private int mDuration = 500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Outside a drag, the duration ViewPager requests is ignored in favour of mDuration,
            // which is 500 ms unless startAutoScroll sets it.
            super.startScroll(startX, startY, dx, dy, mDragging ? duration : mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (mDragging){
                super.startScroll(startX, startY, dx, dy);
            }else {
                super.startScroll(startX, startY, dx, dy, mDuration);
            }
        }

        public void setmDuration(int time) {
            mDuration = time;
        }
    }

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The executor uses this only as a Runnable and runs it off the UI thread, so all pager work
     * is posted back.
     */
    final TimerTask mAutoScrollRunnable = new TimerTask() {
        @Override
        public void run() {
            post(() -> {
                Context context = BannerViewPager.this.getContext();
                Activity activity = null;
                // The activity is taken from the context itself, or from one wrapping layer of
                // either the AppCompat or the platform ContextThemeWrapper.
                if (context instanceof FragmentActivity){
                    activity = (FragmentActivity) BannerViewPager.this.getContext();
                }else if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getBaseContext() instanceof FragmentActivity){
                    activity = (FragmentActivity) ((ContextThemeWrapper)context).getBaseContext();
                }else if (context instanceof android.view.ContextThemeWrapper && ((android.view.ContextThemeWrapper)context).getBaseContext() instanceof FragmentActivity){
                    activity = (FragmentActivity) ((android.view.ContextThemeWrapper)context).getBaseContext();
                }
                // Pages only move while the host activity is still running; for other contexts
                // activity stays null and nothing moves.
                if (activity != null && !activity.isFinishing()) {
                    int coutPage = mAdapter.getCount();
                    int currentPage = getCurrentItem();
                    // On the last padded page it first jumps to page 1 without animation; for
                    // example, with 5 pages item 4 becomes 1 and then slides to 2.
                    if (currentPage == coutPage - 1) {
                        setCurrentItem(1, false);
                    }
                    setCurrentItem(getCurrentItem() + 1, true);
                }
            });
        }
    };

    /**
     * 设置外部监听，页面事件由内部的{@link ViewPager.OnPageChangeListener}转发给它（位置已换算为原始数据位置）；
     * 传入内部监听本身时忽略
     * @param listener
     */
    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is held and super is never called, so each call replaces the
        // previous listener, including the one BannerView registers.
        if (mOnPageChangeListener != listener) {
            mUserPageChangeListener = listener;
        }
    }

    protected void setDisableTouch(boolean disableTouch) {
        mDisableTouch = disableTouch;
    }

    protected int getOriginPos(int pos){
        if (!isInEditMode()) {
            // With padding, for example count 5 for data [A,B,C], pager 0 gives 2, pager 4 gives 0
            // and pager 2 gives 1. Unpadded counts pass through unchanged, and in edit mode the
            // adapter is not read.
            int count = mAdapter.getCount();
            if (count > 1) {
                if (pos == 0) {
                    pos = count - 3;
                } else if(pos == count - 1) {
                    pos = 0;
                }else {
                    pos--;
                }
            }
        }
        return pos;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, neither the pager nor its pages receive touches, and the event is
        // reported as unhandled.
        if (mDisableTouch) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (!(adapter instanceof BannerAdapter)){
            throw new IllegalArgumentException("Please use BannerAdapter<?>");
        }
        mAdapter = (BannerAdapter<?>) adapter;
        super.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        MoLog.d("PAGER", "setCurrentItem "+item);
    }

    public void startAutoScroll(int user_resume_time, int interval){
        mIdleTime = user_resume_time;
        mScrollTime = interval;
        if(mFixedSpeedScroller != null){
            mFixedSpeedScroller.setmDuration(mScrollTime);
        }
        // A single-page or missing adapter leaves auto-scroll off, though the durations are still
        // stored.
        if (mAdapter != null && mAdapter.getCount() > 1){
            mUserAutoScroll = true;
            startScroll();
        }
    }
    public void stopAutoScroll(){
        mUserAutoScroll = false;
        stopScroll();
    }
    private void startScroll(){
        // Any earlier executor is shut down first so repeated starts do not stack timers.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
            scheduledExecutorService.shutdown();
        }
        if (mAdapter != null && mAdapter.getCount() > 1) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first slide comes after mIdleTime, then one every mIdleTime + mScrollTime. A new
            // thread is created on each start.
            scheduledExecutorService.scheduleAtFixedRate(mAutoScrollRunnable, mIdleTime, mIdleTime + mScrollTime, TimeUnit.MILLISECONDS);
        }
    }
    private void stopScroll(){
        // Shutting down cancels the periodic task; the next startScroll replaces the executor
        // instead of reusing it.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
            scheduledExecutorService.shutdown();
        }
    }
}
