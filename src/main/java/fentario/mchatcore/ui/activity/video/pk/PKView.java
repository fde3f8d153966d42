/*
 * Renders a two-sided PK contest screen, with the host on the left and the invited host on the
 * right. Each side has a live texture, a loading wave, avatars, vote buttons, tip bubbles, top
 * supporters and a winner badge, and the screen also holds a shared score bar, titles with
 * countdowns, a gift rain and a firework/rain finale. The view is passive: a presenter given
 * through setPresenter drives it through PKContract.View calls, and taps, votes and gift grabs are
 * routed back to it. Inflation binds the widgets first, and many methods dereference pkPresenter
 * unchecked, so setPresenter must precede bindData, showVote, hideVoteTips and clearView.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.dialog.pk.PKHostSelectThemeFragment;
import fentario.mchatcore.ui.view.PKProgressBar;
import fentario.mchatcore.ui.widget.DropGiftRainView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

/**
 * Implements GrabRewardGiftSuccessEvent so that dropGiftRainView, registered in bindView, can
 * report each successful grab back through onGrabSucess.
 */
public class PKView extends ConstraintLayout implements PKContract.View, DropGiftRainView.GrabRewardGiftSuccessEvent {

    private static final String TAG = "PKView";

    @BindView(R.id.draw_view)
    ImageView drawView;

    @BindView(R.id.pk_progress_bar)
    PKProgressBar pkProgressBar;

    @BindView(R.id.guide_img)
    AnimationImageView guideImg;

    @BindView(R.id.pk_avatar)
    SimpleDraweeView pkAvatar;
    @BindView(R.id.host_avatar)
    SimpleDraweeView hostAvatar;
    @BindView(R.id.pk_right_texture)
        TextureView rightTexture;

    @BindView(R.id.vote_left)
    TextView voteLeftTv;

    @BindView(R.id.vote_right)
    TextView voteRightTv;

    @BindView(R.id.left_group)
    Group leftGroup;

    @BindView(R.id.right_group)
    Group rightGroup;

    @BindView(R.id.left_tips_send_gift)
    ConstraintLayout leftTipLayout;

    @BindView(R.id.right_tips_send_gift)
    ConstraintLayout rightTipLayout;

    @BindView(R.id.tips_text_left)
    TextView sendGiftLeftTv;

    @BindView(R.id.tips_text_right)
    TextView sendGiftRightTv;

    @BindView(R.id.pk_anim)
    SimpleDraweeView pkStartAnim;
    @BindView(R.id.pk_left_avatar)
    SimpleDraweeView leftAvatar;
    @BindView(R.id.pk_right_avatar)
    SimpleDraweeView rightAvatar;

    @BindView(R.id.pk_left_texture)
    TextureView leftTexture;

    @BindView(R.id.left_loading_view)
    ConstraintLayout leftLoadView;
    @BindView(R.id.right_loading_view)
    ConstraintLayout rightLoadView;
    @BindView(R.id.left_water)
    WaterLoadView leftWater;
    @BindView(R.id.right_water)
    WaterLoadView rightWater;
    @BindView(R.id.countdown_layout)
    LinearLayout countdownLayout;
    @BindView(R.id.countdown_time_tv)
    TextView countdownTimeTv;
    @BindView(R.id.countdown_tv)
    TextView countdownTv;

    @BindView(R.id.left_pen_anim)
    SimpleDraweeView leftPenAnimView;
    @BindView(R.id.right_pen_anim)
    SimpleDraweeView rightPenAnimView;

    @BindView(R.id.pk_title)
    PKTitle pkTitle;
    @BindView(R.id.pk_info)
    PKTitle pkTitleDetail;

    @BindView(R.id.left_winner_img)
    ImageView leftWinnerImg;
    @BindView(R.id.right_winner_img)
    ImageView rightWinnerImg;

    @BindView(R.id.pk_right_top3_support)
    PKTop3SupportAvatar rightTop3Support;
    @BindView(R.id.pk_left_top3_support)
    PKTop3SupportAvatar leftTop3Support;

    @BindView(R.id.drop_gift_view)
    DropGiftRainView dropGiftRainView;

    /**
     * Theme picker dialog that is currently shown; it is non-null from showPKThemeView until
     * dimissSelectPKThemeView, and a pk_title tap reopens the picker only while it is set.
     */
    private PKHostSelectThemeFragment pkHostSelectThemeFragment;

    private PKContract.Presenter pkPresenter;
    /**
     * Last bean given to showSelectPKThemeView, reused when pk_title is tapped.
     */
    private PKDataBean dataBean;
    /**
     * Subscription of the five-second firework timer, captured in doOnSubscribe so clearView can
     * end the animation early.
     */
    private Disposable penDisponse;

    public PKView(Context context) {
        super(context);
    }

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the view before releasing its Fresco image, so no stale frame stays visible.
     */
    private void clearImage(SimpleDraweeView draweeView) {
        draweeView.setVisibility(GONE);
        FrescoProxy.clearImage(draweeView);
    }

    private void clearTop3Support() {
        leftTop3Support.clearImage();
        rightTop3Support.clearImage();
    }

    private void displayImage(SimpleDraweeView draweeView, String imgUrl) {
        draweeView.setVisibility(VISIBLE);
        FrescoProxy.displayImage(draweeView, imgUrl);
    }

    @Override
    public void bindData(PKDataBean pkDataBean) {

        // A null bean returns at once and leaves every widget in its previous state.
        if (pkDataBean == null) {
            return;
        }

        PKUserInfoBean hostUser = pkDataBean.getHost();
        PKUserInfoBean pkUser = pkDataBean.getInviteHost();

        bindHostData(hostUser);
        bindPKData(pkUser);

        bindPKTitle(pkDataBean);

        // A Group only lists member ids, so each referenced view gets its own listener; a later
        // bindData call replaces these listeners rather than stacking them.
        for (int i : leftGroup.getReferencedIds()) {
            findViewById(i).setOnClickListener(v -> {
                pkPresenter.onLeftClick();
            });
        }
        for (int i : rightGroup.getReferencedIds()) {
            findViewById(i).setOnClickListener(v -> {
                pkPresenter.onRightClick();
            });
        }

        leftWinnerImg.setVisibility(GONE);
        rightWinnerImg.setVisibility(GONE);


        // Voting is offered only to viewers who are not the host, and only when the presenter
        // allows it.
        boolean canVote = !pkPresenter.isHost() && pkPresenter.canVote();
        showVote(canVote);

        // Passing false always ends in GONE, whatever the current visibility.
        showDrawView(false);
    }

    @Override
    public void bindHostData(PKUserInfoBean hostBean) {
       // There are three states. Null shows the placeholder on leftAvatar with the loading wave; a
       // video or audio stream stops loading and shows hostAvatar; otherwise hostAvatar is cleared
       // and leftAvatar is shown while loading runs.
       if (hostBean == null) {
            startHostLoading();
            leftAvatar.setVisibility(VISIBLE);
            FrescoProxy.displayImageRes(leftAvatar, R.drawable.ic_link_avatar);
        } else {
           String imgUrl = hostBean.getAvatar();
           if (hostBean.isPlaying()) {
               // stopHostLoading also clears leftAvatar, so only hostAvatar remains visible once
               // streaming.
               stopHostLoading();
               displayImage(hostAvatar, imgUrl);
           } else if (hostBean.playingAudio()) {
               stopHostLoading();
               displayImage(hostAvatar, imgUrl);
           } else {
               clearImage(hostAvatar);
               displayImage(leftAvatar, imgUrl);
               startHostLoading();
           }
        }
    }

    @Override
    public void bindPKData(PKUserInfoBean pkBean) {
        // Mirrors bindHostData for the right side: rightAvatar serves as placeholder and offline
        // avatar, pkAvatar as the streaming avatar.
        if (pkBean == null) {
            startPkLoading();
            rightAvatar.setVisibility(VISIBLE);
            FrescoProxy.displayImageRes(rightAvatar, R.drawable.ic_link_avatar);
        } else {
            String imgUrl = pkBean.getAvatar();
            if (pkBean.isPlaying()) {
                stopPkLoading();
                displayImage(pkAvatar, imgUrl);
            } else if (pkBean.playingAudio()) {
                stopPkLoading();
                displayImage(pkAvatar, imgUrl);
            } else {
                clearImage(pkAvatar);
                displayImage(rightAvatar, imgUrl);
                startPkLoading();
            }
        }
    }

    @Override
    public void bindPKTitle(PKDataBean pkDataBean) {
        // The presenter decides the title content and calls back into the show/hide title methods.
        pkPresenter.displayPKTitle();
    }

    @Override
    public void bindView(View view) {
        // Binds the annotated fields under the given root; onFinishInflate passes this view
        // itself.
        ButterKnife.bind(this,view);
        dropGiftRainView.setGrabRewardGiftSuccessEvent(this);

        // Without an immersive status bar, the progress bar and guide image move up by the status
        // bar height, for example a 100px margin with a 72px bar becomes 28px. The margin shrinks
        // on every call, so this must run once per inflation.
        if (!ApiCompatUtil.immersion()) {
            ((LayoutParams)pkProgressBar.getLayoutParams()).topMargin -= Util.safeStatusBarHeight(getContext());
            ((LayoutParams)guideImg.getLayoutParams()).topMargin -= Util.safeStatusBarHeight(getContext());
        }
    }

    @Override
    public void changePKLowerTitle(String title, boolean isTimeMode) {
        if (pkTitleDetail != null) {
            pkTitleDetail.setTitle(title);
            pkTitleDetail.changeCountDownMode(isTimeMode);
        }
    }

    @Override
    public void clearView() {
        // Returns the screen to idle: it stops timers and animations, clears loading and avatars,
        // and hides the titles and vote tips.
        pkProgressBar.stopProgressTask();

        countdownLayout.setVisibility(GONE);

        stopHostLoading();
        stopPkLoading();
        stopDropGiftRain();

        clearTop3Support();

        hidePKUpperTitle();
        hidePKLowerTitle();

        hideVoteTips();

        // Disposing triggers doOnDispose in showWinnerFirework, which hides and clears both pen
        // animations.
        if (penDisponse != null && !penDisponse.isDisposed())
            penDisponse.dispose();
    }

    @Override
    public void dimissSelectPKThemeView() {
        if (pkHostSelectThemeFragment != null) {
            // The reference is cleared so a later pk_title tap does not reopen the picker.
            pkHostSelectThemeFragment.dismiss();
            pkHostSelectThemeFragment = null;
        }
    }

    @Override
    public void displayPKView(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    private Activity getActivity() {
        // Walks the ContextWrapper chain down to the first Activity and returns null if none is
        // found; showPKThemeView uses the result without a check.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public TextureView getHostTextureView() {
        // The left texture carries the host stream and the right texture carries the invited
        // host's stream.
        return leftTexture;
    }

    @Override
    public TextureView getPKStreamTextureView() {
        return rightTexture;
    }

    @Override
    public void hidePKLowerTitle() {
        pkTitleDetail.setVisibility(GONE);
        // Hiding alone would leave the countdown running, so its timer is disposed too.
        pkTitleDetail.disposeCountDown();
    }

    @Override
    public void hidePKUpperTitle() {
        pkTitle.setVisibility(GONE);
        pkTitle.disposeCountDown();
    }

    @Override
    public void hideVoteTips() {
        leftTipLayout.setVisibility(GONE);
        rightTipLayout.setVisibility(GONE);
        // Also stops the presenter's tips task, so hidden bubbles are no longer driven.
        pkPresenter.stopVoteTipsTask();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView(this);
        // Must follow bindView, since both fields are null until ButterKnife has bound them.
        pkProgressBar.setGuideImg(guideImg);
    }

    @Override
    public void onGrabSucess() {
        pkPresenter.sendGrapGiftSuccessEvent();
    }

    @OnClick({R.id.pk_title,R.id.vote_left,R.id.vote_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.pk_title:
                // A new picker is built from the stored dataBean; the tap does nothing once the
                // picker has been dismissed through dimissSelectPKThemeView.
                if (pkHostSelectThemeFragment != null) {
                    showPKThemeView(dataBean);
                }
                break;
            case R.id.vote_left:
                pkPresenter.onVoteLeft();
                // Once a vote is cast, the vote prompt bubble is withdrawn.
                hideVoteTips();
                break;
            case R.id.vote_right:
                pkPresenter.onVoteRight();
                hideVoteTips();
                break;
        }
    }


    @Override
    public void setPresenter(PKContract.Presenter presenter) {
        this.pkPresenter = presenter;
    }

    @Override
    public void showDrawView(boolean isShow) {
        // With isShow true the view appears only if it was GONE; if it was already VISIBLE or
        // INVISIBLE, it is hidden instead. Two calls with true therefore show it and then hide it.
        if (isShow && drawView.getVisibility() == GONE) {
            drawView.setVisibility(VISIBLE);
        } else {
            drawView.setVisibility(GONE);
        }
    }

    @Override
    public void showDropGiftRain(int rewardSize) {
        dropGiftRainView.setVisibility(VISIBLE);
        // The gift count is set before starting, so the animation runs with the given reward size.
        dropGiftRainView.setMaxGiftCount(rewardSize);
        dropGiftRainView.startAnimation();
    }

    @Override
    public void showPKLowerTitle(String title, int duration, boolean isTimeMode) {
        // Shows the lower title and starts its countdown of duration, with isTimeMode passed
        // through to select how PKTitle counts.
        if (pkTitleDetail != null) {
            pkTitleDetail.setVisibility(VISIBLE);
            pkTitleDetail.setTitle(title);
            pkTitleDetail.setCountDown(duration, isTimeMode);
        }
    }

    @Override
    public void showPKUpperTitle(String title) {
        if (pkTitle != null) {
            pkTitle.setVisibility(VISIBLE);
            pkTitle.setTitle(title);
        }
    }

    @Override
    public void showSelectPKThemeView(PKDataBean pkDataBean) {
        // Kept so a later tap on pk_title can rebuild the picker with the same data.
        this.dataBean = pkDataBean;
        showPKThemeView(pkDataBean);
    }

    private void showPKThemeView(PKDataBean pkDataBean) {
        if (pkDataBean != null) {
            // Each call builds a fresh fragment and overwrites the stored reference.
            pkHostSelectThemeFragment = new PKHostSelectThemeFragment();
            Bundle bundle = new Bundle();
            // The bean travels as a Serializable argument under "pk_data", and the dialog is shown
            // on the Activity's platform FragmentManager with tag "pk_topic_frg".
            bundle.putSerializable("pk_data", pkDataBean);
            pkHostSelectThemeFragment.setArguments(bundle);
            pkHostSelectThemeFragment.show(getActivity().getFragmentManager(), "pk_topic_frg");
        }
    }

    @Override
    public void showSupriseDialog() {
        pkPresenter.showSupriseDialog();
    }

    @Override
    public void showVote(boolean isShow) {
        voteLeftTv.setVisibility(isShow ? VISIBLE : GONE);
        voteRightTv.setVisibility(isShow ? VISIBLE : GONE);

        // Resetting first hides both bubbles and stops any running tips task. After that, at most
        // one bubble is shown.
        hideVoteTips();
        if (isShow) {
            // Host watchers get the left bubble and all other viewers the right one, and the tips
            // task is driven by the bubble that is shown.
            if (pkPresenter.isHostWatcher()) {
                leftTipLayout.setVisibility(VISIBLE);
                rightTipLayout.setVisibility(GONE);
                pkPresenter.startVoteTipsTask(leftTipLayout);
            } else {
                leftTipLayout.setVisibility(GONE);
                rightTipLayout.setVisibility(VISIBLE);
                pkPresenter.startVoteTipsTask(rightTipLayout);
            }
        }
    }

    private void showLeftLoadingLayout(boolean isLoading) {
        leftLoadView.setVisibility(isLoading ? VISIBLE : GONE);
    }

    @Override
    public void showWinner(boolean isLeft) {
        // Exactly one badge is visible afterwards, and only that badge runs the pulse animation.
        if (isLeft) {
            leftWinnerImg.setVisibility(VISIBLE);
            rightWinnerImg.setVisibility(GONE);
            showWinnerAnim(leftWinnerImg);
        } else {
            leftWinnerImg.setVisibility(GONE);
            rightWinnerImg.setVisibility(VISIBLE);
            showWinnerAnim(rightWinnerImg);
        }
    }

    @Override
    public void showWinnerFirework(boolean isLeft) {

        // A five-second main-thread timer frames the finale. On subscribe the winner's side plays
        // the firework and the other side plays rain; with isLeft true, left gets firework and
        // right gets rain. Normal completion and early disposal both end in stopWinnerFirework.
        Observable.timer(5,TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable -> {
                    MoLog.d(TAG,"pen pk fire-rain amination start");
                    // Stored here rather than from subscribe's return value, so clearView can
                    // dispose it.
                    this.penDisponse = disposable;
                    leftPenAnimView.setVisibility(VISIBLE);
                    rightPenAnimView.setVisibility(VISIBLE);

                    FrescoProxy.autoPlayImageRes(leftPenAnimView, isLeft? R.drawable.firework : R.drawable.rain);
                    FrescoProxy.autoPlayImageRes(rightPenAnimView, isLeft? R.drawable.rain : R.drawable.firework);

                }))
                .doOnTerminate(()-> {
                    MoLog.d(TAG,"pen pk fire-rain amination terminate");
                    stopWinnerFirework();
                })
                .doOnDispose(() -> {
                    MoLog.d(TAG,"pen pk fire-rain amination dispose");
                    stopWinnerFirework();
                })
                .subscribe((x) -> {});
    }

    /**
     * The view grows from 1.0 to 1.1 in both axes over one second with a bounce. When that ends,
     * the shrink back to 1.0 starts after a two-second delay and lasts one more second, about four
     * seconds in all.
     */
    private void showWinnerAnim(View view) {
        ObjectAnimator leftWinnerScaleXGrow = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        leftWinnerScaleXGrow.setDuration(1000);

        ObjectAnimator leftWinnerScaleYGrow = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        leftWinnerScaleYGrow.setDuration(1000);

        ObjectAnimator leftWinnerScaleXShrink = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
        leftWinnerScaleXShrink.setDuration(1000);

        ObjectAnimator leftWinnerScaleYShrink = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
        leftWinnerScaleYShrink.setDuration(1000);

        AnimatorSet leftWinnerGrowAnimatorSet = new AnimatorSet();
        leftWinnerGrowAnimatorSet.playTogether(leftWinnerScaleXGrow, leftWinnerScaleYGrow);
        leftWinnerGrowAnimatorSet.setInterpolator(new BounceInterpolator());
        leftWinnerGrowAnimatorSet.start();

        AnimatorSet leftWinnerShrinkAnimatorSet = new AnimatorSet();
        leftWinnerShrinkAnimatorSet.playTogether(leftWinnerScaleXShrink, leftWinnerScaleYShrink);
        leftWinnerShrinkAnimatorSet.setStartDelay(2000);
        leftWinnerShrinkAnimatorSet.setInterpolator(new BounceInterpolator());


        // start() only schedules frames, so the end callback fires on a later frame, after this
        // listener has been attached.
        leftWinnerGrowAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                leftWinnerShrinkAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void startHostLoading() {
        // Starts the wave and shows the overlay; the avatar inside it is set by the caller.
        leftWater.startAnimation();
        showLeftLoadingLayout(true);
    }

    @Override
    public void startPkAnim() {
        // Plays the versus animation on the pk_anim view.
        FrescoProxy.autoPlayImageRes(pkStartAnim, R.drawable.vs_motion);
    }

    public void startPkLoading() {
        rightWater.startAnimation();
        showRightLoadingLayout(true);
    }

    public void stopDropGiftRain() {
        if (dropGiftRainView != null) {
            dropGiftRainView.stopAnimation();
            dropGiftRainView.setVisibility(GONE);
        }
    }

    public void stopHostLoading() {
        leftWater.stopAnimation();
        showLeftLoadingLayout(false);
        // Clearing leftAvatar removes the placeholder or offline avatar along with the overlay.
        clearImage(leftAvatar);
    }

    public void stopPkLoading() {
        rightWater.stopAnimation();
        showRightLoadingLayout(false);
        // Clears rightAvatar for the same reason the host side clears leftAvatar.
        clearImage(rightAvatar);
    }

    private void showRightLoadingLayout(boolean isLoading) {
        rightLoadView.setVisibility(isLoading ? VISIBLE : GONE);
    }

    private void stopWinnerFirework() {

        // Reached from both terminate and dispose of the firework timer, so this must tolerate
        // running after the views are already cleared.
        FrescoProxy.clearImage(leftPenAnimView);
        FrescoProxy.clearImage(rightPenAnimView);

        leftPenAnimView.setVisibility(GONE);
        rightPenAnimView.setVisibility(GONE);
    }

    @Override
    public void updatePKScoreView(int hostScore, int pkScore, int maxScore,  boolean isShowPromptTip) {
        // Scores are passed straight to the bar, which draws both sides against maxScore and
        // decides whether to show a prompt.
        pkProgressBar.setProgress(hostScore, pkScore, maxScore, isShowPromptTip);
    }

    @Override
    public void updateTop3Support(PKDataBean pkDataBean, String sizePx) {
        // Both sides of the bean must be non-null, because getHost and getInviteHost are
        // dereferenced unchecked; sizePx is passed through unchanged to each avatar row.
        leftTop3Support.setVisibility(VISIBLE);
        rightTop3Support.setVisibility(VISIBLE);
        leftTop3Support.setAvatars(pkDataBean.getHost().getTopSupporter(), sizePx);
        rightTop3Support.setAvatars(pkDataBean.getInviteHost().getTopSupporter(), sizePx);
    }
}
