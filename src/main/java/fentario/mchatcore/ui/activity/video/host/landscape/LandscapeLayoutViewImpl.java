/*
 * Builds and drives a landscape live-video overlay for the host or a viewer, switching a panel
 * between hidden (0), small (1), medium (2) and large (3) layouts of host texture, two guest
 * slots, buttons and info bars. bindView must run before the first inflate, since inflate's setup
 * calls setToMedium, which uses drawableLayout. inflate builds the binding once and fills the
 * guest view lists; setLayoutMode then resizes through setToSmall, setToMedium or setToLarge and
 * refreshes video on some transitions. Mode, role and guest-queuing flag are shared fields read by
 * the sizing and border helpers; most clicks become EventBus posts.
 */
package fentario.mchatcore.ui.activity.video.host.landscape;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.ui.activity.video.common.view.HostLiveToolGroupView;
import fentario.mchatcore.ui.activity.video.player.GuestListManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.widget.DragFrameLayout;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FullScreenGameLiveContainerBinding;

import org.greenrobot.eventbus.EventBus;

public class LandscapeLayoutViewImpl implements LandscapeLayoutContract.View, View.OnClickListener {
  private static final String TAG = "LandscapeLayoutViewImpl";

  // for mediums
  private List<View> guestCloseViewList = new ArrayList<>();
  // layout modes: 0 none, 1 small, 2 medium, 3 large
  private int currentLayoutMode = 2;
  /**
   * Lists at the same index belong to the same guest slot (0 is guest 1, 1 is guest 2); only
   * bindViewAfterInflate fills them, so they stay empty until inflate has run.
   */
  private List<TextureView> guestTextureList = new ArrayList<>();
  private List<View> guestLayoutWrapList = new ArrayList<>();
  private List<SimpleDraweeView> guestAvatarList = new ArrayList<>();

  // for larges
  private List<TextureView> guestLargeTextureList = new ArrayList<>();
  /**
   * Large-mode counterparts of the medium lists; large mode reuses the medium close-view list,
   * since only two close buttons are bound.
   */
  private List<View> guestLargeLayoutWrapList = new ArrayList<>();
  private List<SimpleDraweeView> guestLargeAvatarList = new ArrayList<>();

  private ViewGroup root;
  private FullScreenGameLiveContainerBinding binding;
  private Activity activity;
  /**
   * Null-checked before each use; while null, the host stream, the viewer's mini avatar and the
   * follow button are left unchanged.
   */
  private StreamInfo hostInfo;

  private DragFrameLayout dragFrameLayoutParent;
  /**
   * The panel that every layout mode resizes, re-rounds and shows or hides.
   */
  private FrameLayout drawableLayout;

  private LiveApi liveApi;
  private boolean isViewer;
  /**
   * Set by setGuestCount; setToMedium and setMediumLiveLayoutSize use it to choose the taller
   * medium height.
   */
  private boolean isGuestQueuing;
  private HostLiveToolGroupView hostLiveToolGroupView;

  public LandscapeLayoutViewImpl(Activity activity) {
    this.activity = activity;
    liveApi = new LiveApi(new GuestListManager());
  }

  @Override
  public void bindView(View root) {
    // Must run before inflate: the setTo helpers and setLiveLayoutParams dereference
    // drawableLayout.
    dragFrameLayoutParent = root.findViewById(R.id.drawable_layout_parent);
    drawableLayout = root.findViewById(R.id.drawable_layout);
    // The callback reads currentLayoutMode at each call, so it follows later mode changes and
    // returns true only in small mode (1).
    dragFrameLayoutParent.setiDragFrameLayoutInterface(() -> {
      return currentLayoutMode == 1;
    });

  }

  @Override
  public void inflate(boolean isViewer) {
    // Viewers start in mode 0; a host keeps the current mode, which is 2 on a new instance.
    this.isViewer = isViewer;
    if (isViewer) {
      currentLayoutMode = 0;
    }
    // The binding is built only once; later calls update isViewer and the mode but do not rebuild
    // or restyle views, so role-dependent visibility stays as first set.
    if (root == null) {
      binding = FullScreenGameLiveContainerBinding.inflate(activity.getLayoutInflater());
      root = binding.getRoot();
      bindViewAfterInflate();
    }
  }

  private void bindViewAfterInflate() {
    MoLog.d(TAG, "bindViewAfterInflate");
    hostLiveToolGroupView = new HostLiveToolGroupView(binding.hostToolWidgets.getRoot(), true);
    hostLiveToolGroupView.bind(false);

    if (isViewer) {
      binding.lHostSideInfoWrap.setVisibility(View.GONE);
      binding.lWatcherSideInfoWrap.setVisibility(View.VISIBLE);
    } else {
      binding.lHostSideInfoWrap.setVisibility(View.VISIBLE);
      binding.lWatcherSideInfoWrap.setVisibility(View.GONE);
    }

    // medium guest
    guestTextureList.add(binding.landscapeGuest1Texture);
    guestTextureList.add(binding.landscapeGuest2Texture);
    guestLayoutWrapList.add(binding.landscapeGuest1Wrap);
    guestLayoutWrapList.add(binding.landscapeGuest2Wrap);
    guestAvatarList.add(binding.landscapeGuest1Avatar);
    guestAvatarList.add(binding.landscapeGuest2Avatar);
    // large guest
    guestLargeTextureList.add(binding.landscapeLargeGuest1Texture);
    guestLargeTextureList.add(binding.landscapeLargeGuest2Texture);
    guestLargeLayoutWrapList.add(binding.landscapeLargeGuest1Wrap);
    guestLargeLayoutWrapList.add(binding.landscapeLargeGuest2Wrap);
    guestLargeAvatarList.add(binding.landscapeLargeGuest1Avatar);
    guestLargeAvatarList.add(binding.landscapeLargeGuest2Avatar);
    // close view
    guestCloseViewList.add(binding.landscapeGuest1TextureClose);
    guestCloseViewList.add(binding.landscapeGuest2TextureClose);

    ViewRoundHelper.setRoundCorner(binding.landscapeHostTexture, Util.getPxFromDp(15));

    // The host sees its own camera preview at once; in this class a viewer gets the host stream
    // only through playOrUpdateHostStream in small mode.
    if (!isViewer) {
      liveApi.setPreview(binding.landscapeHostTexture);
    }
    // Runs after the guest lists are filled because the medium and large cases pass them on; for a
    // viewer the mode is 0 here, so nothing plays.
    doUiUpdateWithVideoStream();
    // init as medium for both host and viewer
    setToMedium();
    showGiftView(isViewer);

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    binding.lTopFansList.setLayoutManager(layoutManager);

    binding.lTopInfoContainer.setVisibility(View.GONE);
    setLargeGuestsCorner();
    // Seeds the queuing button and the medium height from the current guest count.
    setGuestCount(GuestManager.getInstance().getCurrentGuestCount());
    setClickListeners();
  }

  private void setClickListeners() {
    // Every bound control routes to the same onClick, which dispatches by view id.
    binding.landscapeMin.setOnClickListener(this::onClick);
    binding.sendGift.setOnClickListener(this::onClick);
    binding.landMChatBtn.setOnClickListener(this::onClick);
    binding.hostBottomActionClose.setOnClickListener(this::onClick);

    binding.hostToolWidgets.shareBtn.setOnClickListener(this::onClick);

    binding.lWGuestVideoBtnLayout.setOnClickListener(this::onClick);
    binding.lWInputNormalShareIcon.setOnClickListener(this::onClick);
    binding.landMGuestVideo.setOnClickListener(this::onClick);

    binding.lViewerText.setOnClickListener(this::onClick);
    binding.lIvHostAvatar.setOnClickListener(this::onClick);
    binding.lWWatchedCountLayout.setOnClickListener(this::onClick);
    binding.lWHostAvatar.setOnClickListener(this::onClick);
    binding.lWFollow.setOnClickListener(this::onClick);

    binding.landscapeGuest1TextureClose.setOnClickListener(this::onClick);
    binding.landscapeGuest2TextureClose.setOnClickListener(this::onClick);

    binding.landMGuestVideoQueuing.setOnClickListener(this::onClick);

    binding.hostNameLayout.setOnClickListener(this::onClick);
    binding.lTopFansCountContainer.setOnClickListener(this::onClick);
  }

  public void playOrUpdateHostStream() {
    // The host's own stream uses the local preview; any other uid is played remotely with 3
    // quarter turns, 270 degrees; a null hostInfo leaves the texture untouched.
    if (hostInfo != null && hostInfo.getUid() == Configs.GetUserId()) {
      liveApi.setPreview(binding.landscapeHostTexture);
    } else {
      if (hostInfo != null) {
        liveApi.updatePlayView(hostInfo.getStreamID(), binding.landscapeHostTexture, false);
        setViewRotation(3, hostInfo.getStreamID());
      }
    }
  }

  private void playStreamByTexture(List<View> layoutWrapList, List<TextureView> textureList, List<View> closeViewList, List<SimpleDraweeView> avatarList) {
  }

  private void closeStream(TextureView textureView) {
    // Any non-null tag must be the guest's StreamInfo or the cast throws; an untagged texture
    // makes this a no-op.
    Object tag = textureView.getTag();
    if (tag != null) {
      StreamInfo guest = (StreamInfo) tag;
      throw null;
    }
  }

  @Override
  public void setLayoutMode(int mode) {
    MoLog.d(TAG, "setLayoutMode:" + mode);
    // Repeating the current mode returns early, so neither views nor streams are touched.
    if (currentLayoutMode == mode) return;

    // Only switches between small and medium skip the refresh: 2 to 1 keeps streams, while 1 to 3,
    // 2 to 0 or any switch out of 3 refreshes; entering 0 from 1 or 2 also refreshes, though mode
    // 0 plays nothing.
    boolean doUiUpdateWithVideoStream = false;
    // decide whether the video streams need refreshing for this transition
    if ((currentLayoutMode == 0 && (mode == 1 || mode == 2 || mode == 3)) ||
        (currentLayoutMode == 1 && mode != 2) ||
        (currentLayoutMode == 2 && mode != 1) ||
        currentLayoutMode == 3) {
      doUiUpdateWithVideoStream = true;
    }

    // Stored before the switch because setToMedium's sizing and updateLayoutBorder read
    // currentLayoutMode; an unknown mode is stored but matches no case, so no view changes.
    currentLayoutMode = mode;

    switch (currentLayoutMode) {
      case 1:
        drawableLayout.setVisibility(View.VISIBLE);
        setToSmall();
        break;
      case 0:
        // Mode 0 hides the panel and keeps the small layout for the next switch.
        drawableLayout.setVisibility(View.GONE);
        setToSmall();
        break;
      case 2:
        drawableLayout.setVisibility(View.VISIBLE);
        setToMedium();
        break;
      case 3:
        drawableLayout.setVisibility(View.VISIBLE);
        setToLarge();
        break;
      default:
        break;
    }

    if (doUiUpdateWithVideoStream) {
      // play host or guest stream
      doUiUpdateWithVideoStream();
    }

  }

  private void doUiUpdateWithVideoStream() {
    // Small refreshes only the host stream; medium and large hand their own wrap, texture and
    // avatar lists, sharing the one close-view list, to playStreamByTexture; mode 0 does nothing.
    switch (currentLayoutMode) {
      case 1:
        playOrUpdateHostStream();
        break;
      case 0:
        break;
      case 2:
        MoLog.d(TAG, "Play landscape medium guest stream......");
        playStreamByTexture(guestLayoutWrapList, guestTextureList, guestCloseViewList, guestAvatarList);
        break;
      case 3:
        MoLog.d(TAG, "Play landscape large guest stream......");
        playStreamByTexture(guestLargeLayoutWrapList, guestLargeTextureList, guestCloseViewList, guestLargeAvatarList);
        break;
    }
  }

  private void setViewRotation(int rotation, String streamID) {
    // Rotation counts quarter turns, so 3 becomes 270 degrees for LiveApi.
    liveApi.setViewRotation(rotation * 90, streamID);
  }

  private void setToSmall() {
    // Small is a 45 by 45 dp square showing just the mini user icon; guest wraps, the action row,
    // the top info bar and both bottom bars are hidden.
    binding.landscapeGuestWrap.setVisibility(View.GONE);
    binding.landscapeLargeGuestWrap.setVisibility(View.GONE);

    ViewRoundHelper.setRoundCorner(drawableLayout, Util.getPxFromDp(15));

    setLiveLayoutParams(Util.getPxFromDp(45), Util.getPxFromDp(45));

    binding.landMActionWrap.setVisibility(View.GONE);
    mediumShowGuest(false);

    binding.miniUserIcon.setVisibility(View.VISIBLE);
    // For a viewer the host avatar is shown only once hostInfo is set.
    if (!isViewer || hostInfo != null) {
      // The host shows its own avatar from UserManager, a viewer the host's profile picture.
      String url = isViewer ? hostInfo.getProfileUrl() : UserManager.getInstance().avatar();
      FrescoProxy.displayImage(binding.miniUserIcon, url);
    }

    binding.landscapeMin.setVisibility(View.GONE);

    binding.lTopInfoContainer.setVisibility(View.GONE);

    binding.hostBottomActionWrap.setVisibility(View.GONE);
    binding.watchBottomActionWrap.setVisibility(View.GONE);

    updateLayoutBorder();
  }

  private void setToMedium() {
    // Medium shows the guest column and the action row, with its height chosen by the queuing
    // flag.
    binding.landscapeGuestWrap.setVisibility(View.VISIBLE);
    binding.landscapeLargeGuestWrap.setVisibility(View.GONE);

    ViewRoundHelper.setRoundCorner(drawableLayout, Util.getPxFromDp(15));

    // Sizes the panel only when currentLayoutMode is already 2, so callers must set the mode
    // first.
    setMediumLiveLayoutSize(isGuestQueuing);

    binding.landMActionWrap.setVisibility(View.VISIBLE);

    mediumShowGuest(true);

    binding.landscapeMin.setVisibility(View.VISIBLE);

    drawableLayout.setVisibility(View.VISIBLE);

    binding.lTopInfoContainer.setVisibility(View.GONE);

    binding.hostBottomActionWrap.setVisibility(View.GONE);
    binding.watchBottomActionWrap.setVisibility(View.GONE);

    binding.miniUserIcon.setVisibility(View.GONE);

    updateLayoutBorder();
  }

  private void setToLarge() {
    // Large is 270 dp wide and full height, with the top info bar and the bottom action bar that
    // matches the role.
    binding.landscapeGuestWrap.setVisibility(View.GONE);
    binding.landscapeLargeGuestWrap.setVisibility(View.VISIBLE);

    ViewRoundHelper.setRoundCorner(drawableLayout, Util.getPxFromDp(15));

    setLiveLayoutParams(Util.getPxFromDp(270), ViewGroup.LayoutParams.MATCH_PARENT);

    binding.landMActionWrap.setVisibility(View.GONE);
    mediumShowGuest(true);

    binding.landscapeMin.setVisibility(View.GONE);

    drawableLayout.setVisibility(View.VISIBLE);

    binding.lTopInfoContainer.setVisibility(View.VISIBLE);

    if (isViewer) {
      binding.hostBottomActionWrap.setVisibility(View.GONE);
      binding.watchBottomActionWrap.setVisibility(View.VISIBLE);
    } else {
      binding.hostBottomActionWrap.setVisibility(View.VISIBLE);
      binding.watchBottomActionWrap.setVisibility(View.GONE);
    }
    // Uses hostInfo when set; the follow button is shown only when the host is not already followed.
    if (hostInfo != null) {
      setFollowTvVisible(!PublicBroadcastManager.getInst().isFollowingThisUserId(hostInfo.getUid()));
    }

    binding.miniUserIcon.setVisibility(View.GONE);

    updateLayoutBorder();
  }

  private void mediumShowGuest(boolean show) {
    // Toggles only the two medium guest textures, not their wraps.
    binding.landscapeGuest1Texture.setVisibility(show ? View.VISIBLE : View.GONE);
    binding.landscapeGuest2Texture.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void setFollowTvVisible(boolean visible) {
    binding.lWFollow.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void setLiveLayoutParams(int width, int height) {
    // Changes the panel's existing FrameLayout params in place, so they must be FrameLayout params
    // or the cast throws; margins are MARGIN_LIVE (15 dp) left, right and bottom and the status
    // bar height on top.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drawableLayout.getLayoutParams();
    params.width = width;
    params.height = height;
    int margin = LandscapeHelper.MARGIN_LIVE;
    params.setMargins(margin, Util.safeStatusBarHeight(activity), margin, margin);
  }

  private void setMediumLiveLayoutSize(boolean showGuestQueuing) {
    // Only medium is resized: 90 by 198 dp with a queuing guest, otherwise 90 by 182 dp, 16 dp
    // shorter; in other modes the size set by small or large stays.
    if (currentLayoutMode == 2) {
      if (showGuestQueuing) {
        setLiveLayoutParams(Util.getPxFromDp(90), Util.getPxFromDp(198));
      } else {
        setLiveLayoutParams(Util.getPxFromDp(90), Util.getPxFromDp(182));
      }
    }
  }

  /* For large guest view border */
  private void setLargeGuestsCorner() {
    ViewRoundHelper.setRoundCorner(binding.landscapeLargeGuest1Texture, Util.getPxFromDp(10));
    ViewRoundHelper.setRoundCorner(binding.landscapeLargeGuest2Texture, Util.getPxFromDp(10));
  }

  private void updateLayoutBorder() {
    // Without view rounding support, the host border and both mini guest borders are hidden in
    // every mode.
    if (!ApiCompatUtil.supportViewRound()) {
      binding.hostLayoutBorderView.setVisibility(View.GONE);
      binding.miniGuest1Border.setVisibility(View.GONE);
      binding.miniGuest2Border.setVisibility(View.GONE);
      return;
    }

    // With support, only medium shows the host border drawable; other modes clear its background
    // and hide it, and the mini guest borders are left as they are on this path.
    if (currentLayoutMode != 2) {
      binding.hostLayoutBorderView.setBackground(null);
      binding.hostLayoutBorderView.setVisibility(View.GONE);
      return;
    }

    binding.hostLayoutBorderView.setVisibility(View.VISIBLE);
    binding.hostLayoutBorderView.setBackgroundResource(R.drawable.land_video_border);
  }

  private void toggleHostBottomAction() {
    // The icon is chosen after toggling, so it shows the collapse image while the tool group is
    // visible and the more image otherwise.
    hostLiveToolGroupView.toggle();
    binding.hostBottomActionClose.setImageResource(hostLiveToolGroupView.isVisible()
            ? R.drawable.ic_fullscreen_putaway : R.drawable.loops_ic_more);
  }

  private void showGiftView(boolean isViewer) {
    // Viewers get the gift button, the host the guest-video button; the queuing button is hidden
    // for both, and only setGuestCount shows it again.
    if (isViewer) {
      binding.sendGift.setVisibility(View.VISIBLE);
      binding.landMGuestVideoQueuing.setVisibility(View.GONE);
      binding.landMGuestVideo.setVisibility(View.GONE);
    } else {
      binding.sendGift.setVisibility(View.GONE);
      binding.landMGuestVideoQueuing.setVisibility(View.GONE);
      binding.landMGuestVideo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View view) {
    // Share and guest-video actions are posted on the default EventBus for a subscriber to handle;
    // the host's normal and queuing guest-video buttons post the same event.
    int id = view.getId();
    if (id == R.id.landscape_min) {
    } else if (id == R.id.send_gift) {
    } else if (id == R.id.land_m_chat_btn) {
    } else if (id == R.id.host_bottom_action_close) {
      toggleHostBottomAction();
    } else if (id == R.id.l_w_input_normal_share_icon) {
      EventBus.getDefault().post(new EBFullScreenGame.FullScreenGameShowShare());
    } else if (id == R.id.l_w_guest_video_btn_layout) {
      EventBus.getDefault().post(new EBFullScreenGame.FullScreenGameShowGuestVideoDialogForWatcher());
    } else if (id == R.id.land_m_guest_video || id == R.id.land_m_guest_video_queuing) {
      EventBus.getDefault().post(new EBFullScreenGame.FullScreenGameShowGuestVideoDialogForHost());
    } else if (id == R.id.host_name_layout || id == R.id.l_iv_host_avatar || id == R.id.l_w_host_avatar) {
      throw null;
    } else if (id == R.id.l_w_watched_count_layout || id == R.id.l_viewer_text) {
      throw null;
    } else if (id == R.id.l_w_follow) {
      throw null;
    } else if (id == R.id.landscape_guest1_texture_close) {
      // Close buttons close streams on the guest textures of the current mode.
      closeStream(currentLayoutMode == 3 ? binding.landscapeLargeGuest1Texture : binding.landscapeGuest1Texture);
    } else if (id == R.id.landscape_guest2_texture_close) {
      closeStream(currentLayoutMode == 3 ? binding.landscapeLargeGuest2Texture : binding.landscapeGuest2Texture);
    } else if (id == R.id.l_top_fans_count_container) {
      throw null;
    }
  }

  public void setGuestCount(int guestCount) {
    // A host for whom hostEnable rejects the current user level returns here, leaving buttons,
    // animation, isGuestQueuing and size unchanged; viewers always continue.
    if (!isViewer && !GuestManager.getInstance().hostEnable(UserManager.getInstance().getLevel())){
      return;
    }
    AnimationDrawable guestAnim = null;
    // The queuing icon is animated only when its drawable is an AnimationDrawable; otherwise the
    // visibility swaps happen without animation.
    Drawable drawable = binding.landMGuestVideoQueuing.getDrawable();
    if (drawable != null && drawable instanceof AnimationDrawable) {
      guestAnim = (AnimationDrawable) drawable;
    }
    // Only the host switches to the queuing button; for a viewer a positive count changes nothing
    // but the final resize.
    if (guestCount > 0 && !isViewer) {
      binding.landMGuestVideoQueuing.setVisibility(View.VISIBLE);
      binding.landMGuestVideo.setVisibility(View.GONE);
      isGuestQueuing = true;
      if (guestAnim != null && !guestAnim.isRunning())
        guestAnim.start();
    }
    // A count of zero restores the role's normal buttons; a negative count matches neither branch,
    // so the queuing flag keeps its old value.
    if (guestCount == 0) {
      binding.landMGuestVideoQueuing.setVisibility(View.GONE);
      showGiftView(isViewer);
      isGuestQueuing = false;
      if (guestAnim != null && guestAnim.isRunning())
        guestAnim.stop();
    }
    // Example: a host in medium with 2 queued guests ends at 90 by 198 dp, and at 90 by 182 dp
    // once the count returns to 0; outside medium nothing is resized.
    setMediumLiveLayoutSize(isGuestQueuing);
  }
}
