/*
 * Prompts a viewer to follow the guest of a live stream with a guide that slides in after a delay
 * and slides out on its own. show records the stream and room mode and, unless the guest is
 * already followed or the case is excluded, starts a delay timer. When that timer fires,
 * showGuideView checks again, displays the guide at most once per instance, and arms a 6-second
 * removal timer. That timer plays the out animation, whose end hides the view. Tapping follow
 * cancels removal, sends the follow request and hides the guide after success. Both stored timers
 * are disposed when the view leaves the window.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.GuestFollowGuideLayoutBinding;

import okhttp3.ResponseBody;

public class GuestFollowGuideLayout extends ConstraintLayout {

    private static final String TAG = "GuestFollowGuideLayout";
    private static final String REMOTE_CONFIG_KEY_GUEST_FOLLOW_DELAY = "show_guest_follow_delay";

    /**
     * Slide animations are chosen by layout direction in onFinishInflate; the end of the out
     * animation is what actually hides the view.
     */
    private Animation inAnim;
    private Animation outAnim;

    /**
     * Set once the guide has been shown and never cleared here, so each instance shows the guide
     * at most once.
     */
    private boolean displayed;
    private int roomMode;
    private StreamInfo streamInfo;

    /**
     * The pending delay before the guide appears; while it is live, startFollowGuideTask will not
     * restart the countdown.
     */
    private Disposable followGuideTask;
    private Disposable removeGuideTask;
    private GuestFollowGuideLayoutBinding binding;

    public GuestFollowGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding attaches to this already-inflated view, so it must be created here, after
        // the children exist and before any listener is wired.
        binding = GuestFollowGuideLayoutBinding.bind(this);

        if (Configs.IsRTL()) {
            inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
            outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
        } else {
            inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
            outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
        }
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideGuide(GuestFollowGuideLayout.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.followBtn.setOnClickListener(this::onFollowClick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing both stored timers on detach keeps their callbacks from running on a view that
        // is no longer in a window.
        stopRemoveFollowTask();
        stopFollowGuideTask();
    }

    public void show(StreamInfo streamInfo, int roomMode) {
        if (streamInfo == null) return;
        this.streamInfo = streamInfo;
        this.roomMode = roomMode;
        // An already followed guest or an excluded case cancels any pending timer and hides the
        // guide right away instead of waiting.
        if (checkFollow(streamInfo.getUid()) || forbidden(streamInfo)) {
            MoLog.w(TAG, "Follow this guest or forbidden show:" + streamInfo.getStreamID() + " need not show follow guide");
            stopFollowGuideTask();
            hide();
            return;
        }
        startFollowGuideTask();
    }

    private boolean forbidden(StreamInfo streamInfo) {
        // Excluded cases are a stream minimized in game mode, room mode 3, or a stream that
        // belongs to the current user.
        return streamInfo.isMinimumInGameMode() || this.roomMode == 3 ||
                Configs.GetUserId() == streamInfo.getUid();
    }

    /**
     * 延迟显示时间（秒），未配置时默认60秒
     */
    public long getDelayTime() {
        long delayTime = FireBaseRemoteConfigManager.getIns().getRemoteLongValue(REMOTE_CONFIG_KEY_GUEST_FOLLOW_DELAY);
        // A value of 0 is treated as 60 seconds; any other value, such as 30, is used as is.
        return delayTime == 0 ? 60 : delayTime;
    }

    /**
     * 检测 刷新guide display状态
     *
     * @param streamInfo guest信息
     */
    private void showGuideView(StreamInfo streamInfo) {
        // Conditions are checked again because the follow state or the mode may have changed
        // during the delay.
        if (checkFollow(streamInfo.getUid()) || forbidden(streamInfo)) {
            MoLog.w(TAG, "\u5c0f\u5c4f\u6216\u5219\u6e38\u620f\u6a21\u5f0f\uff0c\u4e0d\u663e\u793afollow\u5f15\u5bfc");
            hide();
            return;
        }
        // isShown is true while this view and its ancestors are visible, so a guide that is
        // already on screen is not restarted.
        if (isShown()){
            return;
        }
        if (displayed) {
            MoLog.w(TAG, "\u5df2\u7ecf\u663e\u793a\u8fc7follow guide \u4e0d\u518d\u663e\u793a\uff1a" + streamInfo.getStreamID());
            return;
        }
        displayed = true;
        setVisibility(VISIBLE);
        initFollowTv();
        startAnimation(inAnim);
        // Removal is armed only once the guide is visible, and the display statistic is logged
        // along with it.
        startRemoveFollowTask();
        di4GuestFollowGuide(14383);
    }

    private void startFollowGuideTask() {
        if (followGuideTask != null && !followGuideTask.isDisposed()) return;
        MoLog.w(TAG, "After " + getDelayTime() + "s will show follow guide for this guest:" + streamInfo.getStreamID());
        // The lambda reads the streamInfo field when the timer fires, so the stream from the most
        // recent show call is the one checked and shown.
        followGuideTask = Observable.timer(getDelayTime(), TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(ignored ->
                showGuideView(streamInfo));
    }

    private void stopFollowGuideTask() {
        if (followGuideTask != null && !followGuideTask.isDisposed()) {
            followGuideTask.dispose();
        }
    }

    private void initFollowTv() {
        // Restores the button's follow background, text, clickability and content-sized width
        // before each display.
        binding.followBtn.setBackgroundResource(R.drawable.bt_followed);
        binding.followBtn.setText(R.string.follow);
        binding.followBtn.setClickable(true);
        ConstraintLayout.LayoutParams params = (LayoutParams) binding.followBtn.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        binding.followBtn.setLayoutParams(params);
    }

    private void startRemoveFollowTask() {
        // Any earlier removal timer is cancelled first, so only one can fire.
        stopRemoveFollowTask();
        removeGuideTask = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(ignored ->
                startAnimation(outAnim));
    }

    private void stopRemoveFollowTask() {
        if (removeGuideTask != null && !removeGuideTask.isDisposed()) {
            removeGuideTask.dispose();
        }
    }

    public void onFollowClick(View view) {
        if (streamInfo == null) {
            return;
        }
        di4GuestFollowGuide(14384);
        // Removal is cancelled so the guide stays on screen while the follow request runs.
        stopRemoveFollowTask();
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.GUEST_FOLLOW_CLICK, null);
        ProfileDataManager.getInstance().follow(getContext(), streamInfo.getUid()).subscribe(
                new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody t) {
                        // On success the button animates, then takes the done background, and the
                        // guide hides one second later.
                        binding.followBtn.startAnimation(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.followBtn.setBackgroundResource(R.drawable.ic_follow_done);
                                Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(ignored ->
                                        hideGuide(GuestFollowGuideLayout.this));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });
    }

    private void di4GuestFollowGuide(int actionId) {
        LiveBean liveBean = LiveStateManager.getInstance().getLiveBean();
        // Without a live bean there is no session or host id to report, so nothing is logged. The
        // uid comes from the streamInfo field set by show.
        if (liveBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(actionId).putParam("sid", liveBean.getSession_id())
                            .putParam("host_id", liveBean.getHostId())
                            .putParam("uid", streamInfo.getUid()));
        }
    }

    private boolean checkFollow(int userId) {
        return PublicBroadcastManager.getInst().isFollowingThisUserId(userId);
    }

    private void hide() {
        // Clearing the animation stops any slide still running when the view is hidden.
        this.setVisibility(GONE);
        this.clearAnimation();
    }

    /**
     * Static entry point used from the anonymous listeners and timers to hide a given instance.
     */
    static void hideGuide(GuestFollowGuideLayout followGuideLayout) {
        followGuideLayout.hide();
    }
}
