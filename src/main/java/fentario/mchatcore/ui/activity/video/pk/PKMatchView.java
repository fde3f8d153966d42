/*
 * Drives the on-screen PK match overlay: two host views, vote buttons and tips, a scoreboard,
 * top-supporter ranks, titles and a series of Fresco animations for the start countdown, the start
 * effect, the end countdown and the result. Mode, watcher/host role and a shared "animation
 * playing" flag live in the PKMatchManager singleton, which this view both reads and writes. The
 * presenter receives start, accept and silence requests. Every animation goes through
 * playPKAnimation, which may skip it for watchers, then ends it with a timer held in pkAnimTasks,
 * either hiding it or freezing its frame. The start sequence runs showPKStartEffect(3), then the
 * start countdown, then showPKStartEffect(2), then the start effect, then a presenter request. The
 * constructor ends in bindView, which wires clicks, resets everything through clearAllView and
 * then shows the overlay.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.widget.PKMatchGiftRainView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 1.匹配视图
 * 2.状态切换时动画反馈
 */
public class PKMatchView extends ConstraintLayout implements PKMatchState, PKMatchContract.View, PKMatchGiftRainView.DropGiftRainViewCallback {

    /**
     * Stores the presenter that the start-effect callback and the silent-host click call without a
     * null check, so it must be set before either can fire.
     */
    @Override
    public void setPresenter(PKMatchContract.Presenter presenter) {
        this.pkPresenter = presenter;
    }

    //==========================================================================
    final View rootView;
    /**
     * Taken from the constructor's context by a cast, so inflating this view with a non-Activity
     * context throws ClassCastException.
     */
    private final Activity activity;
    private PKMatchContract.Presenter pkPresenter;
    /**
     * Holds the timers that end running animations. showMatch(false) clears it, and a timer
     * disposed before it fires still ends its animation through doOnDispose.
     */
    private final CompositeDisposable pkAnimTasks = new CompositeDisposable();
    private Disposable matchResultEffectTask;
    /**
     * While this field is non-null, startAutoDismissVoteTips schedules no further timer.
     */
    private Disposable voteTipsAutoDismissTask;

    final AppCompatImageView vMatchImageBackground; // 比赛模式映像层-背景
    final View vMatchMainLayout;
    final Group vHostViewGroupAtRight;
    final Group vHostViewGroupAtLeft;
    final PKMatchHostView vHostViewAtLeft, vHostViewAtRight;
    final AppCompatTextView vVoteButtonAtLeft, vVoteButtonAtRight;
    final PKMatchFollowingHostPanel vFollowHostAtRight;
    final AppCompatImageView vSilentHostAtRight;
    final PKMatchTopSupporters vTopSupportersAtLeft;
    final PKMatchTopSupporters vTopSupportersAtRight;
    final View vVoteLeftTipsWrapper;
    final View vVoteRightTipsWrapper;
    final PKMatchScoreboard vMatchScoreboard;

    final SimpleDraweeView vStartCountdownAnim, vEndCountdownAnim;

    final SimpleDraweeView vStartMatchAnim;
    final SimpleDraweeView vMatchResultAnimAtLeft;
    final SimpleDraweeView vMatchResultAnimAtCenter;
    final SimpleDraweeView vMatchResultAnimAtRight;
    final SimpleDraweeView vMatchResultBgAtLeft;
    final SimpleDraweeView vMatchResultBgAtRight;

    final PKMatchGiftRainView vMatchGiftRainView;
    final PKMatchTitleView vMatchTitleAtTop, vMatchTitleAtBottom;
    final PKMatchStartCDAnim vMatchStartCDAnim;
    final SimpleDraweeView vPKStartBtn;
    final SimpleDraweeView vPKStatusLogo;
    final AppCompatTextView vGeekInfoTexts;

    public PKMatchView(Context context, AttributeSet attrs) {
        // Used for XML inflation; delegates with -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public PKMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view itself.
        rootView = inflate(getContext(), R.layout.pk_match_view, this);
        vMatchImageBackground = rootView.findViewById(R.id.vMatchImageBackground);
        vMatchMainLayout = rootView.findViewById(R.id.vMatchMainLayout);

        vHostViewGroupAtRight = rootView.findViewById(R.id.vHostViewGroupAtRight);
        vHostViewGroupAtLeft = rootView.findViewById(R.id.vHostViewGroupAtLeft);
        vHostViewAtLeft = rootView.findViewById(R.id.vHostViewAtLeft);
        vHostViewAtRight = rootView.findViewById(R.id.vHostViewAtRight);

        vVoteButtonAtLeft = rootView.findViewById(R.id.vVoteButtonAtLeft);
        vVoteButtonAtRight = rootView.findViewById(R.id.vVoteButtonAtRight);
        vFollowHostAtRight = rootView.findViewById(R.id.vFollowHostAtRight);
        vSilentHostAtRight = rootView.findViewById(R.id.vSilentHostAtRight);

        vTopSupportersAtLeft = rootView.findViewById(R.id.vTopSupportersAtLeft);
        vTopSupportersAtRight = rootView.findViewById(R.id.vTopSupportersAtRight);

        vVoteLeftTipsWrapper = rootView.findViewById(R.id.vVoteLeftTipsWrapper);
        vVoteRightTipsWrapper = rootView.findViewById(R.id.vVoteRightTipsWrapper);

        vMatchScoreboard = rootView.findViewById(R.id.vMatchScoreboard);

        vStartCountdownAnim = rootView.findViewById(R.id.vStartCountdownAni);
        vEndCountdownAnim = rootView.findViewById(R.id.vEndCountdownAnim);

        vStartMatchAnim = rootView.findViewById(R.id.vStartMatchAnim);
        vMatchResultAnimAtLeft = rootView.findViewById(R.id.vMatchResultAnimAtLeft);
        vMatchResultAnimAtCenter = rootView.findViewById(R.id.vMatchResultAnimAtCenter);
        vMatchResultAnimAtRight = rootView.findViewById(R.id.vMatchResultAnimAtRight);
        vMatchResultBgAtLeft = rootView.findViewById(R.id.vMatchResultBgAtLeft);
        vMatchResultBgAtRight = rootView.findViewById(R.id.vMatchResultBgAtRight);

        vMatchGiftRainView = rootView.findViewById(R.id.vMatchGiftRainView);

        vMatchTitleAtTop = rootView.findViewById(R.id.vMatchTitleAtTop);
        vMatchTitleAtBottom = rootView.findViewById(R.id.vMatchTitleAtBottom);

        vMatchStartCDAnim = rootView.findViewById(R.id.vMatchStartCDAnim);
        vPKStartBtn = rootView.findViewById(R.id.vPKStartBtn);

        vPKStatusLogo = rootView.findViewById(R.id.vPKStatusLogo);

        vGeekInfoTexts = rootView.findViewById(R.id.vGeekInfoTexts);

        // Must come after every field assignment: bindView resets all child views and makes the
        // overlay visible.
        bindView(rootView);
    }

    /**
     * Hides and empties the supporter ranks and the scoreboard. Used on a full reset and when the
     * result is shown as invalid.
     */
    private void clearBattleModeView() {
        vTopSupportersAtLeft.setVisibility(GONE);
        vTopSupportersAtLeft.clear();
        vTopSupportersAtRight.setVisibility(GONE);
        vTopSupportersAtRight.clear();
        vMatchScoreboard.setVisibility(GONE);
        vMatchScoreboard.reset();
    }

    private void clearMatchResultAnim() {
        FrescoProxy.clearImage(vMatchResultAnimAtLeft);
        FrescoProxy.clearImage(vMatchResultAnimAtRight);
        FrescoProxy.clearImage(vMatchResultAnimAtCenter);
        vMatchResultAnimAtLeft.setVisibility(GONE);
        vMatchResultAnimAtRight.setVisibility(GONE);
        vMatchResultAnimAtCenter.setVisibility(GONE);
        // Clearing the shared flag here keeps a cancelled result animation from making later
        // skippable animations be skipped for watchers.
        PKMatchManager.getInstance().setPlayAni(false);
    }

    /**
     * skippable lets a watcher skip the animation while another one is flagged or gaming mode is
     * on. autoDismiss hides and clears the view when playback ends; otherwise the view keeps its
     * last shown frame. The listener gets onFinalImageSet once playback has ended, or onFailure.
     */
    private void playPKAnimation(SimpleDraweeView targetView, @DrawableRes int resId, boolean skippable, boolean autoDismiss, final BaseControllerListener<ImageInfo> listener) {
        // The resource name appears only in log output.
        final String resIdName = getResources().getResourceName(resId);

        if (skippable) {
            final boolean isWatcher = PKMatchManager.getInstance().isWatcher();
            final boolean isPlayingGame = LiveStateManager.getInstance().isGamingMode();
            final boolean isPlayingAnim = PKMatchManager.getInstance().isPlayAni();
            // Only watchers can skip; hosts always play. On a skip the listener is never called,
            // so any step chained after this animation, such as start countdown to start effect,
            // does not run.
            if (isWatcher && (isPlayingAnim || isPlayingGame)) {
                MoLog.pk(resIdName + "/playPKAnimation/isWatcher/skipped"
                        + "?isPlayingGame=" + isPlayingGame
                        + "&isPlayingAnim=" + isPlayingAnim);
                return;
            }
        }

        // Set before loading starts. It is cleared by onAnimatablePlayed, onFailure and
        // clearMatchResultAnim.
        PKMatchManager.getInstance().setPlayAni(true);

        FrescoProxy.autoPlayImageRes(targetView, resId, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
                // End handling applies only to animated images. For other image types neither the
                // timer nor the caller's listener runs from here.
                if (animatable instanceof AnimatedDrawable2) {
                    final AnimatedDrawable2 animatedDrawable = ((AnimatedDrawable2) animatable);
                    final long loopDurationMs = animatedDrawable.getLoopDurationMs();
                    final long margin = autoDismiss ? 50L : 350L;
                    long interval = loopDurationMs - margin;
                    // A state mismatch or a hidden overlay forces 0, so the animation ends at once
                    // instead of playing.
                    interval = (isAnimValidWithState() ? interval : 0);
                    interval = Math.max(0, (isMatchVisible() ? interval : 0));
                    // Ending immediately passes showLastFrame true, so a non-dismissing view jumps
                    // straight to its final frame.
                    if (interval == 0) {
                        onAnimatablePlayed(true, id, imageInfo, animatedDrawable);
                    } else {
                        // The timer emits on the main thread. If it fires normally, showLastFrame
                        // is false and playback stops on whatever frame is showing. If pkAnimTasks
                        // is cleared first, doOnDispose ends it with the final frame instead.
                        pkAnimTasks.add(Observable.timer(interval, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnDispose(() -> onAnimatablePlayed(true, id, imageInfo, animatedDrawable))
                                .subscribe(i -> onAnimatablePlayed(false, id, imageInfo, animatedDrawable)));
                    }
                    MoLog.pk(resIdName + "/playPKAnimation/" + loopDurationMs + "?isPlayingFor=" + interval + "&skippable=" + skippable + "&autoDismiss=" + autoDismiss);
                }
                super.onFinalImageSet(id, imageInfo, animatable);
            }

            @SuppressWarnings("BooleanMethodIsAlwaysInverted")
            private boolean isAnimValidWithState() {
                if (PKMatchManager.getInstance().inPunishMode()) {
                    HashSet<Integer> set = new HashSet<Integer>() {{
                        add(R.drawable.pk_win_ar_l);
                        add(R.drawable.pk_win_en_l);
                        add(R.drawable.pk_lose_ar_l);
                        add(R.drawable.pk_lose_en_l);
                        add(R.drawable.pk_win_ar_r);
                        add(R.drawable.pk_win_en_r);
                        add(R.drawable.pk_lose_ar_r);
                        add(R.drawable.pk_lose_en_r);
                    }};
                    PKDataBean data = PKMatchManager.getInstance().getPKData();
                    return (set.contains(resId)
                            && data != null
                            && data.getStateTimeout() == data.getPenDuration());
                }
                return true;
            }

            // Resets the shared flag, then either hides and clears the view (autoDismiss) or
            // optionally jumps to the last frame. It then stops the drawable and forwards to the
            // caller's listener with the drawable as the animatable.
            private void onAnimatablePlayed(boolean showLastFrame, final String id, final ImageInfo imageInfo, final AnimatedDrawable2 animatedDrawable) {
                PKMatchManager.getInstance().setPlayAni(false);
                if (autoDismiss) {
                    targetView.setVisibility(GONE);
                    FrescoProxy.clearImage(targetView);
                } else {
                    if (animatedDrawable != null) {
                        if (showLastFrame) {
                            animatedDrawable.jumpToFrame(animatedDrawable.getFrameCount() - 1);
                        }
                    }
                }
                if (animatedDrawable != null) {
                    animatedDrawable.stop();
                }
                if (listener != null) {
                    listener.onFinalImageSet(id, imageInfo, animatedDrawable);
                }
            }

            @Override
            public void onFailure(final String id, final Throwable throwable) {
                // Clearing the flag and notifying the listener on failure lets chained steps
                // continue and keeps watchers from skipping later animations.
                PKMatchManager.getInstance().setPlayAni(false);
                if (listener != null) {
                    listener.onFailure(id, throwable);
                }
                super.onFailure(id, throwable);
            }
        });
    }

    private void showMatchResultEffect(@SuppressWarnings("unused") PKMatchHostView.POSITION winPosition) {
    }

    /**
     * Shows the view and plays the end countdown as a skippable, auto-dismissed animation.
     */
    private void showPKEndCountDownAnim(SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
        playPKAnimation(view, R.drawable.pk_end_countdown, true, true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                proceedNext();
            }

            private void proceedNext() {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                proceedNext();
            }
        });
    }

    private void showPKMatchInvalidResultAnim(SimpleDraweeView view, @DrawableRes int resId) {
        // Invalid results are skippable and disappear when done, unlike valid results.
        playPKAnimation(view, resId, true, true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                proceedNext();
            }

            private void proceedNext() {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                proceedNext();
            }
        });
    }

    private void showPKMatchValidResultAnim(SimpleDraweeView view, @DrawableRes int resId) {
        // Valid results are never skipped, even for watchers, and are not dismissed. They stay on
        // screen until clearMatchResultAnim or the next result replaces them.
        playPKAnimation(view, resId, false, false, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                proceedNext();
            }

            private void proceedNext() {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                proceedNext();
            }
        });
    }

    private void showPKStartCountDownAnim(SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);

        // The statistics entry is recorded only when PK data exists and the current user is its
        // host; watchers record nothing.
        if(PKMatchManager.getInstance().getPKData() != null && Configs.GetUserId() == PKMatchManager.getInstance().getPKData().getHostId()) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", PKMatchManager.getInstance().getPKData().getHostId())
                    .putParam("type", 14)
                    .putParam("flag", 1));
        }

        playPKAnimation(view, R.drawable.pk_start_countdown, true, true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                proceedNext();
            }

            private void proceedNext() {
                // Completion or failure of the countdown moves on to the start-effect animation
                // (flag 2).
                showPKStartEffect(2);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                proceedNext();
            }
        });
    }

    private void showPKStartEffectAnim(SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
        playPKAnimation(view, R.drawable.pk_start, true, true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Same host-only check as the countdown, but this entry logs the invite host id as
                // host_id.
                if(PKMatchManager.getInstance().getPKData() != null && Configs.GetUserId() == PKMatchManager.getInstance().getPKData().getHostId()) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", PKMatchManager.getInstance().getPKData().getInviteHostId())
                            .putParam("type", 15)
                            .putParam("flag", 1));
                }

                proceedNext();
            }

            private void proceedNext() {
                // The order decides which request goes out. A direct start always accepts, even
                // when isHostStartPK is also true. Only one request is sent, and none when both
                // checks are false.
                if (PKMatchManager.getInstance().isDirectStart()) {
                    MoLog.s("isDirectStart");
                    pkPresenter.acceptPKRequest();
                } else if (PKMatchManager.getInstance().isHostStartPK()) {
                    MoLog.s("is Host start pk");
                    pkPresenter.startPKRequest();
                } else {
                    MoLog.s("is not Host start pk");
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                proceedNext();
            }
        });
    }

    private void startAutoDismissVoteTips(View view) {
        if (view == null) {
            return;
        }
        if (voteTipsAutoDismissTask != null) {
            return;
        }
        // Hides the given tips view after 3 seconds on the main thread.
        voteTipsAutoDismissTask = Observable.timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(i -> view.setVisibility(GONE));
    }

    private void startMatchResultFancyEffect(View view) {
    }

    /**
     * Shows the right host's user in the follow panel. Then, unless the left host's
     * handlePKOpponentState() returns true, it refreshes the silent button.
     */
    private void updateFollowPanelAtRight(PKDataBean pkData, final String currentSessionId) {
        if (vFollowHostAtRight == null) {
            return;
        }
        if (pkData == null) {
            return;
        }
        try {
            PKUserInfoBean opponent = pkData.getHostAtRight();
            vFollowHostAtRight.setVisibility(VISIBLE);
            // Any exception here, such as a missing right host, is only printed, and the panel may
            // already have been made visible.
            vFollowHostAtRight.setHost(opponent.getUser(), currentSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkData.getHostAtLeft() != null && pkData.getHostAtLeft().handlePKOpponentState()) {
        } else {
            // -1 matches neither switcher value, so the current mute selection is kept and only
            // the icon and visibility are refreshed.
            showBtnSilentHostAtRight(true, -1);
        }
    }

    private void updateScoreboard(int scoreAtLeft, int scoreAtRight, int progressAtLeft) {
        if (vMatchScoreboard == null) {
            return;
        }
        // The score is always applied, but the board shows only in battle or punish mode.
        final boolean visible = PKMatchManager.getInstance().inBattleMode() || PKMatchManager.getInstance().inPunishMode();
        vMatchScoreboard.setVisibility(visible ? VISIBLE : GONE);
        vMatchScoreboard.updateScore(scoreAtLeft, scoreAtRight, progressAtLeft);
    }
    //==========================================================================

    @Override
    public void bindData(PKDataBean pkData) {
        if (pkData == null) {
            return;
        }
        final PKUserInfoBean userAtLeft = pkData.getHostAtLeft();
        final PKUserInfoBean userAtRight = pkData.getHostAtRight();
        updatePKMatchUserViewAtLeft(userAtLeft);
        updatePKMatchUserViewAtRight(userAtRight);

        // Vote controls appear only for watchers during battle. The start button is offered only
        // to non-watchers in idle mode, and showPKStartBtn further requires the host of this room.
        showVote(PKMatchManager.getInstance().inBattleMode() && PKMatchManager.getInstance().isWatcher());
        showPKStartBtn(PKMatchManager.getInstance().inIdleMode() && !PKMatchManager.getInstance().isWatcher());
        // Each bind clears any shown result animation and status logo.
        revealMatchWinner(null);
    }

    @Override
    public void bindView(final View view) {
        // A click listener makes the root clickable, so taps on empty overlay space are consumed
        // rather than reaching views beneath.
        rootView.setOnClickListener(v -> {
        });

        // Non-production only. A long press on the main layout toggles the debug text, and a long
        // press on that text resets it to its header.
        if (!Configs.IsProductionEnv()) {
            vMatchMainLayout.setOnLongClickListener(v -> {
                final boolean visible = vGeekInfoTexts.getVisibility() != VISIBLE;
                vGeekInfoTexts.setVisibility(visible && !Configs.IsProductionEnv() ? VISIBLE : GONE);
                return true;
            });

            vGeekInfoTexts.setOnLongClickListener(v -> {
                writeGeekLog("\r");
                return true;
            });
        }

        UIUtil.bindClickOn(vMatchTitleAtBottom, v -> MoLog.pk("vMatchTitleAtBottom.clicked"));

        UIUtil.bindClickOn(vPKStartBtn, v -> {
            MoLog.pk("vPKStartBtn.clicked");
            // The confirm dialog is shown only when the activity is usable and has a fragment
            // manager.
            if (Util.isInvalidActivity(activity) || activity.getFragmentManager() == null) {
                return;
            }
            PKConfirmDialog.show(activity.getFragmentManager());
        });

        UIUtil.bindClickOn(vMatchImageBackground, v -> {
            MoLog.pk("vMatchImageBackground.clicked");
            if (Util.isInvalidActivity(activity)) {
                return;
            }
            EventBus.getDefault().post(new EBLiveEvent.WatchLiveToggleLayoutModeEvent());
        });

        UIUtil.bindClickOn(vSilentHostAtRight, v -> {
            MoLog.pk("vSilentHostAtRight.clicked");
            // Only the host of this live room may toggle muting.
            if (!PKMatchManager.getInstance().isHostOfThisLiveRoom()) {
                return;
            }
            // Flips the selection: a selected button passes 1 (deselect), an unselected one passes
            // 2 (select). The presenter then receives the new state; for example, selected true
            // becomes false and silentHostAtRight(false) is called.
            showBtnSilentHostAtRight(true, vSilentHostAtRight.isSelected() ? 1 : 2);
            pkPresenter.silentHostAtRight(vSilentHostAtRight.isSelected());
        });

        vMatchGiftRainView.initialize(false, this);
        vGeekInfoTexts.setMovementMethod(new ScrollingMovementMethod());
        // Starts hidden and unselected, with the "mute on" icon.
        showBtnSilentHostAtRight(false, 1);
        // The reset runs before showing, so the overlay first appears empty.
        clearAllView();
        showMatch(true);
    }

    /**
     * Cancels the tips and result timers and hides and resets every child view. Pending animation
     * timers in pkAnimTasks are left alone; showMatch(false) clears those.
     */
    protected void clearAllView() {
        Util.disposable(matchResultEffectTask);
        Util.disposable(voteTipsAutoDismissTask);
        // showVote(false) also posts a CancelVote event on every reset.
        showVote(false);
        stopGiftRain();
        hideTitleAtTop();
        hideTitleAtBottom();
        hideVoteTips();
        showPKStatusLogo(false);
        clearBattleModeView();
        clearMatchResultAnim();
        vFollowHostAtRight.setVisibility(GONE);
        vFollowHostAtRight.clear();
        vHostViewAtRight.reset();
        vHostViewAtLeft.reset();
        // A "\r" log resets the debug text to its header.
        writeGeekLog("\r");
        vGeekInfoTexts.setVisibility(GONE);
    }

    @Override
    @SuppressWarnings("unused")
    public TextureView getLiveViewAtLeft() {
        if(vHostViewAtLeft == null) {
            return null;
        }
        // Returns the left host's live TextureView, or null when that view is absent.
        return vHostViewAtLeft.getLiveView();
    }

    @Override
    @SuppressWarnings("unused")
    public TextureView getLiveViewAtRight() {
        if(vHostViewAtRight == null) {
            return null;
        }
        return vHostViewAtRight.getLiveView();
    }

    public void hideTitleAtBottom() {
        vMatchTitleAtBottom.setVisibility(GONE);
        vMatchTitleAtBottom.clear();
    }

    public void hideTitleAtTop() {
        vMatchTitleAtTop.setVisibility(GONE);
        vMatchTitleAtTop.clear();
    }

    @Override
    public void hideVoteTips() {
        if (vVoteLeftTipsWrapper != null) {
            vVoteLeftTipsWrapper.setVisibility(GONE);
        }
        if (vVoteRightTipsWrapper != null) {
            vVoteRightTipsWrapper.setVisibility(GONE);
        }
        Util.disposable(voteTipsAutoDismissTask);
    }

    /**
     * Checked by playPKAnimation so animations on a hidden overlay end at once.
     */
    final boolean isMatchVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onGiftRainItemOpened() {
    }

    @Override
    public void resetMatch() {
        clearAllView();
        showMatch(false);
    }

    @Override
    public void revealMatchWinner(PKMatchHostView.POSITION pos) {
        MoLog.pk("showMatchWinner position?" + pos);
        if (vStartMatchAnim != null) {
            vStartMatchAnim.setVisibility(GONE);
            FrescoProxy.clearImage(vStartMatchAnim);
        }

        if (vMatchResultAnimAtLeft == null || vMatchResultAnimAtRight == null || vMatchResultAnimAtCenter == null) {
            return;
        }

        if (pos == null) {
            showPKStatusLogo(false);
            clearMatchResultAnim();
            return;
        }

        if (pos == PKMatchHostView.POSITION.LEFT) {
            showPKStatusLogo(true);
            vMatchResultAnimAtLeft.setVisibility(VISIBLE);
            vMatchResultAnimAtRight.setVisibility(VISIBLE);
            vMatchResultAnimAtCenter.setVisibility(GONE);

            @SuppressLint("PrivateResource")
            @DrawableRes int leftRes = Configs.IsRTL() ? R.drawable.pk_win_ar_l : R.drawable.pk_win_en_l;
            @SuppressLint("PrivateResource")
            @DrawableRes int rightRes = Configs.IsRTL() ? R.drawable.pk_lose_ar_r : R.drawable.pk_lose_en_r;

            showPKMatchValidResultAnim(vMatchResultAnimAtLeft, leftRes);
            showPKMatchValidResultAnim(vMatchResultAnimAtRight, rightRes);
            showMatchResultEffect(PKMatchHostView.POSITION.LEFT);
            startMatchResultFancyEffect(vMatchResultAnimAtLeft);

        } else if (pos == PKMatchHostView.POSITION.RIGHT) {
            showPKStatusLogo(true);
            vMatchResultAnimAtLeft.setVisibility(VISIBLE);
            vMatchResultAnimAtRight.setVisibility(VISIBLE);
            vMatchResultAnimAtCenter.setVisibility(GONE);

            @SuppressLint("PrivateResource")
            @DrawableRes int leftRes = Configs.IsRTL() ? R.drawable.pk_lose_ar_l : R.drawable.pk_lose_en_l;
            @SuppressLint("PrivateResource")
            @DrawableRes int rightRes = Configs.IsRTL() ? R.drawable.pk_win_ar_r : R.drawable.pk_win_en_r;

            showPKMatchValidResultAnim(vMatchResultAnimAtLeft, leftRes);
            showPKMatchValidResultAnim(vMatchResultAnimAtRight, rightRes);
            showMatchResultEffect(PKMatchHostView.POSITION.RIGHT);
            startMatchResultFancyEffect(vMatchResultAnimAtRight);

        } else {
            showPKStatusLogo(true);
            vMatchResultAnimAtLeft.setVisibility(GONE);
            vMatchResultAnimAtRight.setVisibility(GONE);
            vMatchResultAnimAtCenter.setVisibility(VISIBLE);

            @SuppressLint("PrivateResource")
            @DrawableRes int centerRes = Configs.IsRTL() ? R.drawable.pk_invalid_ar : R.drawable.pk_invalid_en;
            showPKMatchInvalidResultAnim(vMatchResultAnimAtCenter, centerRes);
            clearBattleModeView();
        }
    }

    @Override
    public void setTitleAtBottom(@SuppressWarnings("unused") String title) {
        // A null title only clears the text; the view's visibility is left as it was.
        if (vMatchTitleAtBottom != null) {
            if (title == null) {
                vMatchTitleAtBottom.clear();
            } else {
                vMatchTitleAtBottom.setVisibility(VISIBLE);
                vMatchTitleAtBottom.setTitle(title);
            }
        }
    }

    @Override
    public void setTitleAtTop(@SuppressWarnings("unused") String title) {
        // Clears the top title whatever the argument is, without changing its visibility.
        if (vMatchTitleAtTop != null) {
            vMatchTitleAtTop.clear();
        }
    }

    @Override
    public void showBtnSilentHostAtRight(boolean show, int switcher) {//1.关闭, 2.开启
        if (vSilentHostAtRight == null) {
            return;
        }
        if (switcher == 1) {
            vSilentHostAtRight.setSelected(false);
        } else if (switcher == 2) {
            vSilentHostAtRight.setSelected(true);
        }
        vSilentHostAtRight.setImageResource(vSilentHostAtRight.isSelected() ? R.drawable.bg_pk_opponent_mute_off : R.drawable.bg_pk_opponent_mute_on);
        if (show) {
            final boolean isHostOfThisRoom = PKMatchManager.getInstance().isHostOfThisLiveRoom();
            vSilentHostAtRight.setVisibility(isHostOfThisRoom ? VISIBLE : GONE);
        } else {
            vSilentHostAtRight.setVisibility(GONE);
        }
    }

    @Override
    public void showCountdown(String timeText, @SuppressWarnings("unused") String durationType) {
        // Cleared only when both parts are empty; otherwise they are joined with a space, for
        // example "03:00" and "left" become "03:00 left".
        if (Util.isNullOrEmpty(timeText) && Util.isNullOrEmpty(durationType)) {
            vMatchTitleAtBottom.clear();
        } else {
            vMatchTitleAtBottom.updateRemainingMillis(timeText + " " + durationType);
        }
    }

    @Override
    public void showEndCountDownAni() {
        showPKEndCountDownAnim(vEndCountdownAnim);
    }

    @Override
    public void showMatch(boolean show) {
        // The top margin is recomputed only when going from GONE to shown. It is 23% of screen
        // height for audio live and 19.5% otherwise; for example, 2000 px gives 460 or 390.
        if (show && getVisibility() == GONE) {
            final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vMatchMainLayout.getLayoutParams();
            final float margin = LiveStateManager.getInstance().isAudioLive() ? 0.230f : 0.195F;
            lp.setMargins(0, Math.round((Configs.GetScreenHeight()) * (margin)), 0, 0);
            vMatchMainLayout.setLayoutParams(lp);
        }

        if (show) {
            // Gaming mode keeps the overlay hidden, though the margin above has already been
            // applied.
            if (LiveStateManager.getInstance().isGamingMode()) {
                return;
            }
            setVisibility(VISIBLE);
        } else {
            // Clearing first ends each pending animation through doOnDispose before the overlay
            // hides.
            pkAnimTasks.clear();
            setVisibility(GONE);
        }
    }

    @Override
    public void showPKStartBtn(boolean show) {
        if (vPKStartBtn == null) {
            return;
        }
        // The image is reloaded on every call, including hide calls.
        FrescoProxy.displayImageRes(vPKStartBtn, R.drawable.ip_live_pk_button_180x180);
        final boolean isHostOfThisRoom = PKMatchManager.getInstance().isHostOfThisLiveRoom();
        vPKStartBtn.setVisibility(show && isHostOfThisRoom ? VISIBLE : GONE);
        MoLog.pk("showPKStartBtn?show=" + show);
    }

    @Override
    public void showPKStartEffect(int flag) {
        // Every flag hides the start button first. Flag 1 runs the numeric countdown and notifies
        // the manager when it finishes, 2 plays the start effect, and 3 plays the countdown
        // animation that leads to 2. Other values do nothing more.
        showPKStartBtn(false);
        if (flag == 1) {
            if (vMatchStartCDAnim != null) {
                // 3,2,1倒计时
                vMatchStartCDAnim.startCountdown(() -> PKMatchManager.getInstance().notifyPKStartCountdownFinish());
            }
        } else if (flag == 2) {
            showPKStartEffectAnim(vStartMatchAnim); // 过场动画
        } else if (flag == 3) {
            showPKStartCountDownAnim(vStartCountdownAnim);
        }
    }

    @Override
    public void showPKStatusLogo(boolean show) {
        // The logo is cleared first, then shown and replayed only when requested and the start
        // button is GONE, so the two never show together.
        FrescoProxy.clearImage(vPKStatusLogo);
        vPKStatusLogo.setVisibility(show && vPKStartBtn.getVisibility() == GONE ? VISIBLE : GONE);
        if (vPKStatusLogo.getVisibility() == VISIBLE) {
            FrescoProxy.autoPlayImageRes(vPKStatusLogo, R.drawable.img_pking_status);
        }
    }

    @Override
    public void showVote(boolean show) {
        // Hiding first also disposes any running tips timer before a new one may start.
        hideVoteTips();

        if (show) {
            // Watchers of the left host vote on the left; everyone else votes on the right.
            if (PKMatchManager.getInstance().isWatcherOfHostAtLeft()) {
                vVoteButtonAtRight.setVisibility(GONE);
                vVoteRightTipsWrapper.setVisibility(GONE);
                vVoteButtonAtLeft.setVisibility(VISIBLE);
                vVoteLeftTipsWrapper.setVisibility(VISIBLE);
                startAutoDismissVoteTips(vVoteLeftTipsWrapper);
            } else {
                vVoteButtonAtLeft.setVisibility(GONE);
                vVoteLeftTipsWrapper.setVisibility(GONE);
                vVoteButtonAtRight.setVisibility(VISIBLE);
                vVoteRightTipsWrapper.setVisibility(VISIBLE);
                startAutoDismissVoteTips(vVoteRightTipsWrapper);
            }
        } else {
            // Hiding the vote posts CancelVote on the default EventBus.
            EventBus.getDefault().post(new EBPKEvent.CancelVote());
        }
    }

    public void stopGiftRain() {
        if (vMatchGiftRainView != null) {
            vMatchGiftRainView.stopAnimation();
        }
    }

    @Override
    public void updateFollowPanel(PKDataBean pkData) {
        updateFollowPanelAtRight(pkData, PKMatchManager.getInstance().getCurrentSessionId());
    }

    @Override
    public void updateMatchScore(PKDataBean pkData) {
        if (pkData == null) {
            return;
        }
        try {
            // Negative scores are clamped to 0 before the share is computed.
            int AtLeft = Math.max(0, pkData.getHostScoreAtLeft());
            int AtRight = Math.max(0, pkData.getHostScoreAtRight());
            //若双方都为零,重置进度表条
            if (AtLeft == 0 && AtRight == 0) {
                MoLog.pk("func/updateMatchScore/reset");
                // This case would divide 0 by 0 below, so the bar is centred at 50 instead.
                updateScoreboard(0, 0, 50);
                return;
            }
            MoLog.pk("func/updateMatchScore/update");
            // Left share as a truncated percentage: 30 vs 70 gives 30, and 1 vs 2 gives 33.
            int progressAtLeft = (int) (((float) AtLeft) / (AtLeft + AtRight) * 100);
            updateScoreboard(AtLeft, AtRight, progressAtLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePKMatchUserViewAtLeft(PKUserInfoBean userInfoBean) {
        if (vHostViewAtLeft == null) {
            return;
        }
        vHostViewAtLeft.updateInfo(userInfoBean);
    }

    @Override
    public void updatePKMatchUserViewAtRight(PKUserInfoBean userInfoBean) {
        if (vHostViewAtRight == null) {
            return;
        }
        vHostViewAtRight.updateInfo(userInfoBean);
    }

    @Override
    public void updateTopSupporters(PKDataBean pkData) {
        if (vTopSupportersAtLeft == null || vTopSupportersAtRight == null) {
            return;
        }
        final String currentSessionId = PKMatchManager.getInstance().getCurrentSessionId();
        // Ranks are refreshed in every mode but shown only during battle or punish mode.
        vTopSupportersAtLeft.updateRank(currentSessionId, pkData.getHostAtLeft());
        vTopSupportersAtRight.updateRank(currentSessionId, pkData.getHostAtRight());
        final boolean visible = PKMatchManager.getInstance().inBattleMode() || PKMatchManager.getInstance().inPunishMode();
        vTopSupportersAtLeft.setVisibility(visible ? VISIBLE : GONE);
        vTopSupportersAtRight.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void writeGeekLog(String log) {
        // Entries are echoed to MoLog only while the debug text is visible.
        if (vGeekInfoTexts.getVisibility() == VISIBLE) {
            MoLog.pk("onWriteGeekLog?log=" + log);
        }

        // In production the debug text is kept hidden and nothing is written.
        if (Configs.IsProductionEnv()) {
            vGeekInfoTexts.setVisibility(GONE);
            return;
        }

        if (Util.isNullOrEmpty(log)) {
            return;
        }

        // A leading "\r" resets the text to its header and scrolls to the top. Other entries are
        // appended with a blank line and scrolled to the bottom.
        if (log.startsWith("\r")) {
            vGeekInfoTexts.setText("Geek Info:");
            vGeekInfoTexts.append("\n\n");
            UIUtil.scrollToTop(vGeekInfoTexts);
            return;
        }
        vGeekInfoTexts.append(log);
        vGeekInfoTexts.append("\n\n");
        UIUtil.scrollToBottom(vGeekInfoTexts);
    }
}
