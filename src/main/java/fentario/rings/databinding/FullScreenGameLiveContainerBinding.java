/*
 * Maps the full_screen_game_live_container layout to typed fields, so callers reach each of its
 * views without their own findViewById calls. Callers get an instance through inflate, which
 * inflates the layout and hands the root to bind, or they call bind directly on a view tree that
 * already holds that layout. bind looks up each required ID under the root in a fixed order. It
 * stops at the first ID it cannot find and throws with that ID's resource name, and only when
 * every lookup succeeds does it pass all views to the private constructor. The resulting object
 * only holds final references and keeps no other state.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

/**
 * An instance cannot change after construction: every field is final and set once, and bind is the
 * only path to the private constructor, so a caller never sees a partly filled binding.
 */
public final class FullScreenGameLiveContainerBinding implements ViewBinding {
  /**
   * Root FrameLayout of the layout, kept private and exposed through getRoot as the ViewBinding
   * interface requires; bind casts the view it is given to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view found under the ID with the matching snake_case name,
   * for example hostBottomActionClose under R.id.host_bottom_action_close. None can be null,
   * because bind refuses to build the object when any lookup fails.
   */
  @NonNull
  public final ImageView hostBottomActionClose;

  @NonNull
  public final LinearLayout hostBottomActionWrap;

  /**
   * hostLayoutBg, hostLayoutBorderView and the two mini guest borders are typed as plain View, so
   * a caller needs a cast before using anything beyond View methods on them.
   */
  @NonNull
  public final View hostLayoutBg;

  @NonNull
  public final View hostLayoutBorderView;

  @NonNull
  public final LinearLayout hostNameLayout;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view: bind finds the view
   * under R.id.host_tool_widgets and wraps it with HostLiveToolWidgetsBinding.bind, so that view's
   * own children are reached through this object.
   */
  @NonNull
  public final HostLiveToolWidgetsBinding hostToolWidgets;

  @NonNull
  public final LinearLayout lHeaderFirstLine;

  @NonNull
  public final LinearLayout lHostSideInfoWrap;

  /**
   * Typed as the Fresco SimpleDraweeView, as are lWHostAvatar, lWatcherAvatarGuard, miniUserIcon
   * and every guest avatar field, so callers get its methods without casting.
   */
  @NonNull
  public final SimpleDraweeView lIvHostAvatar;

  @NonNull
  public final ImageView lNetworkState;

  @NonNull
  public final TextView lRecordTime;

  @NonNull
  public final LinearLayout lTopFansContainer;

  @NonNull
  public final LinearLayout lTopFansCountContainer;

  /**
   * Typed as RecyclerView, so a caller must attach a layout manager and an adapter before it shows
   * any rows; the binding sets neither.
   */
  @NonNull
  public final RecyclerView lTopFansList;

  @NonNull
  public final LinearLayout lTopInfoContainer;

  @NonNull
  public final TextView lTotalDiamond;

  @NonNull
  public final TextView lViewerCount;

  @NonNull
  public final TextView lViewerCountLabel;

  @NonNull
  public final LinearLayout lViewerText;

  @NonNull
  public final LinearLayout lViewerWrap;

  @NonNull
  public final TextView lWFollow;

  @NonNull
  public final FrameLayout lWGuestVideoBtnLayout;

  @NonNull
  public final SimpleDraweeView lWHostAvatar;

  @NonNull
  public final TextView lWHostName;

  @NonNull
  public final ImageView lWInputNormalGuestVideo;

  @NonNull
  public final ImageView lWInputNormalGuestVideoQueuing;

  @NonNull
  public final ImageView lWInputNormalShareIcon;

  @NonNull
  public final LinearLayout lWLiveInfoLayout;

  @NonNull
  public final LinearLayout lWWatchedCountLayout;

  @NonNull
  public final TextView lWWatcherCount;

  @NonNull
  public final SimpleDraweeView lWatcherAvatarGuard;

  @NonNull
  public final RelativeLayout lWatcherAvatarGuardContainer;

  @NonNull
  public final LinearLayout lWatcherSideInfoWrap;

  @NonNull
  public final LinearLayout landMActionWrap;

  @NonNull
  public final ImageView landMChatBtn;

  @NonNull
  public final ImageView landMGuestVideo;

  @NonNull
  public final FrameLayout landMGuestVideoBtnLayout;

  @NonNull
  public final ImageView landMGuestVideoQueuing;

  /**
   * Guest slots 1 and 2 each come as an avatar, a TextureView, a close ImageView and a wrapping
   * FrameLayout; the large guest variants further down have no close field.
   */
  @NonNull
  public final SimpleDraweeView landscapeGuest1Avatar;

  /**
   * The host and guest video surfaces are TextureViews that the binding only exposes; any surface
   * listener or rendering setup is left to the caller.
   */
  @NonNull
  public final TextureView landscapeGuest1Texture;

  @NonNull
  public final ImageView landscapeGuest1TextureClose;

  @NonNull
  public final FrameLayout landscapeGuest1Wrap;

  @NonNull
  public final SimpleDraweeView landscapeGuest2Avatar;

  @NonNull
  public final TextureView landscapeGuest2Texture;

  @NonNull
  public final ImageView landscapeGuest2TextureClose;

  @NonNull
  public final FrameLayout landscapeGuest2Wrap;

  @NonNull
  public final FrameLayout landscapeGuestWrap;

  @NonNull
  public final TextureView landscapeHostTexture;

  @NonNull
  public final SimpleDraweeView landscapeLargeGuest1Avatar;

  @NonNull
  public final TextureView landscapeLargeGuest1Texture;

  @NonNull
  public final FrameLayout landscapeLargeGuest1Wrap;

  @NonNull
  public final SimpleDraweeView landscapeLargeGuest2Avatar;

  @NonNull
  public final TextureView landscapeLargeGuest2Texture;

  @NonNull
  public final FrameLayout landscapeLargeGuest2Wrap;

  @NonNull
  public final LinearLayout landscapeLargeGuestWrap;

  @NonNull
  public final FrameLayout landscapeMin;

  @NonNull
  public final View miniGuest1Border;

  @NonNull
  public final View miniGuest2Border;

  @NonNull
  public final SimpleDraweeView miniUserIcon;

  @NonNull
  public final ImageView sendGift;

  @NonNull
  public final LinearLayout watchBottomActionWrap;

  /**
   * Private so that bind is the only entry point. The parameter order must match the argument
   * order in bind's final return, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private FullScreenGameLiveContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView hostBottomActionClose, @NonNull LinearLayout hostBottomActionWrap,
      @NonNull View hostLayoutBg, @NonNull View hostLayoutBorderView,
      @NonNull LinearLayout hostNameLayout, @NonNull HostLiveToolWidgetsBinding hostToolWidgets,
      @NonNull LinearLayout lHeaderFirstLine, @NonNull LinearLayout lHostSideInfoWrap,
      @NonNull SimpleDraweeView lIvHostAvatar, @NonNull ImageView lNetworkState,
      @NonNull TextView lRecordTime, @NonNull LinearLayout lTopFansContainer,
      @NonNull LinearLayout lTopFansCountContainer, @NonNull RecyclerView lTopFansList,
      @NonNull LinearLayout lTopInfoContainer, @NonNull TextView lTotalDiamond,
      @NonNull TextView lViewerCount, @NonNull TextView lViewerCountLabel,
      @NonNull LinearLayout lViewerText, @NonNull LinearLayout lViewerWrap,
      @NonNull TextView lWFollow, @NonNull FrameLayout lWGuestVideoBtnLayout,
      @NonNull SimpleDraweeView lWHostAvatar, @NonNull TextView lWHostName,
      @NonNull ImageView lWInputNormalGuestVideo,
      @NonNull ImageView lWInputNormalGuestVideoQueuing, @NonNull ImageView lWInputNormalShareIcon,
      @NonNull LinearLayout lWLiveInfoLayout, @NonNull LinearLayout lWWatchedCountLayout,
      @NonNull TextView lWWatcherCount, @NonNull SimpleDraweeView lWatcherAvatarGuard,
      @NonNull RelativeLayout lWatcherAvatarGuardContainer,
      @NonNull LinearLayout lWatcherSideInfoWrap, @NonNull LinearLayout landMActionWrap,
      @NonNull ImageView landMChatBtn, @NonNull ImageView landMGuestVideo,
      @NonNull FrameLayout landMGuestVideoBtnLayout, @NonNull ImageView landMGuestVideoQueuing,
      @NonNull SimpleDraweeView landscapeGuest1Avatar, @NonNull TextureView landscapeGuest1Texture,
      @NonNull ImageView landscapeGuest1TextureClose, @NonNull FrameLayout landscapeGuest1Wrap,
      @NonNull SimpleDraweeView landscapeGuest2Avatar, @NonNull TextureView landscapeGuest2Texture,
      @NonNull ImageView landscapeGuest2TextureClose, @NonNull FrameLayout landscapeGuest2Wrap,
      @NonNull FrameLayout landscapeGuestWrap, @NonNull TextureView landscapeHostTexture,
      @NonNull SimpleDraweeView landscapeLargeGuest1Avatar,
      @NonNull TextureView landscapeLargeGuest1Texture,
      @NonNull FrameLayout landscapeLargeGuest1Wrap,
      @NonNull SimpleDraweeView landscapeLargeGuest2Avatar,
      @NonNull TextureView landscapeLargeGuest2Texture,
      @NonNull FrameLayout landscapeLargeGuest2Wrap, @NonNull LinearLayout landscapeLargeGuestWrap,
      @NonNull FrameLayout landscapeMin, @NonNull View miniGuest1Border,
      @NonNull View miniGuest2Border, @NonNull SimpleDraweeView miniUserIcon,
      @NonNull ImageView sendGift, @NonNull LinearLayout watchBottomActionWrap) {
    // Plain one-to-one assignments with no checks, because bind has already rejected every missing
    // view before calling this.
    this.rootView = rootView;
    this.hostBottomActionClose = hostBottomActionClose;
    this.hostBottomActionWrap = hostBottomActionWrap;
    this.hostLayoutBg = hostLayoutBg;
    this.hostLayoutBorderView = hostLayoutBorderView;
    this.hostNameLayout = hostNameLayout;
    this.hostToolWidgets = hostToolWidgets;
    this.lHeaderFirstLine = lHeaderFirstLine;
    this.lHostSideInfoWrap = lHostSideInfoWrap;
    this.lIvHostAvatar = lIvHostAvatar;
    this.lNetworkState = lNetworkState;
    this.lRecordTime = lRecordTime;
    this.lTopFansContainer = lTopFansContainer;
    this.lTopFansCountContainer = lTopFansCountContainer;
    this.lTopFansList = lTopFansList;
    this.lTopInfoContainer = lTopInfoContainer;
    this.lTotalDiamond = lTotalDiamond;
    this.lViewerCount = lViewerCount;
    this.lViewerCountLabel = lViewerCountLabel;
    this.lViewerText = lViewerText;
    this.lViewerWrap = lViewerWrap;
    this.lWFollow = lWFollow;
    this.lWGuestVideoBtnLayout = lWGuestVideoBtnLayout;
    this.lWHostAvatar = lWHostAvatar;
    this.lWHostName = lWHostName;
    this.lWInputNormalGuestVideo = lWInputNormalGuestVideo;
    this.lWInputNormalGuestVideoQueuing = lWInputNormalGuestVideoQueuing;
    this.lWInputNormalShareIcon = lWInputNormalShareIcon;
    this.lWLiveInfoLayout = lWLiveInfoLayout;
    this.lWWatchedCountLayout = lWWatchedCountLayout;
    this.lWWatcherCount = lWWatcherCount;
    this.lWatcherAvatarGuard = lWatcherAvatarGuard;
    this.lWatcherAvatarGuardContainer = lWatcherAvatarGuardContainer;
    this.lWatcherSideInfoWrap = lWatcherSideInfoWrap;
    this.landMActionWrap = landMActionWrap;
    this.landMChatBtn = landMChatBtn;
    this.landMGuestVideo = landMGuestVideo;
    this.landMGuestVideoBtnLayout = landMGuestVideoBtnLayout;
    this.landMGuestVideoQueuing = landMGuestVideoQueuing;
    this.landscapeGuest1Avatar = landscapeGuest1Avatar;
    this.landscapeGuest1Texture = landscapeGuest1Texture;
    this.landscapeGuest1TextureClose = landscapeGuest1TextureClose;
    this.landscapeGuest1Wrap = landscapeGuest1Wrap;
    this.landscapeGuest2Avatar = landscapeGuest2Avatar;
    this.landscapeGuest2Texture = landscapeGuest2Texture;
    this.landscapeGuest2TextureClose = landscapeGuest2TextureClose;
    this.landscapeGuest2Wrap = landscapeGuest2Wrap;
    this.landscapeGuestWrap = landscapeGuestWrap;
    this.landscapeHostTexture = landscapeHostTexture;
    this.landscapeLargeGuest1Avatar = landscapeLargeGuest1Avatar;
    this.landscapeLargeGuest1Texture = landscapeLargeGuest1Texture;
    this.landscapeLargeGuest1Wrap = landscapeLargeGuest1Wrap;
    this.landscapeLargeGuest2Avatar = landscapeLargeGuest2Avatar;
    this.landscapeLargeGuest2Texture = landscapeLargeGuest2Texture;
    this.landscapeLargeGuest2Wrap = landscapeLargeGuest2Wrap;
    this.landscapeLargeGuestWrap = landscapeLargeGuestWrap;
    this.landscapeMin = landscapeMin;
    this.miniGuest1Border = miniGuest1Border;
    this.miniGuest2Border = miniGuest2Border;
    this.miniUserIcon = miniUserIcon;
    this.sendGift = sendGift;
    this.watchBottomActionWrap = watchBottomActionWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, so the binding and any other holder of that
    // root refer to one view tree.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes from the layout file are not
   * resolved against any container; this matters if the result is later added to one by hand.
   */
  @NonNull
  public static FullScreenGameLiveContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which keeps the parent.addView branch below
    // unreachable.
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to resolve layout parameters during inflation, then adds the root to it only
   * if attachToParent is true. Passing true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static FullScreenGameLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root itself. With true,
    // LayoutInflater would return parent instead, and bind would then search the wrong tree and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.full_screen_game_live_container, parent, false);
    if (attachToParent) {
      // Appends the root as parent's last child after inflation, so bind below still searches only
      // the new root's subtree.
      parent.addView(root);
    }
    // bind throws on any missing view, so inflate either returns a fully filled binding or throws.
    // When attachToParent was true, the root has already been added to parent by the time that
    // exception leaves.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds this layout's IDs, such as a root from a separate inflate
   * call. It walks a fixed ID list and builds the binding only if every ID is present.
   */
  @NonNull
  public static FullScreenGameLiveContainerBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so that after a break it names the view that
    // was missing rather than the last one found.
    int id;
    // Labeled block used as a jump target: every failed lookup breaks straight to the error code
    // after it, and the only normal exit is the return at its end. For example, if
    // R.id.l_record_time is absent, the first ten lookups succeed, the eleventh breaks out with id
    // still equal to R.id.l_record_time, and no later lookup runs.
    missingId: {
      id = R.id.host_bottom_action_close;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when no view carries the ID. Its result is generic, so a view with the
      // right ID but a different class fails here with ClassCastException instead of the
      // missing-view message.
      ImageView hostBottomActionClose = ViewBindings.findChildViewById(rootView, id);
      if (hostBottomActionClose == null) {
        break missingId;
      }

      id = R.id.host_bottom_action_wrap;
      LinearLayout hostBottomActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (hostBottomActionWrap == null) {
        break missingId;
      }

      id = R.id.host_layout_bg;
      // Typed as plain View, so a view of any class under this ID is accepted without a cast
      // failure.
      View hostLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (hostLayoutBg == null) {
        break missingId;
      }

      id = R.id.host_layout_border_view;
      View hostLayoutBorderView = ViewBindings.findChildViewById(rootView, id);
      if (hostLayoutBorderView == null) {
        break missingId;
      }

      id = R.id.host_name_layout;
      LinearLayout hostNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostNameLayout == null) {
        break missingId;
      }

      id = R.id.host_tool_widgets;
      // Fetched as a plain View because it is handed to the nested binding below rather than
      // stored directly.
      View hostToolWidgets = ViewBindings.findChildViewById(rootView, id);
      if (hostToolWidgets == null) {
        break missingId;
      }
      // Runs only after the null check above. Anything HostLiveToolWidgetsBinding.bind throws
      // propagates out of this method, before any later ID here is looked up.
      HostLiveToolWidgetsBinding binding_hostToolWidgets = HostLiveToolWidgetsBinding.bind(hostToolWidgets);

      id = R.id.l_header_first_line;
      LinearLayout lHeaderFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (lHeaderFirstLine == null) {
        break missingId;
      }

      id = R.id.l_host_side_info_wrap;
      LinearLayout lHostSideInfoWrap = ViewBindings.findChildViewById(rootView, id);
      if (lHostSideInfoWrap == null) {
        break missingId;
      }

      id = R.id.l_iv_host_avatar;
      SimpleDraweeView lIvHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lIvHostAvatar == null) {
        break missingId;
      }

      id = R.id.l_network_state;
      ImageView lNetworkState = ViewBindings.findChildViewById(rootView, id);
      if (lNetworkState == null) {
        break missingId;
      }

      id = R.id.l_record_time;
      TextView lRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (lRecordTime == null) {
        break missingId;
      }

      id = R.id.l_top_fans_container;
      LinearLayout lTopFansContainer = ViewBindings.findChildViewById(rootView, id);
      if (lTopFansContainer == null) {
        break missingId;
      }

      id = R.id.l_top_fans_count_container;
      LinearLayout lTopFansCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (lTopFansCountContainer == null) {
        break missingId;
      }

      id = R.id.l_top_fans_list;
      RecyclerView lTopFansList = ViewBindings.findChildViewById(rootView, id);
      if (lTopFansList == null) {
        break missingId;
      }

      id = R.id.l_top_info_container;
      LinearLayout lTopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (lTopInfoContainer == null) {
        break missingId;
      }

      id = R.id.l_total_diamond;
      TextView lTotalDiamond = ViewBindings.findChildViewById(rootView, id);
      if (lTotalDiamond == null) {
        break missingId;
      }

      id = R.id.l_viewer_count;
      TextView lViewerCount = ViewBindings.findChildViewById(rootView, id);
      if (lViewerCount == null) {
        break missingId;
      }

      id = R.id.l_viewer_count_label;
      TextView lViewerCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (lViewerCountLabel == null) {
        break missingId;
      }

      id = R.id.l_viewer_text;
      LinearLayout lViewerText = ViewBindings.findChildViewById(rootView, id);
      if (lViewerText == null) {
        break missingId;
      }

      id = R.id.l_viewer_wrap;
      LinearLayout lViewerWrap = ViewBindings.findChildViewById(rootView, id);
      if (lViewerWrap == null) {
        break missingId;
      }

      id = R.id.l_w_follow;
      TextView lWFollow = ViewBindings.findChildViewById(rootView, id);
      if (lWFollow == null) {
        break missingId;
      }

      id = R.id.l_w_guest_video_btn_layout;
      FrameLayout lWGuestVideoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (lWGuestVideoBtnLayout == null) {
        break missingId;
      }

      id = R.id.l_w_host_avatar;
      SimpleDraweeView lWHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lWHostAvatar == null) {
        break missingId;
      }

      id = R.id.l_w_host_name;
      TextView lWHostName = ViewBindings.findChildViewById(rootView, id);
      if (lWHostName == null) {
        break missingId;
      }

      id = R.id.l_w_input_normal_guest_video;
      ImageView lWInputNormalGuestVideo = ViewBindings.findChildViewById(rootView, id);
      if (lWInputNormalGuestVideo == null) {
        break missingId;
      }

      id = R.id.l_w_input_normal_guest_video_queuing;
      ImageView lWInputNormalGuestVideoQueuing = ViewBindings.findChildViewById(rootView, id);
      if (lWInputNormalGuestVideoQueuing == null) {
        break missingId;
      }

      id = R.id.l_w_input_normal_share_icon;
      ImageView lWInputNormalShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (lWInputNormalShareIcon == null) {
        break missingId;
      }

      id = R.id.l_w_live_info_layout;
      LinearLayout lWLiveInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lWLiveInfoLayout == null) {
        break missingId;
      }

      id = R.id.l_w_watched_count_layout;
      LinearLayout lWWatchedCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (lWWatchedCountLayout == null) {
        break missingId;
      }

      id = R.id.l_w_watcher_count;
      TextView lWWatcherCount = ViewBindings.findChildViewById(rootView, id);
      if (lWWatcherCount == null) {
        break missingId;
      }

      id = R.id.l_watcher_avatar_guard;
      SimpleDraweeView lWatcherAvatarGuard = ViewBindings.findChildViewById(rootView, id);
      if (lWatcherAvatarGuard == null) {
        break missingId;
      }

      id = R.id.l_watcher_avatar_guard_container;
      RelativeLayout lWatcherAvatarGuardContainer = ViewBindings.findChildViewById(rootView, id);
      if (lWatcherAvatarGuardContainer == null) {
        break missingId;
      }

      id = R.id.l_watcher_side_info_wrap;
      LinearLayout lWatcherSideInfoWrap = ViewBindings.findChildViewById(rootView, id);
      if (lWatcherSideInfoWrap == null) {
        break missingId;
      }

      id = R.id.land_m_action_wrap;
      LinearLayout landMActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (landMActionWrap == null) {
        break missingId;
      }

      id = R.id.land_m_chat_btn;
      ImageView landMChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (landMChatBtn == null) {
        break missingId;
      }

      id = R.id.land_m_guest_video;
      ImageView landMGuestVideo = ViewBindings.findChildViewById(rootView, id);
      if (landMGuestVideo == null) {
        break missingId;
      }

      id = R.id.land_m_guest_video_btn_layout;
      FrameLayout landMGuestVideoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (landMGuestVideoBtnLayout == null) {
        break missingId;
      }

      id = R.id.land_m_guest_video_queuing;
      ImageView landMGuestVideoQueuing = ViewBindings.findChildViewById(rootView, id);
      if (landMGuestVideoQueuing == null) {
        break missingId;
      }

      id = R.id.landscape_guest1_avatar;
      SimpleDraweeView landscapeGuest1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest1Avatar == null) {
        break missingId;
      }

      id = R.id.landscape_guest1_texture;
      TextureView landscapeGuest1Texture = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest1Texture == null) {
        break missingId;
      }

      id = R.id.landscape_guest1_texture_close;
      ImageView landscapeGuest1TextureClose = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest1TextureClose == null) {
        break missingId;
      }

      id = R.id.landscape_guest1_wrap;
      FrameLayout landscapeGuest1Wrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest1Wrap == null) {
        break missingId;
      }

      id = R.id.landscape_guest2_avatar;
      SimpleDraweeView landscapeGuest2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest2Avatar == null) {
        break missingId;
      }

      id = R.id.landscape_guest2_texture;
      TextureView landscapeGuest2Texture = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest2Texture == null) {
        break missingId;
      }

      id = R.id.landscape_guest2_texture_close;
      ImageView landscapeGuest2TextureClose = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest2TextureClose == null) {
        break missingId;
      }

      id = R.id.landscape_guest2_wrap;
      FrameLayout landscapeGuest2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuest2Wrap == null) {
        break missingId;
      }

      // Outer container for both small guest slots. It is looked up from the root separately from
      // landscapeGuest1Wrap and landscapeGuest2Wrap, so nothing here checks that those actually
      // sit inside it.
      id = R.id.landscape_guest_wrap;
      FrameLayout landscapeGuestWrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeGuestWrap == null) {
        break missingId;
      }

      id = R.id.landscape_host_texture;
      TextureView landscapeHostTexture = ViewBindings.findChildViewById(rootView, id);
      if (landscapeHostTexture == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest1_avatar;
      SimpleDraweeView landscapeLargeGuest1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest1Avatar == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest1_texture;
      TextureView landscapeLargeGuest1Texture = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest1Texture == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest1_wrap;
      FrameLayout landscapeLargeGuest1Wrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest1Wrap == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest2_avatar;
      SimpleDraweeView landscapeLargeGuest2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest2Avatar == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest2_texture;
      TextureView landscapeLargeGuest2Texture = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest2Texture == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest2_wrap;
      FrameLayout landscapeLargeGuest2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuest2Wrap == null) {
        break missingId;
      }

      id = R.id.landscape_large_guest_wrap;
      // Looked up as a LinearLayout, unlike the FrameLayout small guest wraps; if the layout
      // changes this container's class, the field type must change with it or this line throws
      // ClassCastException.
      LinearLayout landscapeLargeGuestWrap = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLargeGuestWrap == null) {
        break missingId;
      }

      id = R.id.landscape_min;
      FrameLayout landscapeMin = ViewBindings.findChildViewById(rootView, id);
      if (landscapeMin == null) {
        break missingId;
      }

      id = R.id.mini_guest1_border;
      View miniGuest1Border = ViewBindings.findChildViewById(rootView, id);
      if (miniGuest1Border == null) {
        break missingId;
      }

      id = R.id.mini_guest2_border;
      View miniGuest2Border = ViewBindings.findChildViewById(rootView, id);
      if (miniGuest2Border == null) {
        break missingId;
      }

      id = R.id.mini_user_icon;
      SimpleDraweeView miniUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniUserIcon == null) {
        break missingId;
      }

      id = R.id.send_gift;
      ImageView sendGift = ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      // Last required ID; control reaches the return below only after this one is found as well.
      id = R.id.watch_bottom_action_wrap;
      LinearLayout watchBottomActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (watchBottomActionWrap == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still throws ClassCastException if
      // rootView is not a FrameLayout, even though every child was found. Arguments follow the
      // constructor's parameter order exactly.
      return new FullScreenGameLiveContainerBinding((FrameLayout) rootView, hostBottomActionClose,
          hostBottomActionWrap, hostLayoutBg, hostLayoutBorderView, hostNameLayout,
          binding_hostToolWidgets, lHeaderFirstLine, lHostSideInfoWrap, lIvHostAvatar,
          lNetworkState, lRecordTime, lTopFansContainer, lTopFansCountContainer, lTopFansList,
          lTopInfoContainer, lTotalDiamond, lViewerCount, lViewerCountLabel, lViewerText,
          lViewerWrap, lWFollow, lWGuestVideoBtnLayout, lWHostAvatar, lWHostName,
          lWInputNormalGuestVideo, lWInputNormalGuestVideoQueuing, lWInputNormalShareIcon,
          lWLiveInfoLayout, lWWatchedCountLayout, lWWatcherCount, lWatcherAvatarGuard,
          lWatcherAvatarGuardContainer, lWatcherSideInfoWrap, landMActionWrap, landMChatBtn,
          landMGuestVideo, landMGuestVideoBtnLayout, landMGuestVideoQueuing, landscapeGuest1Avatar,
          landscapeGuest1Texture, landscapeGuest1TextureClose, landscapeGuest1Wrap,
          landscapeGuest2Avatar, landscapeGuest2Texture, landscapeGuest2TextureClose,
          landscapeGuest2Wrap, landscapeGuestWrap, landscapeHostTexture, landscapeLargeGuest1Avatar,
          landscapeLargeGuest1Texture, landscapeLargeGuest1Wrap, landscapeLargeGuest2Avatar,
          landscapeLargeGuest2Texture, landscapeLargeGuest2Wrap, landscapeLargeGuestWrap,
          landscapeMin, miniGuest1Border, miniGuest2Border, miniUserIcon, sendGift,
          watchBottomActionWrap);
    }
    // Turns the numeric ID into its full resource name, for example "fentario.rings:id/send_gift", so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with the resource name built above.
    // Nothing in this class catches it, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
