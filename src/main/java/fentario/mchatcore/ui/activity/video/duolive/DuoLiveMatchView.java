/*
 * Drives a two-sided live match screen: a host side and a matched (invite) side, each with a
 * texture view for video, an avatar and a name, plus a radar loading layout shown while a partner
 * is being sought. The view is inflated from XML, and onFinishInflate binds the layout. A
 * presenter must be set before bindData, bindConnectHostData or any click, since they call into
 * it. bindData asks the presenter to split a data bean into host and invite users and fills each
 * side. A null invite user switches to the connecting state instead, and disposable timers drive
 * the rematching hint.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DuoliveMatchLayoutBinding;

public class DuoLiveMatchView extends ConstraintLayout implements DuoLiveMatchContract.View {
    private DuoliveMatchLayoutBinding binding;
    private DuoLiveMatchContract.Presenter presenter;
    /**
     * rematchingHintDisposable holds the five-second hint timer from showRematchingTextView;
     * matchingDisposable is disposed whenever connecting stops or a connecting avatar is shown.
     */
    private Disposable rematchingHintDisposable,matchingDisposable;
    private ArrowTipsUtils arrowTipsUtils;
    /**
     * Built by showMatchConnectingAvatarsAnim; while it is still null, showMatchConnectingAvatars
     * does nothing.
     */
    private AnimatorSet loadingAvatarsAnimset;
    @Override
    public void setPresenter(DuoLiveMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public DuoLiveMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void clearImage(SimpleDraweeView draweeView) {
        draweeView.setVisibility(GONE);
        FrescoProxy.clearImage(draweeView);
    }

    private void displayImage(SimpleDraweeView draweeView, String url) {
        draweeView.setVisibility(VISIBLE);
        FrescoProxy.displayImage(draweeView, url);
    }

    /**
     * The view is only set GONE in the end action after an 800 ms fade, so showRematchingTextView
     * must reset alpha to 1 before showing it again.
     */
    private void hideRematchingHint() {
        binding.rematchingDesc.animate().setDuration(800)
                .withEndAction(() -> binding.rematchingDesc.setVisibility(GONE)).alpha(0f).start();
    }

    private void showDuoLiveMatchLoadingLayout(boolean needShow) {
        binding.loadingView.setVisibility(needShow ? VISIBLE : GONE);
    }

    @Override
    public void bindConnectHostData(DuoLiveMatchUser duoliveMatchInviteHostBean) {
        // A null invite user means no partner yet, so the radar connecting state is shown in place
        // of the partner's details.
        if (duoliveMatchInviteHostBean == null) {
            startMatchConnecting();
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] bindConnectHostData duoLiveMatchUser:" + duoliveMatchInviteHostBean.toString());
        // Watchers cannot skip to the next match, so the button is hidden; for a host, the
        // presenter decides whether the next-match tip appears.
        if (presenter.isWatcher()) {
            binding.matchNext.setVisibility(GONE);
        } else {
            presenter.checkShowNextTip();
        }
        String avatar = duoliveMatchInviteHostBean.getAvatar();
        // An empty avatar URL leaves whatever image the partner slot already holds.
        if (!TextUtils.isEmpty(avatar)) {
            displayImage(binding.matchAvatar, avatar);
        }
        stopMatchConnecting();
        showMatchHostName(duoliveMatchInviteHostBean.getUser());
        // The partner avatar stays visible only while the partner's stream is not playing.
        binding.matchAvatar.setVisibility(duoliveMatchInviteHostBean.isPlaying() ? GONE : VISIBLE);
    }

    @Override
    public void bindData(DuoLiveDataBean dataBean) {
        if (dataBean == null) return;
        // Once connected, a pending rematching hint is cancelled, and its doOnDispose fades the
        // hint out.
        if (dataBean.isConnectedState()) {
            Util.disposable(rematchingHintDisposable);
        }
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] bindData dataBean:" + dataBean.toString());
        DuoLiveMatchUser hostInfo = presenter.getHost(dataBean);
        DuoLiveMatchUser inviteInfo = presenter.getInviteHost(dataBean);
        // The host side is bound first; bindConnectHostData may then enter the connecting state
        // when the invite user is null.
        bindHostData(hostInfo);
        bindConnectHostData(inviteInfo);
    }

    @Override
    public void bindHostData(DuoLiveMatchUser duoliveMatchStartHostBean) {
        // A null host leaves both images untouched, but the avatar is still hidden by the
        // visibility line below.
        if (duoliveMatchStartHostBean != null) {
            if (null != duoliveMatchStartHostBean.getUser()) {
                String head = duoliveMatchStartHostBean.getAvatar();
                if (!TextUtils.isEmpty(head)) {
                    displayImage(binding.hostAvatar, head);
                    displayImage(binding.hostBg, head);
                }
                showHostName(duoliveMatchStartHostBean.getUser());
            } else {
                // no user info: fall back to the current user's avatar when this is our own host slot
                if (duoliveMatchStartHostBean.getHostId() == Configs.GetUserId()) {
                    String myHead = UserManager.getInstance().avatar();
                    displayImage(binding.hostAvatar, myHead);
                    displayImage(binding.hostBg, myHead);
                }
            }
        }
        // The avatar shows only for a host that is playing audio; a null host always yields GONE.
        binding.hostAvatar.setVisibility(duoliveMatchStartHostBean != null && duoliveMatchStartHostBean.playingAudio() ? VISIBLE : GONE);
        // hide host names while in connecting mode
        if (DuoLiveMatchManager.getInstance().inConnectingMode())
            hidAllHostName();
    }

    @Override
    public void bindView(View view) {
        // Both views on each side route to the same onViewClick branch, so tapping the texture or
        // the avatar has the same effect.
        binding = DuoliveMatchLayoutBinding.bind(view);
        binding.onlineMatchStartTexture.setOnClickListener(this::onViewClick);
        binding.hostAvatar.setOnClickListener(this::onViewClick);

        binding.onlineMatchEndTexture.setOnClickListener(this::onViewClick);
        binding.matchAvatar.setOnClickListener(this::onViewClick);

        binding.matchNext.setOnClickListener(this::onViewClick);
    }

    @Override
    public void clearView() {
        // Resets both sides to an empty state: the radar stops, avatars are cleared and hidden,
        // names are hidden, and the hint timer is cancelled.
        binding.onlineMatchStartTexture.destroyDrawingCache();
        binding.onlineMatchEndTexture.destroyDrawingCache();
        stopMatchConnecting();
        clearImage(binding.matchAvatar);
        clearImage(binding.hostAvatar);
        binding.startHostName.setVisibility(GONE);
        binding.endHostName.setVisibility(GONE);
        Util.disposable(rematchingHintDisposable);
    }

    @Override
    public TextureView getHostTextureView() {
        return binding.onlineMatchStartTexture;
    }

    @Override
    public TextureView getInviteHostStreamTextureView() {
        return binding.onlineMatchEndTexture;
    }

    public void hidAllHostName() {
        binding.startHostName.setVisibility(GONE);
        binding.endHostName.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView(this);
    }

    public void onViewClick(View view) {
        // Rapid repeated taps are dropped before any presenter call.
        if (Util.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.online_match_start_texture || id == R.id.host_avatar) {
            presenter.clickHostSide();
        } else if (id == R.id.online_match_end_texture || id == R.id.match_avatar) {
            presenter.clickMatchSide();
        } else if (id == R.id.match_next) {
            presenter.clickNextButton();
        }
    }

    @Override
    public void showHostAvatar(boolean isvisible) {
        binding.hostAvatar.setVisibility(isvisible ? VISIBLE : GONE);
    }

    public void showHostName(UserBean hostInfo) {
        binding.startHostName.setVisibility(VISIBLE);
        binding.startHostName.showUserName(hostInfo);
    }

    @Override
    public void showMatchConnectingAvatars(String avatar) {
        // An empty avatar is ignored, so the current pulse is left as it is.
        if (Util.isNullOrEmpty(avatar)) {
            return;
        }
        Util.disposable(matchingDisposable);
        // A pulse starts only when none is running, so avatars that arrive mid-pulse are skipped
        // rather than queued.
        if (loadingAvatarsAnimset != null && !loadingAvatarsAnimset.isRunning()) {
            FrescoProxy.displayImage(binding.discoverAvatar, avatar);
            loadingAvatarsAnimset.start();
        }
    }

    @Override
    public void showMatchConnectingAvatarsAnim(long duration) {
        // Each call replaces the previous set. The discover avatar grows from nothing to 1.5x,
        // holds, then shrinks back to nothing within the given duration, on both axes together.
        loadingAvatarsAnimset = new AnimatorSet();
        ObjectAnimator animation_X = ObjectAnimator.ofFloat(binding.discoverAvatar, "scaleX", 0F, 1.5F, 1.5F, 0F);
        ObjectAnimator animation_Y = ObjectAnimator.ofFloat(binding.discoverAvatar, "scaleY", 0F, 1.5F, 1.5F, 0F);
        loadingAvatarsAnimset.play(animation_X).with(animation_Y);
        loadingAvatarsAnimset.setDuration(duration);
    }

    public void showMatchHostName(UserBean userInfo) {
        binding.endHostName.setVisibility(VISIBLE);
        binding.endHostName.showUserName(userInfo);
    }

    @Override
    public void showMatchNextTips(boolean show) {
        // The tip popup is created lazily, once, and anchored to the next button.
        if (getContext() == null) return;
        if (arrowTipsUtils == null) {
            arrowTipsUtils = new ArrowTipsUtils(getContext(), R.layout.next_match_layout_tips, binding.matchNext);
            arrowTipsUtils.setDownArrowVisible(VISIBLE);
        }
        if (!show) {
            arrowTipsUtils.hideTips();
        } else {
            // The isShowing check prevents stacking a second popup when show is requested
            // repeatedly.
            if (!arrowTipsUtils.isShowing()) {
                arrowTipsUtils.showArrowUpTips();
            }
        }
    }

    @Override
    public void showRematchingTextView() {
        // The previous timer is disposed first so only one countdown is pending; restarting
        // extends the hint to five seconds from this call.
        Util.disposable(rematchingHintDisposable);
        // On subscribe, the hint appears at full opacity. When the timer finishes, or when it is
        // disposed earlier, hideRematchingHint fades it out.
        rematchingHintDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    binding.rematchingDesc.setAlpha(1);
                    binding.rematchingDesc.setVisibility(VISIBLE);
                }).doOnDispose(this::hideRematchingHint)
                .doOnTerminate(this::hideRematchingHint).subscribe();
    }

    @Override
    public void showView(boolean needShow) {
        setVisibility(needShow ? VISIBLE : GONE);
    }

    /**
     * stopMatchConnecting reverses this; a non-null invite user in bindConnectHostData calls it.
     */
    public void startMatchConnecting() {
        showDuoLiveMatchLoadingLayout(true);
        binding.radarView.start();
        presenter.getConnectAvatars();
    }

    public void stopMatchConnecting() {
        showDuoLiveMatchLoadingLayout(false);
        binding.radarView.stop();
        Util.disposable(matchingDisposable);
    }
}
