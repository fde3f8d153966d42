/*
 * Wires the views of a landscape layout into the fields of a LandscapeLayoutViewImpl, routes their
 * taps to its handlers, and undoes that wiring on request. The constructor looks up each view
 * under the given source by id and stores it in the target's field, cast when the field has a
 * narrower type. For each clickable view it also keeps its own reference in one of the view…
 * fields and installs a debouncing click listener. All but one listener forward to target.onClick
 * with the tapped view; the host texture calls onTapHostView instead. unbind is meant to run once,
 * after a completed constructor: it clears every target field, detaches the listeners through the
 * kept references, and drops the target.
 */
package fentario.mchatcore.ui.activity.video.host.landscape;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

/**
 * Holds the bound target between construction and unbind, so the owner can release every binding
 * through the single Unbinder call.
 */
public class LandscapeLayoutViewImpl_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind reads null here as the sign that the
   * bindings were already cleared.
   */
  private LandscapeLayoutViewImpl target;

  /**
   * Each view… field keeps one clickable view found in the constructor so unbind can remove its
   * listener; views bound only to target fields get no such reference, because nothing is attached
   * to them.
   */
  private View view2131297706;

  private View view2131297714;

  private View view2131298717;

  private View view2131297696;

  private View view2131297694;

  private View view2131297658;

  private View view2131297654;

  private View view2131297668;

  private View view2131297693;

  private View view2131297268;

  private View view2131297666;

  private View view2131297667;

  private View view2131297699;

  private View view2131297703;

  private View view2131298728;

  private View view2131297672;

  private View view2131297664;

  private View view2131297674;

  private View view2131297285;

  /**
   * Must run on the UI thread, as the annotation states. A missing id or a view of the wrong class
   * stops construction with an exception from Utils, and fields assigned before that point stay
   * set.
   */
  @UiThread
  public LandscapeLayoutViewImpl_ViewBinding(final LandscapeLayoutViewImpl target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so the same reference can be cast into the target field,
    // saved in a view… field and given a listener.
    View view;
    // The description string is only used in the error message when the id is not found; it names
    // both the field and the method bound to this view.
    view = Utils.findRequiredView(source, R.id.landscape_host_texture, "field 'landscapeHostTexture' and method 'onTapHostView'");
    // castView checks that the found view is a TextureView and fails, naming the field, if it is
    // not.
    target.landscapeHostTexture = Utils.castView(view, R.id.landscape_host_texture, "field 'landscapeHostTexture'", TextureView.class);
    view2131297706 = view;
    // Repeated taps in quick succession are dropped by the debouncing listener before they reach
    // doClick, so the handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Takes no argument, unlike every other handler here, so taps on the host texture never
        // reach onClick.
        target.onTapHostView();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; it is used for views that need
    // a field but no listener.
    target.guest1Wrap = Utils.findRequiredViewAsType(source, R.id.landscape_guest1_wrap, "field 'guest1Wrap'", FrameLayout.class);
    target.landscapeGuest1Texture = Utils.findRequiredViewAsType(source, R.id.landscape_guest1_texture, "field 'landscapeGuest1Texture'", TextureView.class);
    target.guest2Wrap = Utils.findRequiredViewAsType(source, R.id.landscape_guest2_wrap, "field 'guest2Wrap'", FrameLayout.class);
    target.landscapeGuest2Texture = Utils.findRequiredViewAsType(source, R.id.landscape_guest2_texture, "field 'landscapeGuest2Texture'", TextureView.class);
    // landscapeMinButton is typed as a plain View, so the found view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.landscape_min, "field 'landscapeMinButton' and method 'onClick'");
    target.landscapeMinButton = view;
    view2131297714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, and because many controls share this one handler, that
        // argument is all it has to tell them apart.
        target.onClick(p0);
      }
    });
    // Plain findRequiredView is enough for fields typed as View; the lookup still fails if the id
    // is absent.
    target.actionWrap = Utils.findRequiredView(source, R.id.land_m_action_wrap, "field 'actionWrap'");
    target.hostBorderView = Utils.findRequiredView(source, R.id.host_layout_border_view, "field 'hostBorderView'");
    target.landscapeGuestWrap = Utils.findRequiredViewAsType(source, R.id.landscape_guest_wrap, "field 'landscapeGuestWrap'", FrameLayout.class);
    target.landscapeLargeGuestWrap = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest_wrap, "field 'landscapeLargeGuestWrap'", LinearLayout.class);
    target.guest1LargeWrap = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest1_wrap, "field 'guest1LargeWrap'", FrameLayout.class);
    target.landscapeLargeGuest1Texture = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest1_texture, "field 'landscapeLargeGuest1Texture'", TextureView.class);
    target.guest2LargeWrap = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest2_wrap, "field 'guest2LargeWrap'", FrameLayout.class);
    target.landscapeLargeGuest2Texture = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest2_texture, "field 'landscapeLargeGuest2Texture'", TextureView.class);
    // Stored and clickable views from here on follow the same three steps: cast into the field,
    // keep in a view… field, attach a listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.send_gift, "field 'sendGiftView' and method 'onClick'");
    target.sendGiftView = Utils.castView(view, R.id.send_gift, "field 'sendGiftView'", ImageView.class);
    view2131298717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The queuing and video controls are separate views with separate listeners, so both arrive at
    // onClick and are told apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.land_m_guest_video_queuing, "field 'guestQueuingView' and method 'onClick'");
    target.guestQueuingView = Utils.castView(view, R.id.land_m_guest_video_queuing, "field 'guestQueuingView'", ImageView.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.land_m_guest_video, "field 'guestVideoView' and method 'onClick'");
    target.guestVideoView = Utils.castView(view, R.id.land_m_guest_video, "field 'guestVideoView'", ImageView.class);
    view2131297694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fan list, diamond total and containers are bound as fields only; their content is set by
    // the target, not here.
    target.topFansList = Utils.findRequiredViewAsType(source, R.id.l_top_fans_list, "field 'topFansList'", RecyclerView.class);
    target.totalDiamondTextView = Utils.findRequiredViewAsType(source, R.id.l_total_diamond, "field 'totalDiamondTextView'", TextView.class);
    target.topFansContainer = Utils.findRequiredView(source, R.id.l_top_fans_container, "field 'topFansContainer'");
    // Stored as a plain View but still clickable, so it gets both a field and a kept reference.
    view = Utils.findRequiredView(source, R.id.l_top_fans_count_container, "field 'topFansCountContainer' and method 'onClick'");
    target.topFansCountContainer = view;
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topInfoContainer = Utils.findRequiredView(source, R.id.l_top_info_container, "field 'topInfoContainer'");
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.l_record_time, "field 'recordTime'", TextView.class);
    // Host-side and watcher-side avatars are distinct SimpleDraweeView instances, each with its
    // own listener, and both must exist in the layout since each lookup is required.
    view = Utils.findRequiredView(source, R.id.l_iv_host_avatar, "field 'hostAvatar' and method 'onClick'");
    target.hostAvatar = Utils.castView(view, R.id.l_iv_host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_w_host_avatar, "field 'watcherSideHostAvatar' and method 'onClick'");
    target.watcherSideHostAvatar = Utils.castView(view, R.id.l_w_host_avatar, "field 'watcherSideHostAvatar'", SimpleDraweeView.class);
    view2131297668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Viewer count and network state have no listener, so taps on them are not handled by this
    // binding.
    target.viewerCount = Utils.findRequiredViewAsType(source, R.id.l_viewer_count, "field 'viewerCount'", TextView.class);
    target.netWorkState = Utils.findRequiredViewAsType(source, R.id.l_network_state, "field 'netWorkState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.land_m_chat_btn, "field 'landChatBtn' and method 'onClick'");
    target.landChatBtn = view;
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the host-side and watcher-side wraps are looked up unconditionally, so the layout must
    // contain both regardless of which side the target shows.
    target.hostSideInfoWrap = Utils.findRequiredView(source, R.id.l_host_side_info_wrap, "field 'hostSideInfoWrap'");
    target.watcherSideInfoWrap = Utils.findRequiredView(source, R.id.l_watcher_side_info_wrap, "field 'watcherSideInfoWrap'");
    target.watcherSideViewerCount = Utils.findRequiredViewAsType(source, R.id.l_w_watcher_count, "field 'watcherSideViewerCount'", TextView.class);
    target.watcherSideHostName = Utils.findRequiredViewAsType(source, R.id.l_w_host_name, "field 'watcherSideHostName'", TextView.class);
    target.hostBottomActionWrap = Utils.findRequiredView(source, R.id.host_bottom_action_wrap, "field 'hostBottomActionWrap'");
    target.watchBottomActionWrap = Utils.findRequiredView(source, R.id.watch_bottom_action_wrap, "field 'watchBottomActionWrap'");
    // The field name is used as it stands, both in the assignment and in the error description.
    view = Utils.findRequiredView(source, R.id.host_bottom_action_close, "field 'bottowActionClose' and method 'onClick'");
    target.bottowActionClose = Utils.castView(view, R.id.host_bottom_action_close, "field 'bottowActionClose'", ImageView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_w_follow, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.l_w_follow, "field 'followTv'", TextView.class);
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two guest video icons are bound without listeners; in this group only
    // guestVideoRequestWrap receives taps.
    target.watcherGuestVideo = Utils.findRequiredViewAsType(source, R.id.l_w_input_normal_guest_video, "field 'watcherGuestVideo'", ImageView.class);
    target.watcherGuestVideoQueuing = Utils.findRequiredViewAsType(source, R.id.l_w_input_normal_guest_video_queuing, "field 'watcherGuestVideoQueuing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.l_w_guest_video_btn_layout, "field 'guestVideoRequestWrap' and method 'onClick'");
    target.guestVideoRequestWrap = Utils.castView(view, R.id.l_w_guest_video_btn_layout, "field 'guestVideoRequestWrap'", FrameLayout.class);
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each guest close view gets its own listener, and both route to the same onClick, so the
    // passed view decides which guest is meant.
    view = Utils.findRequiredView(source, R.id.landscape_guest1_texture_close, "field 'guestCloseView1' and method 'onClick'");
    target.guestCloseView1 = view;
    view2131297699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.landscape_guest2_texture_close, "field 'guestCloseView2' and method 'onClick'");
    target.guestCloseView2 = view;
    view2131297703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tool group, mini borders and avatars are bound as fields only; none of them gets a
    // listener here.
    target.hostToolWidgetGroup = Utils.findRequiredView(source, R.id.host_tool_widgets, "field 'hostToolWidgetGroup'");
    target.miniGuest1Border = Utils.findRequiredView(source, R.id.mini_guest1_border, "field 'miniGuest1Border'");
    target.miniGuest2Border = Utils.findRequiredView(source, R.id.mini_guest2_border, "field 'miniGuest2Border'");
    target.miniUserIcon = Utils.findRequiredViewAsType(source, R.id.mini_user_icon, "field 'miniUserIcon'", SimpleDraweeView.class);
    target.guestAvatar1 = Utils.findRequiredViewAsType(source, R.id.landscape_guest1_avatar, "field 'guestAvatar1'", SimpleDraweeView.class);
    target.guestAvatar2 = Utils.findRequiredViewAsType(source, R.id.landscape_guest2_avatar, "field 'guestAvatar2'", SimpleDraweeView.class);
    target.largeGuestAvatar1 = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest1_avatar, "field 'largeGuestAvatar1'", SimpleDraweeView.class);
    target.largeGuestAvatar2 = Utils.findRequiredViewAsType(source, R.id.landscape_large_guest2_avatar, "field 'largeGuestAvatar2'", SimpleDraweeView.class);
    // share_btn has no target field, so the found view is kept only in view2131298728 for listener
    // removal, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view2131298728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like share_btn, this view exists here only to forward taps to onClick; it is not reachable
    // from the target.
    view = Utils.findRequiredView(source, R.id.l_w_input_normal_share_icon, "method 'onClick'");
    view2131297672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another listener-only view; its tap reaches onClick with this view as the argument.
    view = Utils.findRequiredView(source, R.id.l_viewer_text, "method 'onClick'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listener-only, with the kept reference used solely by unbind.
    view = Utils.findRequiredView(source, R.id.l_w_watched_count_layout, "method 'onClick'");
    view2131297674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener-only view; after this the target holds every bound field and nineteen
    // listeners are installed.
    view = Utils.findRequiredView(source, R.id.host_name_layout, "method 'onClick'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this method so the listeners and fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandscapeLayoutViewImpl target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step throws, a repeated call still
    // hits the check above.
    this.target = null;

    // Drops the target's references to every bound view; afterward any use of these fields in the
    // target sees null.
    target.landscapeHostTexture = null;
    target.guest1Wrap = null;
    target.landscapeGuest1Texture = null;
    target.guest2Wrap = null;
    target.landscapeGuest2Texture = null;
    target.landscapeMinButton = null;
    target.actionWrap = null;
    target.hostBorderView = null;
    target.landscapeGuestWrap = null;
    target.landscapeLargeGuestWrap = null;
    target.guest1LargeWrap = null;
    target.landscapeLargeGuest1Texture = null;
    target.guest2LargeWrap = null;
    target.landscapeLargeGuest2Texture = null;
    target.sendGiftView = null;
    target.guestQueuingView = null;
    target.guestVideoView = null;
    target.topFansList = null;
    target.totalDiamondTextView = null;
    target.topFansContainer = null;
    target.topFansCountContainer = null;
    target.topInfoContainer = null;
    target.recordTime = null;
    target.hostAvatar = null;
    target.watcherSideHostAvatar = null;
    target.viewerCount = null;
    target.netWorkState = null;
    target.landChatBtn = null;
    target.hostSideInfoWrap = null;
    target.watcherSideInfoWrap = null;
    target.watcherSideViewerCount = null;
    target.watcherSideHostName = null;
    target.hostBottomActionWrap = null;
    target.watchBottomActionWrap = null;
    target.bottowActionClose = null;
    target.followTv = null;
    target.watcherGuestVideo = null;
    target.watcherGuestVideoQueuing = null;
    target.guestVideoRequestWrap = null;
    target.guestCloseView1 = null;
    target.guestCloseView2 = null;
    target.hostToolWidgetGroup = null;
    target.miniGuest1Border = null;
    target.miniGuest2Border = null;
    target.miniUserIcon = null;
    target.guestAvatar1 = null;
    target.guestAvatar2 = null;
    target.largeGuestAvatar1 = null;
    target.largeGuestAvatar2 = null;

    // Each listener captures the final target, so removing it cuts the view's link back to the
    // target before the reference itself is dropped. These calls assume the constructor finished,
    // since a view… field left null would throw here.
    view2131297706.setOnClickListener(null);
    view2131297706 = null;
    view2131297714.setOnClickListener(null);
    view2131297714 = null;
    view2131298717.setOnClickListener(null);
    view2131298717 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131297694.setOnClickListener(null);
    view2131297694 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297668.setOnClickListener(null);
    view2131297668 = null;
    view2131297693.setOnClickListener(null);
    view2131297693 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131297667.setOnClickListener(null);
    view2131297667 = null;
    view2131297699.setOnClickListener(null);
    view2131297699 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
    view2131298728.setOnClickListener(null);
    view2131298728 = null;
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
  }
}
