/*
 * Shows the end page of a watched video inside a container and passes "watch next" and "follow"
 * taps to the presenter. bindView must run first to find the container. addVerticalView then
 * inflates the page and binds the host's avatar, honors, name, countdown and follow button. After
 * a follow, updateFollowState runs a main-thread RxJava interval that shrinks the follow button
 * tick by tick, swaps it for a success icon and plays a short animation. clearView and destroy
 * hide the page and the close button, and once destroy clears the activity, later calls return
 * early.
 */
package fentario.mchatcore.ui.activity.video.watcher.endPage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class EndPageViewImpl implements EndPageContract.View {
    private Activity mActivity;
    private ViewGroup mContainerView;
    private View mContentView;
    private BallPulseLoadingView mLoadingBall;
    private View mLoadingView;
    private RecyclerView mLiveList;
    private EndPageContract.Presenter mPresenter;
    /**
     * Set only by initView with a non-null user, so it stays null until a host has been bound.
     */
    private TextView watchCountdownTv;
    private TextView followTv = null;
    private ImageView followSuccessIv = null;
    /**
     * Disposable of the running shrink stream from updateFollowState; each new subscription
     * disposes the previous one before it is stored here.
     */
    private Disposable followUpdateTask = null;

    @Override
    public void setPresenter(EndPageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public EndPageViewImpl(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null user leaves the page inflated but unbound. Countdown and follow views stay unset, so
     * the countdown text is not shown.
     */
    private void initView(View view, final UserBean userBean) {
        if (userBean == null) {
            return;
        }
        FrescoProxy.displayImage((SimpleDraweeView) view.findViewById(R.id.host_avatar), userBean.getProfile_url());
        ((UserHonorLayout) view.findViewById(R.id.honor_layout)).showUserHonor(userBean);
        ((TextView) view.findViewById(R.id.name)).setText(userBean.getNameToDisplay());
        // The background listener exists only so taps on it are consumed.
        view.findViewById(R.id.end_page_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EndPageViewImpl.ignoreClick(v);
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.watch_next_tv);
        this.watchCountdownTv = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EndPageViewImpl.this.onWatchNextClick(v);
            }
        });
        // The follow button is kept in a field because updateFollowState later changes its size
        // and visibility.
        this.followTv = (TextView) view.findViewById(R.id.follow_btn);
        // An already followed host gets no follow button.
        if (PublicBroadcastManager.getInst().isFollowingThisUserId(userBean.getId())) {
            this.followTv.setVisibility(View.GONE);
        } else {
            this.followTv.setVisibility(View.VISIBLE);
        }
        this.followSuccessIv = (ImageView) view.findViewById(R.id.follow_success_iv);
        this.followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EndPageViewImpl.this.onFollowClick(userBean, v);
            }
        });
    }

    // Consumes clicks on the background so they do not reach the views below.
    private static void ignoreClick(View view) {
    }

    private void onWatchNextClick(View view) {
        this.mPresenter.playNextVideo();
    }

    /**
     * followHost is passed to FeatureGate.requireLogin as the action for FOLLOW_HOST instead of
     * being called here.
     */
    private void onFollowClick(final UserBean userBean, View view) {
        FeatureGate.requireLogin(this.mActivity, FeatureGate.Feature.FOLLOW_HOST, new Function0() {
            @Override
            public final Object invoke() {
                return EndPageViewImpl.this.followHost(userBean);
            }
        });
    }

    /**
     * Asks the presenter to follow the host, then records statistics event 14289 with the host id;
     * the Unit result required by Function0 is null.
     */
    private Unit followHost(UserBean userBean) {
        this.mPresenter.follow(userBean);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14289).putParam("host_id", userBean.getId()));
        return null;
    }

    /**
     * The listener is attached after startAnimation; when the animation ends it clears the icon's
     * animation and hides it, so the success icon shows only briefly.
     */
    private void startFollowAnim() {
        Animation followAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.anim_follow_btn);
        this.followSuccessIv.startAnimation(followAnimation);
        followAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (EndPageViewImpl.this.followSuccessIv != null) {
                    EndPageViewImpl.this.followSuccessIv.clearAnimation();
                    EndPageViewImpl.this.followSuccessIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing when no stream was started or it is already disposed; the field keeps the old
     * disposable.
     */
    private void stopFollowUpdateTask() {
        Disposable disposable = this.followUpdateTask;
        if (disposable != null && !disposable.isDisposed()) {
            this.followUpdateTask.dispose();
        }
    }

    @Override
    public void addVerticalView(UserBean userBean) {
        ViewGroup viewGroup = this.mContainerView;
        if (viewGroup == null || this.mActivity == null) {
            return;
        }
        viewGroup.removeAllViews();
        this.mContentView = LayoutInflater.from(this.mActivity).inflate(R.layout.end_page_layout, this.mContainerView, true);
        initView(this.mContentView, userBean);
        // The container and the close button are shown only when the container was not already
        // visible, so refreshing a visible page does not toggle them again.
        if (this.mContainerView.getVisibility() != View.VISIBLE) {
            this.mContainerView.setVisibility(View.VISIBLE);
            closeVisible(true);
        }
    }

    @Override
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        this.mContainerView = (ViewGroup) view.findViewById(R.id.full_video_end_pic_container);
    }

    @Override
    public void clearView() {
        ViewGroup viewGroup = this.mContainerView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            // The close button is hidden with the page.
            this.mContainerView.setVisibility(View.GONE);
            closeVisible(false);
            this.mLiveList = null;
            this.mLoadingView = null;
            BallPulseLoadingView ballPulseLoadingView = this.mLoadingBall;
            if (ballPulseLoadingView != null) {
                ballPulseLoadingView.stopAnimation();
                this.mLoadingBall = null;
            }
        }
    }

    @Override
    public void closeVisible(boolean visible) {
        Activity activity = this.mActivity;
        if (activity != null && !activity.isFinishing()) {
            // The close layout is looked up in the activity, not in the container. INVISIBLE
            // keeps its space in the layout.
            View closeLayout = this.mActivity.findViewById(R.id.close_layout);
            if (visible) {
                closeLayout.setVisibility(View.VISIBLE);
            } else {
                closeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void destroy() {
        clearView();
        this.mActivity = null;
    }

    @Override
    public void showCountdownView(boolean isShow, int countdownTime) {
        Activity activity = this.mActivity;
        // The countdown view is only bound by a non-null addVerticalView. The text is
        // updated even when the view is hidden.
        if (activity == null || activity.isFinishing() || this.watchCountdownTv == null) {
            return;
        }
        this.watchCountdownTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The number is formatted into the watch_next_str resource, for example countdownTime 5
        // fills that string's placeholder with 5.
        this.watchCountdownTv.setText(Util.getText(R.string.watch_next_str, Integer.valueOf(countdownTime)));
    }

    @Override
    public void updateFollowState() {
        // Ticks every 5 ms on the main thread until onFollowUpdateTick stops it. Calling this
        // again while it runs disposes the running stream and starts a new one in followUpdateTask.
        Observable.interval(5L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                EndPageViewImpl.this.onFollowUpdateSubscribe((Disposable) obj);
            }
        }).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                EndPageViewImpl.this.onFollowUpdateTick((Long) obj);
            }
        });
    }

    private void onFollowUpdateSubscribe(Disposable disposable) {
        stopFollowUpdateTask();
        this.followUpdateTask = disposable;
    }

    // Shrinks the follow button step by step; once it is no wider than tall, the success icon is shown.
    private void onFollowUpdateTick(Long tick) {
        Activity activity = this.mActivity;
        if (activity == null || activity.isFinishing()) {
            stopFollowUpdateTask();
            return;
        }
        // Assumes the follow button sits in a ConstraintLayout and has an explicit pixel width.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.followTv.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        // Worked example with width 200 and height 60: ticks give 180, 160, 140, 120, 100 and 80.
        // The next tick computes 60, which is not more than 60, so the button is hidden and the
        // icon shown on the seventh tick, about 35 ms in.
        int newWidth = width - 20;
        if (newWidth <= height) {
            this.followTv.setVisibility(View.GONE);
            this.followSuccessIv.setVisibility(View.VISIBLE);
            // The width is set to the height so the hidden button ends up square.
            layoutParams.width = height;
            this.followTv.setLayoutParams(layoutParams);
            stopFollowUpdateTask();
            startFollowAnim();
            return;
        }
        // The label is cleared so the text does not wrap inside the shrinking button.
        this.followTv.setText("");
        layoutParams.width = newWidth;
        this.followTv.setLayoutParams(layoutParams);
    }
}
