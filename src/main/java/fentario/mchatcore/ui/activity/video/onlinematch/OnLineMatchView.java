/*
 * A ConstraintLayout that shows both sides of an online match: the host's texture and avatar on
 * one side, and the matched partner's texture and avatar on the other, with a radar loading layout
 * while no partner is bound. A presenter, set through setPresenter, receives every click and
 * decides which user in an OnLineMatchData is the host and which is the partner. bindData passes
 * each of those users to its own bind method; a null partner switches the view into connecting
 * mode, and a non-null one leaves it. Connecting mode shows the loading layout, starts the radar
 * and asks the presenter for avatars, which showOnlineMatchConnectingAvatars pops in with the
 * animation built by createOnlineMatchConnectingAvatarsAnim. A timed rematching hint and the
 * next-match tip popup are kept as fields so later calls can cancel or reuse them.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.OnLineMatchManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.ui.widget.RadarView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class OnLineMatchView extends ConstraintLayout implements OnLineMatchContract.View {
    @BindView(R.id.online_match_start_texture) TextureView hostTexture;
    @BindView(R.id.online_match_end_texture) TextureView matchTexture;
    @BindView(R.id.discover_avatar) SimpleDraweeView discoverAvatar;
    @BindView(R.id.loading_view) ConstraintLayout loadingView;
    @BindView(R.id.radar_view) RadarView radarView;
    @BindView(R.id.host_avatar) SimpleDraweeView hostAvatar;
    @BindView(R.id.host_bg) SimpleDraweeView hostAvatarBg;
    @BindView(R.id.match_avatar) SimpleDraweeView matchAvatar;
    @BindView(R.id.match_next) ImageView matchNext;
    @BindView(R.id.rematching_desc) TextView rematching;
    @BindView(R.id.start_host_name) SubscriptTextView hostName;
    @BindView(R.id.end_host_name) SubscriptTextView matchHostName;

    /**
     * Must be set before any click or bindData call, since both call it without a null check.
     */
    private OnLineMatchContract.Presenter presenter;
    /**
     * Live timer for the rematching hint; disposing it fades the hint out through doOnDispose.
     */
    private Disposable rematchingHintDisposable;

    /**
     * Created on the first showOnlineMatchNextTips call and reused afterwards.
     */
    private ArrowTipsUtils arrowTipsUtils;

    private Disposable matchingDisposable;
    /**
     * Stays null until createOnlineMatchConnectingAvatarsAnim runs; while null,
     * showOnlineMatchConnectingAvatars displays nothing.
     */
    private AnimatorSet loadingAvatarsAnimset;

    public OnLineMatchView(Context context) {
        super(context);
    }

    public OnLineMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(OnLineMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields once inflation is done, so every later contract call finds
        // its views set.
        bindView(this);
    }

    @Override
    public void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @OnClick(value = { R.id.online_match_end_texture, R.id.online_match_start_texture,
                    R.id.host_avatar, R.id.match_avatar, R.id.match_next })
    public void onViewClick(View v) {
        // A click that follows the previous one too quickly is dropped here, after the binding's
        // debouncing listener has already let it through.
        if (Util.isFastDoubleClick()) {
            return;
        }

        // The avatar and the texture of the same side lead to the same presenter action.
        switch (v.getId()) {
            case R.id.match_avatar:
            case R.id.online_match_end_texture:
                presenter.clickMatchSide();
                break;

            case R.id.host_avatar:
            case R.id.online_match_start_texture:
                presenter.clickHostSide();
                break;

            case R.id.match_next:
                presenter.clickNextButton();
                break;
        }
    }

    @Override
    public void clearView() {
        // Resets to the empty state: stops connecting mode, hides and clears both avatars and both
        // names, and cancels the rematching hint, which starts its fade-out.
        hostTexture.destroyDrawingCache();
        matchTexture.destroyDrawingCache();
        stopOnlineMatchConnecting();
        clearImage(matchAvatar);
        clearImage(hostAvatar);
        hostName.setVisibility(GONE);
        matchHostName.setVisibility(GONE);
        Util.disposable(rematchingHintDisposable);
    }

    @Override
    public TextureView getHostTextureView() {
        return hostTexture;
    }

    @Override
    public TextureView getInviteHostStreamTextureView() {
        return matchTexture;
    }

    @Override
    public void displayOnLineMatchView(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void bindData(OnLineMatchData onLineMatchData) {
        if (onLineMatchData == null) {
            return;
        }

        // Once connected, a pending rematching hint is cancelled; the dispose starts its fade-out.
        if (onLineMatchData.isConnectedState()) {
            Util.disposable(rematchingHintDisposable);
        }
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] bindData onLineMatchData:" + onLineMatchData.toString());
        // Either user may come back null; a null partner sends bindConnectHostData into connecting
        // mode.
        OnLineMatchUser onLineMatchUser = presenter.getHost(onLineMatchData);
        OnLineMatchUser connectHostData = presenter.getInviteHost(onLineMatchData);
        bindHostData(onLineMatchUser);
        bindConnectHostData(connectHostData);
    }

    @Override
    public void bindHostData(OnLineMatchUser onLineMatchUser) {
        if (onLineMatchUser != null) {
            // With a user bean, the host's avatar is shown only if non-empty, and the name is
            // always shown; without one, the local user's avatar is used only when the host id
            // equals the current user id, and no name is shown.
            if (onLineMatchUser.getUser() != null) {
                String thumbnail = onLineMatchUser.getAvatar();
                if (!TextUtils.isEmpty(thumbnail)) {
                    displayImage(hostAvatar, thumbnail);
                    displayImage(hostAvatarBg, thumbnail);
                }
                showHostName(onLineMatchUser.getUser());
            } else if (onLineMatchUser.getHostId() == Configs.GetUserId()) {
                String thumbnail = UserManager.getInstance().avatar();
                displayImage(hostAvatar, thumbnail);
                displayImage(hostAvatarBg, thumbnail);
            }
        }
        // Set after the images load, so it overrides the VISIBLE set by displayImage: a null host
        // or one not playing audio leaves the avatar GONE even with an image loaded.
        hostAvatar.setVisibility(onLineMatchUser != null && onLineMatchUser.playingAudio() ? VISIBLE : GONE);
        // In connecting mode both names are hidden, overriding showHostName above.
        if (OnLineMatchManager.getInstance().inConnectingMode()) {
            hidAllHostName();
        }
    }

    @Override
    public void bindConnectHostData(OnLineMatchUser onLineMatchUser) {
        // No partner yet: show the loading layout and radar and request connecting avatars.
        if (onLineMatchUser == null) {
            startOnlineMatchConnecting();
        } else {
            MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] bindConnectHostData onLineMatchUser:" + onLineMatchUser.toString());
            // Watchers never get the next button; for others the presenter decides whether the
            // next tip appears.
            if (presenter.isWatcher()) {
                matchNext.setVisibility(GONE);
            } else {
                presenter.checkShowNextTip();
            }
            String thumbnail = onLineMatchUser.getAvatar();
            if (!TextUtils.isEmpty(thumbnail)) {
                displayImage(matchAvatar, thumbnail);
            }
            stopOnlineMatchConnecting();
            showMatchHostName(onLineMatchUser.getUser());
            // Overrides the VISIBLE set by displayImage: the partner avatar is hidden while
            // isPlaying is true.
            matchAvatar.setVisibility(onLineMatchUser.isPlaying() ? GONE : VISIBLE);
        }
    }

    public void showHostName(UserBean userBean) {
        hostName.setVisibility(VISIBLE);
        hostName.showUserName(userBean);
    }

    public void showMatchHostName(UserBean userBean) {
        matchHostName.setVisibility(VISIBLE);
        matchHostName.showUserName(userBean);
    }

    public void hidAllHostName() {
        hostName.setVisibility(GONE);
        matchHostName.setVisibility(GONE);
    }

    @Override
    public void showHostAvatar(boolean show) {
        hostAvatar.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void createOnlineMatchConnectingAvatarsAnim(long duration) {
        loadingAvatarsAnimset = new AnimatorSet();
        // Keyframes sit at thirds of the animation's progress: grow from 0 to 1.5, hold at 1.5,
        // shrink back to 0. With a 3000 ms duration each phase spans one third of that progress.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(discoverAvatar, "scaleX", 0f, 1.5f, 1.5f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(discoverAvatar, "scaleY", 0f, 1.5f, 1.5f, 0f);
        loadingAvatarsAnimset.play(animatorX).with(animatorY);
        loadingAvatarsAnimset.setDuration(duration);
    }

    public void startOnlineMatchConnecting() {
        showOnLineMatchLoadingLayout(true);
        radarView.start();
        // Asks the presenter for the avatars that showOnlineMatchConnectingAvatars displays.
        presenter.getConnectAvatars();
    }

    @Override
    public void showOnlineMatchConnectingAvatars(String url) {
        // A null or empty url is ignored and leaves matchingDisposable untouched.
        if (Util.isNullOrEmpty(url)) {
            return;
        }

        Util.disposable(matchingDisposable);
        // A url is shown only when the pop animation is idle, so urls that arrive during a running
        // pop are dropped rather than queued.
        if (loadingAvatarsAnimset != null && !loadingAvatarsAnimset.isRunning()) {
            FrescoProxy.displayImage(discoverAvatar, url);
            loadingAvatarsAnimset.start();
        }
    }

    public void stopOnlineMatchConnecting() {
        showOnLineMatchLoadingLayout(false);
        radarView.stop();
        Util.disposable(matchingDisposable);
    }

    @Override
    public void showRematchingTextView() {
        Util.disposable(rematchingHintDisposable);
        // The hint appears at once on subscribe and fades after 5 seconds when the timer ends; if
        // the hint is cancelled first, it fades then. Disposing the previous timer first keeps at
        // most one timer live.
        rematchingHintDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    rematching.setAlpha(1);
                    rematching.setVisibility(VISIBLE);
                })
                .doOnDispose(this::hideRematchingHint)
                .doOnTerminate(this::hideRematchingHint)
                .subscribe();
    }

    @Override
    public void showOnlineMatchNextTips(boolean show) {
        // Without a context no popup can be built, so nothing happens.
        if (getContext() == null) {
            return;
        }
        if (arrowTipsUtils == null) {
            // The popup is anchored to the next button.
            arrowTipsUtils = new ArrowTipsUtils(getContext(), R.layout.next_match_layout_tips, matchNext);
            arrowTipsUtils.setDownArrowVisible(View.VISIBLE);
        }
        if (show) {
            // Skips re-showing a popup that is already on screen.
            if (!arrowTipsUtils.isShowing()) {
                arrowTipsUtils.showArrowUpTips();
            }
        } else {
            arrowTipsUtils.hideTips();
        }
    }

    private void hideRematchingHint() {
        // Fades alpha to 0 over 800 ms and only then sets GONE, so the view keeps its space until
        // the fade ends.
        rematching.animate()
                .setDuration(800)
                .withEndAction(() -> rematching.setVisibility(GONE))
                .alpha(0)
                .start();
    }

    private void showOnLineMatchLoadingLayout(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    private void displayImage(SimpleDraweeView view, String url) {
        // Makes the view visible before loading; callers may reset visibility afterwards.
        view.setVisibility(View.VISIBLE);
        FrescoProxy.displayImage(view, url);
    }

    private void clearImage(SimpleDraweeView view) {
        // Hides the view and releases its image through FrescoProxy.
        view.setVisibility(View.GONE);
        FrescoProxy.clearImage(view);
    }

}
