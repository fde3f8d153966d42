/*
 * Shows a temporary follow prompt for one user over the chat. show fills in the avatar and a
 * description, resets the follow button and starts a six-second timer that hides the layout.
 * Tapping the button passes a login gate, stops that timer and sends a follow request. On success
 * the button animates, takes the done drawable, and the layout goes GONE one second later. The
 * shown user and the pending timer are the only state kept between calls, and the timer is
 * cancelled on hide and on detach.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.wrapper.StringUtil;
import fentario.rings.R;
import fentario.rings.databinding.FollowGuideLayoutBinding;

import okhttp3.ResponseBody;

public class ChatFollowGuideLayout extends ConstraintLayout {
    /**
     * Bound in onFinishInflate, so show and onFollowClick only work on an inflated layout.
     */
    private FollowGuideLayoutBinding binding;
    /**
     * Pending auto-hide timer; null until the first show.
     */
    private Disposable floatFollowTask;
    /**
     * User from the last successful show call; a follow tap does nothing while it is null.
     */
    private UserBean userBean;

    public ChatFollowGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an entry only when LiveStateManager has a current live, since sid and host_id come from
     * it; otherwise the event is dropped. Event 14381 is logged on show and 14382 on a follow tap.
     */
    private void logFollowStat(UserBean user, int logEventId) {
        LiveBean liveBean = LiveStateManager.getInstance().getLiveBean();
        if (liveBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(logEventId)
                    .putParam("sid", liveBean.getSession_id())
                    .putParam("host_id", liveBean.getHostId())
                    .putParam("uid", user.getId()));
        }
    }

    /**
     * Returns the button to its unfollowed background, text and clickability, undoing the
     * ic_follow_done background a previous successful follow left on this reused layout.
     */
    private void initFollowTv() {
        binding.followBtn.setBackgroundResource(R.drawable.bt_followed);
        binding.followBtn.setText(R.string.follow);
        binding.followBtn.setClickable(true);
        LayoutParams params = (LayoutParams) binding.followBtn.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        binding.followBtn.setLayoutParams(params);
    }

    private void stopFloatFollowTask(){
        if(null != floatFollowTask && !floatFollowTask.isDisposed()){
            floatFollowTask.dispose();
        }
    }

    /**
     * Cancels any running timer first, so repeated show calls restart the window instead of
     * stacking timers: show at 0 s and again at 4 s hides at 10 s, not at 6 s.
     */
    private void startFloatFollowTask(){
        stopFloatFollowTask();
        floatFollowTask = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            hide();
        });
    }

    public void hide(){
        setVisibility(GONE);
        // Cancelling here means a manual hide leaves no timer pending to fire again later.
        stopFloatFollowTask();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the timer so it cannot call hide on a view that has left the window.
        stopFloatFollowTask();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = FollowGuideLayoutBinding.bind(this);
        // An empty listener makes the layout clickable, so taps on its background are consumed
        // here rather than reaching views behind it.
        setOnClickListener(v -> {
        });
        binding.followBtn.setOnClickListener(this::onFollowClick);
    }

    public void onFollowClick(View view) {
        try {
            // The cast throws for a context that is not an Activity; that exception is caught
            // below and only printed.
            FeatureGate.requireLogin((Activity) getContext(), FeatureGate.Feature.FOLLOW_OTHERS, () -> {
                if(null == userBean){
                    return null;
                }
                logFollowStat(userBean, 14382);
                // Stopping the auto-hide here keeps the layout up while the request and the
                // success animation run.
                stopFloatFollowTask();
                ProfileDataManager.getInstance().follow(getContext(), userBean.getId()).
                        subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onFailure(int code) {
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                binding.followBtn.startAnimation(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        binding.followBtn.setBackgroundResource(R.drawable.ic_follow_done);
                                        // This one-second timer is not stored in floatFollowTask,
                                        // so hide and onDetachedFromWindow do not cancel it.
                                        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                                                subscribe(aLong -> setVisibility(GONE));
                                    }
                                });
                            }
                        });

                return null;
            });
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void show(UserBean user){
        // A null user is ignored, leaving the previous user and visibility as they were.
        if(null == user){
            return;
        }
        userBean = user;
        setVisibility(VISIBLE);
        initFollowTv();
        FrescoProxy.displayImage(binding.guideAvatar, user.getProfile_url());
        binding.guideDes.setText(Util.getText(R.string.chat_guide_string, StringUtil.subName(user.getNameToDisplay(), 15)));
        startFloatFollowTask();
        logFollowStat(user, 14381);
    }
}
