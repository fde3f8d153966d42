/*
 * Shows a stack of ranking cards that cycles through a list of RankListData: every 3 seconds the
 * front card slides down and fades out while the card behind it grows into its place, then the old
 * front card is moved to the back and the next entry is bound. Data from ExploreDataCache or the
 * presenter lands in onLoadDataSuccess, which rebuilds the cards with initViews and starts the
 * cycle with initAnimation. Attach, detach and fragment hide or show events start and stop the
 * cycle through the stopAnimation flag, the pending task in animatorDispose and the running
 * valueAnimator.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBExploreFragmentHide;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutTopRankingViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopRankingView extends LinearLayout implements BaseExploreView {
    private static final String TAG = "TopRankingView";

    /**
     * Handle to the pending 3-second task from startAnimation; disposing it cancels the next cycle
     * before it begins.
     */
    private Disposable animatorDispose = null;
    private ExploreActionListener exploreActionListener;
    private TopRankingPresenter presenter;

    private LayoutTopRankingViewBinding binding;
    private ExploreItemBean exploreItemBean;
    private Observable<FragmentEvent> fragmentEventObservable;
    private Context context;

    /**
     * Cards by stack position: 3 is the front card that animates out, 2 comes next, 1 waits behind
     * it, and 0 stays at the back and is never rotated.
     */
    TopRankingSubView topRankingSubView0;
    TopRankingSubView topRankingSubView1;
    TopRankingSubView topRankingSubView2;
    TopRankingSubView topRankingSubView3;

    /**
     * Index into rankListData of the entry on the front card; it advances once per cycle and wraps
     * to 0.
     */
    private int dataIndex = 0;

    /**
     * Starts true, so a cycle scheduled before the view is attached does nothing;
     * onAttachedToWindow and a fragment show event clear it.
     */
    private boolean stopAnimation = true;

    List<RankListBean.RankListData> rankListData = new ArrayList<>();

    private ValueAnimator valueAnimator = null;

    /**
     * Pixel values computed once at class load: how far the front card shifts down, and how much
     * wider the incoming front card grows.
     */
    private static int TOP_VIEW_Y_OFFSET = Util.getPxFromDp(7);
    private static int TOP_VIEW_WIDTH_OFFSET = Util.getPxFromDp(20);

    public TopRankingView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.context = context;
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        MoLog.d(TAG, "TopRankingView-->Create : " + hashCode());
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutTopRankingViewBinding.inflate(inflater, this, true);
        presenter = new TopRankingPresenter(this, fragmentEventObservable);
    }

    private void initAnimation(List<RankListBean.RankListData> rankListData) {
        // Wraps an index left from a longer earlier list, e.g. dataIndex 4 with a new list of 3
        // entries restarts at 0.
        if (dataIndex >= rankListData.size()) {
            dataIndex = 0;
        }

        // Entry after the front one, wrapping: with 3 entries and dataIndex 2 the second card
        // shows entry 0; with 1 entry both indices are 0.
        int index1 = dataIndex + 1;
        if (index1 >= rankListData.size()) {
            index1 = 0;
        }
        if (topRankingSubView3 != null) {
            topRankingSubView3.bindData(rankListData.get(dataIndex));
        }
        if (topRankingSubView2 != null) {
            topRankingSubView2.bindData(rankListData.get(index1));
        }
        // initTopView dereferences topRankingSubView3 unchecked, so initViews must have run with
        // at least one entry first.
        initTopView();
        if (this.rankListData.size() > 1) {
            startAnimation();
        }
    }

    private void initTopView() {
        // The front card starts enlarged and shifted down by TOP_VIEW_Y_OFFSET, the same state
        // doAnimation leaves the incoming front card in.
        float scale = 1.0588f;
        MoLog.d(TAG, "scale=" + scale);
        topRankingSubView3.setScaleX(scale);
        topRankingSubView3.setScaleY(scale);
        topRankingSubView3.setTranslationY(TOP_VIEW_Y_OFFSET);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MoLog.d(TAG, "onAttachedToWindow" + hashCode());
        stopAnimation = false;
        // Pairs with the unregister in onDetachedFromWindow, so onFragmentHide is delivered only
        // while attached.
        EventBus.getDefault().register(this);
        if (animatorDispose != null && !animatorDispose.isDisposed()) {
            animatorDispose.dispose();
        }
        if (rankListData != null && !rankListData.isEmpty()) {
            // Cards are rebuilt on every attach while dataIndex is kept, so a reattached view
            // resumes at the entry it was showing.
            initViews();
            initAnimation(rankListData);
        }
    }

    private void initViews() {
        // Each card is inserted at child index 0, so creation runs front to back and sub3, created
        // first, is drawn on top. One entry gives only sub3 with no top margin; 2 entries give
        // four cards with 10 dp sides and a 5 dp top margin; 3 or more give the same, except that
        // sub0 at the back gets 20 dp sides and no top margin.
        binding.rootView.removeAllViews();
        int dataSize = rankListData.size();
        MoLog.d(TAG, "dataSize=" + dataSize);
        int topMarginOffset = 0;
        if (dataSize >= 2) {
            topMarginOffset = 5;
        }
        int horizontalMargin = 10;
        if (dataSize >= 1) {
            topRankingSubView3 = createSubRankView(10,10, topMarginOffset);
        }
        if (dataSize >= 2) {
            topRankingSubView2 = createSubRankView( 10,10, topMarginOffset);
            topRankingSubView1 = createSubRankView( 10,10, topMarginOffset);
            if (dataSize >= 3) {
                topMarginOffset = 0;
                horizontalMargin = 20;
            }
            topRankingSubView0 = createSubRankView(horizontalMargin, horizontalMargin, topMarginOffset);
        }
    }

    private TopRankingSubView createSubRankView(int marginStart, int marginEnd, int topMarginOffset) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(Util.getPxFromDp(marginStart));
        layoutParams.setMarginEnd(Util.getPxFromDp(marginEnd));
        layoutParams.topMargin = Util.getPxFromDp(topMarginOffset);
        TopRankingSubView topRankingSubView = new TopRankingSubView(getContext());
        binding.rootView.addView(topRankingSubView, 0, layoutParams);
        return topRankingSubView;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation = true;
        EventBus.getDefault().unregister(this);
        if (animatorDispose != null) {
            animatorDispose.dispose();
        }
        MoLog.d(TAG, "onDetachedFromWindow" + hashCode());
        // end() finishes a running animation and runs onAnimationEnd, which rotates the cards and
        // schedules another task; that task finds stopAnimation true, or is disposed by the next
        // onAttachedToWindow.
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        // Also reached from onAnimationEnd and onFragmentHide; with one entry or none it only
        // drops a pending task.
        if (rankListData.size() <= 1) {
            MoLog.d(TAG, "RANK COUNT less than one, no need animation, stopAnimation=" + stopAnimation);

            if (animatorDispose != null && !animatorDispose.isDisposed()) {
                //停止动画
                animatorDispose.dispose();
            }
            return;
        }

        // The delay runs on the main thread so doAnimation can touch views; stopAnimation is read
        // when the task fires, not when it is scheduled.
        animatorDispose = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            MoLog.d(TAG, "stopAnimation=" + stopAnimation);
            if (!stopAnimation) {

                doAnimation(topRankingSubView3, topRankingSubView2);
            }
        }, 3, TimeUnit.SECONDS);
    }

    private void doAnimation(TopRankingSubView topView, TopRankingSubView secondView) {
        if (stopAnimation) {
            return;
        }
        // All three rotating cards exist only when initViews saw at least 2 entries.
        if (topRankingSubView3 == null || topRankingSubView2 == null || topRankingSubView1 == null) {
            return;
        }
        int[] ints = new int[2];
        topView.getLocationOnScreen(ints);
        int topWidth = topView.getWidth();
        int topHeight = topView.getHeight();
        float topX = topView.getX();
        float topY = topView.getY();

        secondView.getLocationOnScreen(ints);
        float secondY = secondView.getY();
        int secondWidth = secondView.getWidth();
        int secondHeight = secondView.getHeight();
        float translateYOffset = TOP_VIEW_Y_OFFSET;
        // Growth factor of the second card relative to its layout width. With equal widths, e.g.
        // 1000 px each and a 60 px offset, it is (1000 + 60 - 1000) / 1000 = 0.06, so the card
        // ends at scale 1.06; if the front card is already wider, only the difference is used.
        float widthScaleOffset = ((topWidth <= secondWidth ? topWidth + TOP_VIEW_WIDTH_OFFSET : topWidth) - secondWidth) * 1.0f / secondWidth;
        MoLog.d(TAG, "topHeight=" + topHeight + ", topWidth=" + topWidth + ", secondWidth=" + secondWidth + ", secondHeight=" + secondHeight + ", topY=" + topY + ", secondY=" + secondY + ", widthScaleOffset=" + widthScaleOffset);


        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Over 500 ms the front card moves down by TOP_VIEW_Y_OFFSET and fades out, while
                // the second card moves down by the same amount, grows from scale 1 and fades in
                // from alpha 0.
                float fraction = (float) animation.getAnimatedValue();
                float translateY = topY + translateYOffset * fraction;
                topView.setY(translateY);
                topView.setAlpha(1 - fraction);

                float y = secondY + translateYOffset * fraction;
                secondView.setY(y);
                secondView.setScaleX(1 + widthScaleOffset * fraction);
                secondView.setScaleY(1 + widthScaleOffset * fraction);
                secondView.setAlpha(fraction);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The card behind is shown as the cycle starts, because the card recycled at the
                // end of the previous cycle was left invisible.
                topRankingSubView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(Util.getPxFromDp(10));
                layoutParams.setMarginEnd(Util.getPxFromDp(10));
                layoutParams.topMargin = Util.getPxFromDp(5);
                // The old front card is reset to scale 1, full alpha and no shift, hidden, and
                // reinserted at child index 1: above sub0 and below every other card, with the
                // margins the middle cards use.
                binding.rootView.removeView(topView);
                topView.setTranslationY(0);
                topView.setAlpha(1);
                topView.setScaleX(1);
                topView.setScaleY(1);
                topView.setVisibility(View.INVISIBLE);
                //移动view到我们的第一个view的位置
                binding.rootView.addView(topView, 1, layoutParams);
                // The former second card, now enlarged and shifted like initTopView's front card,
                // becomes sub3, and the recycled card becomes sub1.
                topRankingSubView3 = topRankingSubView2;
                topRankingSubView2 = topRankingSubView1;
                topRankingSubView1 = topView;

                // Only the new second card needs binding, since the new front card already shows
                // entry dataIndex. E.g. with 3 entries and dataIndex 2, dataIndex wraps to 0 and
                // the second card gets entry 1.
                dataIndex += 1;
                if (dataIndex >= rankListData.size()) {
                    dataIndex = 0;
                }
                int index1 = dataIndex + 1;
                if (index1 >= rankListData.size()) {
                    index1 = 0;
                }
                topRankingSubView2.bindData(rankListData.get(index1));
                MoLog.d(TAG, "dataIndex=" + dataIndex);
                // Chains the next cycle; this is where a running cycle reschedules itself.
                startAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MoLog.d(TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    @Override
    public void onMoreClicked() {

    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }

    @Override
    public void loadData() {
        // The cache entry for this item is cast to the ranking list type; on a hit no request is
        // made.
        List<RankListBean.RankListData> refreshedVideo = (List<RankListBean.RankListData>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (refreshedVideo == null) {
            presenter.getTopRankingList();
        } else {
            onLoadDataSuccess(refreshedVideo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentHide(EBExploreFragmentHide event) {
        // With no data only the flag is set; every event returns here until data arrives.
        if (rankListData == null || rankListData.isEmpty()) {
            MoLog.d(TAG, "NO DATA no need to animation");
            stopAnimation = true;
            return;
        }
        if (event.isFragmentHide()) {
            // Only a pending 3-second task is cancelled here, and stopAnimation is set together
            // with it.
            if (animatorDispose != null && !animatorDispose.isDisposed()) {
                animatorDispose.dispose();
                stopAnimation = true;
                animatorDispose = null;
                MoLog.d(TAG, "stop animation......");
            } else {
                MoLog.d(TAG, "animation already stopped......");
            }
        } else {
            // A show event leaves a live cycle alone; otherwise it clears the flag, drops any
            // stale task, and starts a cycle unless an animation is mid-run, since that
            // animation's onAnimationEnd schedules the next one.
            if (!stopAnimation && animatorDispose != null && !animatorDispose.isDisposed()) {
                MoLog.d(TAG, "animation is running......");
            } else {
                MoLog.d(TAG, "start animation......");
                stopAnimation = false;
                if (animatorDispose != null) {
                    animatorDispose.dispose();
                }
                if (valueAnimator == null || !valueAnimator.isRunning()) {
                    startAnimation();
                }
            }
        }
    }

    public void onLoadDataFailed() {
        if (exploreActionListener != null) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<RankListBean.RankListData> rankListData) {
        boolean haveData = false;
        // A null or empty list leaves the current cards and cycle untouched and only hides the
        // item.
        if (rankListData != null && !rankListData.isEmpty()) {
            ExploreDataCache.getInstance().put(exploreItemBean, rankListData);
            haveData = true;
            if (animatorDispose != null) {
                animatorDispose.dispose();
            }
            if (valueAnimator != null) {
                // Listeners are removed first because cancel() on a running animator also delivers
                // onAnimationEnd, which would rotate the old cards and schedule another cycle.
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();
                valueAnimator = null;
            }
            // The entries are copied into the view's own list, while the caller's list is the one
            // stored in the cache.
            this.rankListData.clear();
            this.rankListData.addAll(rankListData);
            initViews();
            initAnimation(rankListData);
        }

        if (exploreActionListener != null) {
            exploreActionListener.updateItemVisible(haveData);
        }
    }
}
