/*
 * Renders the header of an official live room in one of two inflated layouts, audio or video, and
 * forwards taps on its avatars, counters and follow buttons to a presenter. An inflate method must
 * run first: it inflates the layout into this view, wires the click listeners and sets the watcher
 * count to 0. Until then every show method does nothing, because both bindings are null. Each show
 * method writes to whichever bindings are non-null, so if both layouts were inflated, both get the
 * same update. clearScreen and showHostFollowButton share two flags, so the follow button's
 * visibility comes out the same in either call order.
 */
package fentario.mchatcore.ui.widget.OfficialLive;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.rings.R;
import fentario.rings.databinding.OfficialLiveHeaderInAudioRoomLayoutBinding;
import fentario.rings.databinding.OfficialLiveHeaderInVideoRoomLayoutBinding;

public class OfficialLiveHeaderView extends ConstraintLayout implements BaseView {

    /**
     * Non-null only after inflateAudioStyleView and until removeInflateView; every show method
     * checks it before writing.
     */
    private OfficialLiveHeaderInAudioRoomLayoutBinding audioBinding;
    private OfficialLiveHeaderInVideoRoomLayoutBinding videoBinding;
    /**
     * Kept from the constructor to build the LayoutInflater used by both inflate methods.
     */
    private Context context;
    /**
     * While this is null, onViewClick ignores every tap.
     */
    private OfficialLiveHeaderInLiveRoomPresenter officialLiveHeaderInLiveRoomPresenter;
    /**
     * Last value from showHostFollowButton; clearScreen reads it so that leaving clear-screen mode
     * does not reveal a follow button that was meant to stay hidden.
     */
    private boolean showHostFollowBtn;
    /**
     * Last value passed to clearScreen; showHostFollowButton reads it so the button stays hidden
     * while the screen is cleared.
     */
    private boolean clearScreen;

    /**
     * Entry point for the generic BaseView contract; the argument must be the contact Presenter,
     * or the cast throws ClassCastException.
     */
    public void setPresenter(Object presenter) {
        setPresenter((OfficialLiveHeaderInLiveRoomContact.Presenter) presenter);
    }

    public void setPresenter(OfficialLiveHeaderInLiveRoomContact.Presenter presenter) {
        // Stored as the concrete presenter type, so any other Presenter implementation fails this
        // cast with ClassCastException.
        this.officialLiveHeaderInLiveRoomPresenter = (OfficialLiveHeaderInLiveRoomPresenter) presenter;
    }

    public OfficialLiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Wires one handler to every tappable child of whichever layout is inflated, and onViewClick
     * then routes by view id. The passed view is not read.
     */
    public void bindView(View view) {
        if (videoBinding != null) {
            // Loads the lightbg drawable into the avatar background through FrescoProxy with
            // autoplay.
            FrescoProxy.autoPlayImageRes(videoBinding.officialHeader.officialAvatarBg, R.drawable.lightbg);
            videoBinding.officialHeader.officialAvatar.setOnClickListener(this::onViewClick);
            videoBinding.officialHeader.icWatching.setOnClickListener(this::onViewClick);
            videoBinding.officialHeader.officialFollowBtn.setOnClickListener(this::onViewClick);
            videoBinding.officialAvatarDecorateLayout.officialIvHostAvatar.setOnClickListener(this::onViewClick);
            videoBinding.hostMuteIcon.getRoot().setOnClickListener(this::onViewClick);
            videoBinding.officialHostFollow.setOnClickListener(this::onViewClick);
            videoBinding.officialDiamondCount.setOnClickListener(this::onViewClick);
            videoBinding.officialHeader.gameDiamondCount.setOnClickListener(this::onViewClick);
        }

        if (audioBinding != null) {
            FrescoProxy.autoPlayImageRes(audioBinding.officialHeader.officialAvatarBg, R.drawable.lightbg);
            audioBinding.officialHeader.officialAvatar.setOnClickListener(this::onViewClick);
            audioBinding.officialHeader.icWatching.setOnClickListener(this::onViewClick);
            audioBinding.officialHeader.officialFollowBtn.setOnClickListener(this::onViewClick);
            audioBinding.officialAvatarDecorateLayout.officialIvHostAvatar.setOnClickListener(this::onViewClick);
            audioBinding.hostMuteIcon.getRoot().setOnClickListener(this::onViewClick);
            audioBinding.officialHostFollow.setOnClickListener(this::onViewClick);
            audioBinding.officialDiamondCount.setOnClickListener(this::onViewClick);
            audioBinding.officialHeader.gameDiamondCount.setOnClickListener(this::onViewClick);
        }
        // Starts the watcher counter at 0, so it shows a number until the first real count
        // arrives.
        showOfficialLiveRoomWatcherCount(0);
    }

    /**
     * The header root becomes INVISIBLE and keeps its space in the layout, while the name, follow
     * button and diamond count become GONE.
     */
    public void clearScreen(boolean isCleanScreen) {
        clearScreen = isCleanScreen;
        if (videoBinding != null) {
            videoBinding.officialHeader.getRoot().setVisibility(isCleanScreen ? View.INVISIBLE : View.VISIBLE);
            videoBinding.hostName.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
            // Touches the follow button only if it is meant to be shown; with showHostFollowBtn
            // false, clearScreen(false) leaves it GONE instead of making it visible.
            if (showHostFollowBtn) {
                videoBinding.officialHostFollow.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
            }
            videoBinding.officialDiamondCount.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
        }

        if (audioBinding != null) {
            audioBinding.officialHeader.getRoot().setVisibility(isCleanScreen ? View.INVISIBLE : View.VISIBLE);
            audioBinding.hostName.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
            if (showHostFollowBtn) {
                audioBinding.officialHostFollow.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
            }
            audioBinding.officialDiamondCount.setVisibility(isCleanScreen ? View.GONE : View.VISIBLE);
        }
    }

    public View inflateAudioStyleView() {
        // Attaches the inflated layout to this view as its parent; calling both inflate methods
        // leaves both layouts attached and both bindings live.
        audioBinding = OfficialLiveHeaderInAudioRoomLayoutBinding.inflate(LayoutInflater.from(context), this);
        bindView(audioBinding.getRoot());
        return audioBinding.getRoot();
    }

    public View inflateVideoStyleView() {
        videoBinding = OfficialLiveHeaderInVideoRoomLayoutBinding.inflate(LayoutInflater.from(context), this);
        bindView(videoBinding.getRoot());
        return videoBinding.getRoot();
    }

    /**
     * Compares against VISIBLE only, so INVISIBLE and GONE both give false.
     */
    public boolean isVisibility() {
        return getVisibility() == VISIBLE;
    }

    public void onViewClick(View view) {
        // Taps that arrive before setPresenter are ignored.
        if (officialLiveHeaderInLiveRoomPresenter != null) {
            int i = view.getId();
            if (i == R.id.official_avatar) {
                officialLiveHeaderInLiveRoomPresenter.showOfficialRoomProfile();
                return;
            }
            if (i == R.id.ic_watching) {
                officialLiveHeaderInLiveRoomPresenter.showViewerDialog();
                return;
            }
            if (i == R.id.official_follow_btn) {
                officialLiveHeaderInLiveRoomPresenter.followOfficialRoom();
                return;
            }
            // Both the host avatar and the mute icon open the host profile.
            if (i == R.id.official_iv_host_avatar || i == R.id.host_mute_icon) {
                officialLiveHeaderInLiveRoomPresenter.showHostProfile();
                return;
            }
            if (i == R.id.official_host_follow) {
                officialLiveHeaderInLiveRoomPresenter.followHost();
                return;
            } else if (i == R.id.official_diamond_count || i == R.id.game_diamond_count) {
                officialLiveHeaderInLiveRoomPresenter.showDiamondDialog();
            }
        }
    }

    /**
     * Bindings are cleared before the views are removed, so later show calls become no-ops until
     * an inflate method runs again. Runnables already posted by showHostAvatarInfoView still run
     * with their captured bindings.
     */
    public void removeInflateView() {
        videoBinding = null;
        audioBinding = null;
        removeAllViews();
        setVisibility(GONE);
    }

    public void showDiamondCount(int count) {
        // Zero or negative counts are ignored and the previous text stays; for example,
        // showDiamondCount(5) followed by showDiamondCount(0) still shows 5.
        if (count > 0) {
            if (videoBinding != null) {
                videoBinding.officialDiamondCount.setText(String.valueOf(count));
                // The game-mode counter gets the same number, so switching with
                // showGameModeDiamond needs no refresh.
                videoBinding.officialHeader.gameDiamondCount.setText(String.valueOf(count));
            }
            if (audioBinding != null) {
                audioBinding.officialDiamondCount.setText(String.valueOf(count));
                audioBinding.officialHeader.gameDiamondCount.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Outside game mode the counter is INVISIBLE, so it keeps its space in the header.
     */
    public void showGameModeDiamond(boolean isGameMode) {
        if (videoBinding != null) {
            videoBinding.officialHeader.gameDiamondCount.setVisibility(isGameMode ? View.VISIBLE : View.INVISIBLE);
        }
        if (audioBinding != null) {
            audioBinding.officialHeader.gameDiamondCount.setVisibility(isGameMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showHostAvatar(String url) {
        // A null or empty URL is skipped and the previous image stays.
        if (!TextUtils.isEmpty(url)) {
            if (videoBinding != null) {
                FrescoProxy.displayResizeImage(videoBinding.officialAvatarDecorateLayout.officialIvHostAvatar, url);
            }
            if (audioBinding != null) {
                FrescoProxy.displayResizeImage(audioBinding.officialAvatarDecorateLayout.officialIvHostAvatar, url);
            }
        }
    }

    /**
     * isVideoRoom is not used. The decoration is posted so it runs after layout, when the avatar's
     * getWidth() returns its measured size rather than 0. The lambda uses the binding captured when
     * it is posted, so a removeInflateView call in between does not leave it reading null.
     */
    public void showHostAvatarInfoView(boolean isVideoRoom, LiveBean liveBean) {
        if (liveBean != null && liveBean.getUser() != null) {
            if (videoBinding != null) {
                final OfficialLiveHeaderInVideoRoomLayoutBinding postedVideoBinding = videoBinding;
                postedVideoBinding.officialAvatarDecorateLayout.officialIvHostAvatar.post(() -> postedVideoBinding.officialAvatarDecorateLayout
                        .getRoot().showDecorateView(postedVideoBinding.officialAvatarDecorateLayout.officialIvHostAvatar.getWidth(),
                                liveBean.getUser()));
            }
            if (audioBinding != null) {
                final OfficialLiveHeaderInAudioRoomLayoutBinding postedAudioBinding = audioBinding;
                postedAudioBinding.officialAvatarDecorateLayout.officialIvHostAvatar.post(() -> postedAudioBinding.officialAvatarDecorateLayout
                        .getRoot().showDecorateView(postedAudioBinding.officialAvatarDecorateLayout.officialIvHostAvatar.getWidth(),
                                liveBean.getUser()));
            }

        }
    }

    public void showHostFollowButton(boolean showFollowButton) {
        showHostFollowBtn = showFollowButton;
        if (videoBinding != null) {
            // Visible only when requested and not in clear-screen mode; true while the screen is
            // cleared gives GONE, and a later clearScreen(false) then shows it.
            videoBinding.officialHostFollow.setVisibility(showFollowButton && !clearScreen ? View.VISIBLE : View.GONE);
        }
        if (audioBinding != null) {
            audioBinding.officialHostFollow.setVisibility(showFollowButton && !clearScreen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The visibility set here is what showSpeakEffect checks before it starts the speaking
     * animation.
     */
    public void showHostMuteIcon(boolean isShow) {
        if (videoBinding != null) {
            videoBinding.hostMuteIcon.getRoot().setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
        if (audioBinding != null) {
            audioBinding.hostMuteIcon.getRoot().setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    public void showHostName(UserBean userBean) {
        // A null user is ignored and the current names stay.
        if (userBean != null) {
            if (videoBinding != null) {
                videoBinding.hostName.showUserName(userBean);
            }
            if (audioBinding != null) {
                audioBinding.hostName.showUserName(userBean);
            }
        }
    }

    /**
     * Shows or hides the whole second row of host info in one step.
     */
    public void showOfficialHostInfoView(boolean isLiveRoom) {
        if (videoBinding != null) {
            videoBinding.officialSecondRow.setVisibility(isLiveRoom ? View.VISIBLE : View.GONE);
        }
        if (audioBinding != null) {
            audioBinding.officialSecondRow.setVisibility(isLiveRoom ? View.VISIBLE : View.GONE);
        }
    }

    public void showOfficialLiveRoomAvatar(String url) {
        // The URL check is repeated for each binding, so an empty URL leaves both avatars
        // unchanged.
        if (videoBinding != null
                && videoBinding.officialHeader.officialAvatar != null
                && !TextUtils.isEmpty(url)) {
            FrescoProxy.displayResizeImage(videoBinding.officialHeader.officialAvatar, url);
        }
        if (audioBinding != null
                && audioBinding.officialHeader.officialAvatar != null
                && !TextUtils.isEmpty(url)) {
            FrescoProxy.displayResizeImage(audioBinding.officialHeader.officialAvatar, url);
        }
    }

    public void showOfficialLiveRoomFollowBtn(boolean showFollowButton) {
        if (videoBinding != null) {
            videoBinding.officialHeader.officialFollowBtn.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        }
        if (audioBinding != null) {
            audioBinding.officialHeader.officialFollowBtn.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The title is passed through as is, with no empty check, unlike the avatar methods.
     */
    public void showOfficialLiveRoomName(String title) {
        if (videoBinding != null) {
            videoBinding.officialHeader.officialHostTitle.setText(title);
        }
        if (audioBinding != null) {
            audioBinding.officialHeader.officialHostTitle.setText(title);
        }
    }

    public void showOfficialLiveRoomWatcherCount(int watchCount) {
        // Negative counts are ignored; zero is accepted, which is how bindView sets the starting
        // value.
        if (watchCount >= 0) {
            if (videoBinding != null) {
                videoBinding.officialHeader.icWatching.setText(String.valueOf(watchCount));
            }
            if (audioBinding != null) {
                audioBinding.officialHeader.icWatching.setText(String.valueOf(watchCount));
            }
        }
    }

    public void showSpeakEffect(boolean show) {
        if (videoBinding != null) {
            // The animation starts only when show is true and the mute icon is not VISIBLE; in
            // every other case it is stopped, so a call with false, or one made while the icon is
            // visible, stops it.
            if (show && videoBinding.hostMuteIcon.getRoot().getVisibility() != VISIBLE) {
                videoBinding.hostSpeakEffect.startAnimation();
            } else {
                videoBinding.hostSpeakEffect.stopAnimation();
            }
        }
        if (audioBinding != null) {
            if (show && audioBinding.hostMuteIcon.getRoot().getVisibility() != VISIBLE) {
                audioBinding.hostSpeakEffect.startAnimation();
            } else {
                audioBinding.hostSpeakEffect.stopAnimation();
            }
        }
    }
}
