/*
 * Binds the level-up overlay widgets from either the broadcaster layout or the watcher layout,
 * then plays the animation for one message. The animation fills in avatar, name, level number and
 * level icons. It then spins and grows the center badge, fades in the name rows, holds for two
 * seconds, hides the overlay and calls the presenter's onAnimationEnd. setPresenter and bindView
 * must both run before displayBroadcast, since the animation uses the bound widgets and ends by
 * calling the presenter. Each stage starts from an AnimatorListener on the previous one, so the
 * whole sequence is chained rather than timed in parallel.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.LayoutLiveLevelUpBinding;

public class LiveLevelUpViewIml
    implements LiveLevelUpContract.View {

    private LiveLevelUpContract.Presenter mPresenter;

    private ActivityBroadcasterBinding broadcasterBinding;
    private ActivityWatcherBinding watcherBinding;

    private RelativeLayout layoutLevelUp;
    private SimpleDraweeView imgHead;
    private SimpleDraweeView imgLevelAnim;
    private RelativeLayout imgCenterScaleAnim;
    private AppCompatImageView imgLevelStart;
    private AppCompatImageView imgLevelEnd;
    private AppCompatTextView tvLevel;
    private RelativeLayout imgBottomNameAnim2;
    private LinearLayoutCompat imgBottomNameAnim;
    private AppCompatTextView tvName;
    private ConstraintLayout rootView;

    private Context context;
    /**
     * Set once in the constructor. 1 selects the broadcaster layout, and any other value selects
     * the watcher layout.
     */
    private int viewMode;

    @Override
    public void setPresenter(LiveLevelUpContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public LiveLevelUpViewIml(Context context, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }


    /**
     * Maps a level to a circle icon drawable through the Configs table. The same id is set on both
     * the start and end icons.
     */
    private int getResByLevel(int level) {
        return Configs.UserLevelAndLocalResources.getCircleIcon(level);
    }

    @Override
    public void bindView(View root) {
        // Both branches fill the same fields and differ only in where the included level-up layout
        // sits. In the watcher screen it is nested inside the chat layout.
        if (viewMode == 1) {
            broadcasterBinding = ActivityBroadcasterBinding.bind(root);
            LayoutLiveLevelUpBinding viewLevel = broadcasterBinding.layoutLiveLevelUp;
            layoutLevelUp = viewLevel.layoutLevelUp;
            imgHead = viewLevel.imgHead;
            imgLevelAnim = viewLevel.imgLevelAnim;
            imgCenterScaleAnim = viewLevel.imgCenterScaleAnim;
            imgLevelStart = viewLevel.imgLevelStart;
            imgLevelEnd = viewLevel.imgLevelEnd;
            tvLevel = viewLevel.tvLevel;
            imgBottomNameAnim2 = viewLevel.imgBottomNameAnim2;
            imgBottomNameAnim = viewLevel.imgBottomNameAnim;
            tvName = viewLevel.tvName;
            rootView = viewLevel.rootView;
        } else {
            watcherBinding = ActivityWatcherBinding.bind(root);
            LayoutLiveLevelUpBinding viewLevel = watcherBinding.activityWatcherChatLayout.layoutLiveLevelUp;

            layoutLevelUp = viewLevel.layoutLevelUp;
            imgHead = viewLevel.imgHead;
            imgLevelAnim = viewLevel.imgLevelAnim;
            imgCenterScaleAnim = viewLevel.imgCenterScaleAnim;
            imgLevelStart = viewLevel.imgLevelStart;
            imgLevelEnd = viewLevel.imgLevelEnd;
            tvLevel = viewLevel.tvLevel;
            imgBottomNameAnim2 = viewLevel.imgBottomNameAnim2;
            imgBottomNameAnim = viewLevel.imgBottomNameAnim;
            tvName = viewLevel.tvName;
            rootView = viewLevel.rootView;
        }
    }

    @Override
    public void displayBroadcast(InliveLevelUpMessage broadcast) {
        showLevelUpAnimation(broadcast);
    }

    public void showLevelUpAnimation(InliveLevelUpMessage roomMsg) {
        // Shown again for every message, because the end of the previous run leaves it INVISIBLE.
        layoutLevelUp.setVisibility(View.VISIBLE);

        FrescoProxy.displayImage(imgHead, roomMsg.getSenderAvatar());

        tvName.setText(roomMsg.getSenderName());
        FrescoProxy.autoPlayImageRes(imgLevelAnim, R.drawable.levelup_bg);
        int level = roomMsg.getSenderLevel();
        // Appending "" turns the int into text. Passing the int alone to setText would pick the
        // resource-id overload.
        tvLevel.setText(level + "");
        int levelRes = getResByLevel(level);
        imgLevelStart.setImageResource(levelRes);
        imgLevelEnd.setImageResource(levelRes);

        // Puts the pivot at the badge's center, so the rotation and scaling stay centered on it.
        imgCenterScaleAnim.setPivotX(imgCenterScaleAnim.getWidth() / 2);
        imgCenterScaleAnim.setPivotY(imgCenterScaleAnim.getHeight() / 2);

        LiveStateManager.getInstance().isImmersionMode();

        // Three animators run together for 800 ms with linear timing: a full turn about the
        // vertical axis while the badge grows from half to full size. At 400 ms, for example, the
        // badge is at 180 degrees and scale 0.75.
        ObjectAnimator rotationYAnim = ObjectAnimator.ofFloat(imgCenterScaleAnim, "RotationY", 0f, 360f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imgCenterScaleAnim, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imgCenterScaleAnim, "scaleY", 0.5f, 1f);
        rotationYAnim.setDuration(800);
        scaleXAnim.setDuration(800);
        scaleYAnim.setDuration(800);
        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.play(rotationYAnim).with(scaleXAnim).with(scaleYAnim);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.start();


        // Both name rows fade from transparent to opaque together over 200 ms. This set is started
        // only from the badge animation's end listener.
        ObjectAnimator bottomTextAlpha = ObjectAnimator.ofFloat(imgBottomNameAnim2, "alpha", 0f, 1f);
        bottomTextAlpha.setDuration(200);
        ObjectAnimator bottomNameAlpha = ObjectAnimator.ofFloat(imgBottomNameAnim, "alpha", 0f, 1f);
        bottomNameAlpha.setDuration(200);
        AnimatorSet bottomNameAlphaAnim = new AnimatorSet();
        bottomNameAlphaAnim.play(bottomTextAlpha).with(bottomNameAlpha);
        bottomNameAlphaAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The rows are made VISIBLE just before the fade starts, since the previous run
                // left them GONE.
                imgBottomNameAnim2.setVisibility(View.VISIBLE);
                imgBottomNameAnim.setVisibility(View.VISIBLE);
                bottomNameAlphaAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        bottomNameAlphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Holds the finished overlay for 2 seconds before hiding it. The overlay goes
                // INVISIBLE and keeps its space, while the name rows go GONE so the next run
                // starts them hidden. The presenter call is what advances its queue; until it
                // runs, the presenter keeps treating this message as showing.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    layoutLevelUp.setVisibility(View.INVISIBLE);
                    imgBottomNameAnim2.setVisibility(View.GONE);
                    imgBottomNameAnim.setVisibility(View.GONE);
                    mPresenter.onAnimationEnd(roomMsg);
                }, 2, TimeUnit.SECONDS);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void showView(boolean isVisible) {
        // Hides the whole root with GONE, so it takes no space, unlike the INVISIBLE used after
        // each animation.
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
