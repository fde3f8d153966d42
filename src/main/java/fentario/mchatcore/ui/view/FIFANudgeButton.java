/*
 * Shows a nudge image over a live session and reacts to bus events to decide when it appears,
 * animates and stops. RequestFeature posts FeatureEnabled to the view, which registers on the bus
 * while attached. The view becomes visible only once two things have happened, in either order:
 * FeatureEnabled has set impressionFlag to 1, and a publish or watch-start event has set
 * streamingLive. Hosts get a static image. Viewers get an animated one whose drawable arrives in
 * onFinalImageSet, which starts a 15-second timer that moves the flag to 2 so the loop halts on
 * its last frame. A viewer's click opens the configured URL, freezes the animation and logs. End
 * events and detaching call reset() to restore the hidden state.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * the FIFA world cup nudge button, based on fresco animation
 */
public class FIFANudgeButton extends ConstraintLayout implements ControllerListener<ImageInfo> {
    private static final int FIFA_ANIM_RES_ID = R.drawable.ic_fifa_nudge_anim;
    private static final int FIFA_STATIC_RES_ID = R.drawable.ic_fifa_nudge_static;
    private String eventURL = null; //webpage url
    private AnimatedDrawable2 animFIFA;
    private View.OnClickListener onClickListener;
    private boolean isHost;
    private boolean clicked;
    private Disposable impressionCD = null;
    /**
     * reset() puts this back to MIN_VALUE. A value of 2 also blocks showAndAnimate and makes frame
     * callbacks stop the loop at its last frame.
     */
    private int impressionFlag = Integer.MIN_VALUE; /** MIN_VALUE: not enabled, 1: enabled, 2: longer impression passed */
    private final Context context;

    private final SimpleDraweeView imgFIFA;
    /**
     * Recorded from frame callbacks until a click; when a new drawable is set, a value above 0
     * makes it resume from or freeze at that point. resetAnimation puts it back to 0.
     */
    private int lastAnimatedFrame = 0;
    /**
     * Set by the publish or watch-start events; cleared by reset().
     */
    private boolean streamingLive = false;

    /**
     * Posts FeatureEnabled only when both the response flag and the live's video type hold; the
     * check event is posted with the result either way. For example, a non-video live posts only
     * CheckFifaNudgeEvent(false). Either argument being null posts nothing.
     */
    public static void RequestFeature(LiveShareInfoResponse response, LiveBean liveBean) {
        if(null == response || null == liveBean)
            return;

        boolean isEnabled = response.isShowWorldCupNudge() && liveBean.isVideoType();
        if(isEnabled) {
            // The receiver decides between the static and the animated image from this host flag.
            boolean isHost = liveBean.getHostId() == Configs.GetUserId();
            EventBus.getDefault().post(new Event.FeatureEnabled(isHost));
        }
        EventBus.getDefault().post(new EBLiveEvent.CheckFifaNudgeEvent(isEnabled));
    }

    /**
     * constructor1: for xml file
     *
     * @param context
     * @param attrs
     */
    public FIFANudgeButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * constructor2: use specified style
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public FIFANudgeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Starts from the same state the end events restore: hidden, flags cleared and eventURL
        // read from config.
        reset();
        imgFIFA = initImgFIFA();
    }

    /**
     * a packet of EventBus subscribed methods
     *
     * @param evt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeatureEnabled(Event.FeatureEnabled evt) { //send from RequestFeature()
        // If no start event has arrived yet, showAndAnimate returns early and the later start
        // event shows the view.
        impressionFlag = 1;
        isHost = evt.isHost;
        showAndAnimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(EBLiveEvent.PublishSuccess evt) {
        // A second start event while already shown passes the guards again, so the image is
        // reloaded and showing is logged again.
        streamingLive = true;
        showAndAnimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveBeginEvent(EBLiveEvent.WatchLiveStartedEvent evt) {
        streamingLive = true;
        showAndAnimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoLiveEnd(EBGoLive.GoLiveEnd evt) {
        // Every end event goes back to the initial state, so the next session needs a fresh
        // FeatureEnabled.
        reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveEndEvent(EBLiveEvent.WatchLiveEndEvent evt) {
        reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveTerminatedEvent(EBLiveEvent.WatchLiveTerminatedEvent evt) {
        reset();
    }

    /**
     * ui mode of the button should vary according to the current context, which can be watching a live/live replay, or being streaming
     */
    private void showAndAnimate() {
        // The three guards require the flag to be exactly 1 and a stream to be running; the second
        // guard also rejects 2, so the view is not shown again after the longer impression.
        if (impressionFlag == Integer.MIN_VALUE)
            return; // no impression yet
        if (impressionFlag != 1)
            return; // impression flag not fits
        if (!streamingLive)
            return;

        show();
        // Playback and the impression timer do not start here but once the drawable is delivered
        // to onFinalImageSet.
        loadAnimation();
        diUponShowing();

    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
    }

    private SimpleDraweeView initImgFIFA() {
        SimpleDraweeView img = new SimpleDraweeView(context);
        //constraint to parent view
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        img.setLayoutParams(layoutParams);
        // The image is made to fill this layout by connecting all four of its sides to the parent.
        constrainToParentView(img);
        addView(img);
        //init click listener
        UIUtil.bindClickOn(img, v -> {
            // Hosts and views whose feature is not enabled ignore taps entirely, including the
            // external listener.
            if (isHost || impressionFlag == Integer.MIN_VALUE)
                return; //skip for the host or when the feature is not enabled
            if (null != onClickListener) {
                onClickListener.onClick(v);
            }
            if (!TextUtils.isEmpty(eventURL)) {
                // The callback freezes the nudge: it stops frame tracking, cancels the timer, and
                // jumps to and holds the last frame before logging.
                UrlActionHandler urlActionHandler = new UrlActionHandler(context, hasInnerAction -> {
                    clicked = true;
                    // Cancelling the timer keeps the flag from moving to 2 after the click. The
                    // logged type is therefore 1 for a click within 15 seconds and 2 after that.
                    disposeImpressionCD();
                    setAnimationToLastFrame();
                    stopAnimation();
                    diUponClicking();
                });
                urlActionHandler.handlerUrl(eventURL);
            }
        });
        return img;
    }

    private void constrainToParentView(View v) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Copying the current constraints first keeps those of other children when the set is
        // applied back.
        constraintSet.clone(this);
        constraintSet.connect(v.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(v.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(v.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(v.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(this);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener is not attached to the layout itself; it is invoked only from the image's
        // click handler, and reset() clears it.
        onClickListener = l;
    }

    private void startImpressionCD() {
        // Only one countdown is pending at a time; restarting replaces the earlier one.
        disposeImpressionCD();
        // The callback runs on an RxJava computation thread, not the main thread, after 15
        // seconds.
        impressionCD = Schedulers.computation()
                .scheduleDirect(this::doOnLongerImpression, 15000, TimeUnit.MILLISECONDS);
    }

    private void doOnLongerImpression() {
        impressionFlag = 2;
   }

    private void disposeImpressionCD() {
        if(null == impressionCD)
            return;
        Util.disposable(impressionCD);
        // Clearing the field makes the null check short-circuit later calls.
        impressionCD = null;
    }

    private void reset() {
        hide();
        onClickListener = null;
        clicked = false;
        streamingLive = false;
        // Re-read on every reset; it is null when the config lookup throws, and a tap with an
        // empty URL does nothing beyond the external listener.
        eventURL = getLoopsFIFAUrl();
        impressionFlag = Integer.MIN_VALUE;
        resetAnimation();
        disposeImpressionCD();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Event delivery is tied to attachment; onDetachedFromWindow resets and then unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            // animFIFA is null only before the first delivery after a reset, because
            // resetAnimation clears it.
            boolean isFirstTime = (null == animFIFA);
            animFIFA = (AnimatedDrawable2) animatable;

            //first time called, don't consider stop animation or rewind
            if (isFirstTime) {
                // The flag is checked only once the image has loaded, so the 15-second countdown
                // measures time on screen, not load time.
                if (impressionFlag == 1) { //wait untill image loaded to check impression flag
                    startImpressionCD();
                    playAnimation();
                }
            }

            // Each delivered drawable gets its own listener, because the drawable may be a new
            // instance.
            animFIFA.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationReset(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                    if (!clicked)
                        lastAnimatedFrame = frameNumber;
                    // After the timer, the loop runs to the end of its current cycle. With 30
                    // frames, it stops once frame 29 is drawn.
                    if (impressionFlag == 2 && frameNumber == drawable.getFrameCount() - 1) {
                        stopAnimation();
                    }
                }
            });
            //set animation while loading new image
            if (lastAnimatedFrame > 0) {
                if (clicked || impressionFlag == 2) {
                    setAnimationToLastFrame();
                    stopAnimation();
                } else {
                    setAnimationToFrame(lastAnimatedFrame);
                    playAnimation();
                }
            }
        }
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    private void playAnimation() {
        if(null == animFIFA) {
            return;
        }
        animFIFA.start();
    }

    private void stopAnimation() {
        if(null == animFIFA) {
            return;
        }
        animFIFA.stop();
    }

    private void resetAnimation() {
        lastAnimatedFrame = 0;
        // Dropping the drawable makes the next onFinalImageSet treat its image as the first one.
        FrescoProxy.clearImage(imgFIFA);
        animFIFA = null;
    }

    private void setAnimationToFrame(int frameNumber) {
        try {
            if (null != animFIFA) {
                animFIFA.jumpToFrame(frameNumber);
                // The stored frame changes only after the jump succeeds; an exception leaves it
                // unchanged and is swallowed.
                lastAnimatedFrame = frameNumber;
            }
        } catch (Exception e) {

        }
    }

    private void setAnimationToLastFrame() {
        try {
            if (null != animFIFA) {
                // For 30 frames, this jumps to index 29.
                int lastFrameIdx = animFIFA.getFrameCount() - 1;
                setAnimationToFrame(lastFrameIdx);
            }
        } catch (Exception e) {

        }
    }

    private void diUponClicking() {
        // Logging is skipped when no live is current; host id and session id come from the same
        // state manager.
        LiveBean liveBean = LiveStateManager.getInstance().getLiveBean();
        if(null == liveBean) {
            return;
        }
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14645)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", impressionFlag)
                .putParam("host_id", LiveStateManager.getInstance().getHostId())
                .putParam("sid", LiveStateManager.getInstance().getSessionId()));
    }

    private void diUponShowing() {
        LiveBean liveBean = LiveStateManager.getInstance().getLiveBean();
        if(null == liveBean) {
            return;
        }
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14646)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", LiveStateManager.getInstance().getHostId())
                .putParam("sid", LiveStateManager.getInstance().getSessionId()));
    }

    @Nullable
    private String getLoopsFIFAUrl() {
        try {
            // Any exception in the lookup chain yields null.
            return FireBaseConfigs.getInstance().getGameBean().getWorldCupLink();
        } catch (Exception ignored) {
            return null;
        }
    }

    private void loadAnimation() {
        // Only the viewer path passes this view as controller listener, so only animated loads
        // reach onFinalImageSet and the impression timer.
        if(isHost)
            FrescoProxy.displayImageRes(imgFIFA, FIFA_STATIC_RES_ID);
        else
            FrescoProxy.autoPlayImageRes(false, imgFIFA, FIFA_ANIM_RES_ID, this);
    }

    /**
     * Carries the host flag from RequestFeature to onFeatureEnabled over the bus.
     */
    public static class Event {

        public static class FeatureEnabled {

            boolean isHost;

            public FeatureEnabled(boolean isHost) {
                this.isHost = isHost;
            }
        }
    }
}
