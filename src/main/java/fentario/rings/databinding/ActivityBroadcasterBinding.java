/*
 * Holds typed references to the many views of R.layout.activity_broadcaster, whose top view must
 * be a CustomInsetsFrameLayout. Either inflate overload inflates that layout and passes its top
 * view to bind. bind looks up each required child by id in a fixed order and wraps every included
 * sub-layout in its own binding class. It builds the instance only when every lookup succeeds. The
 * first absent child ends the search with a NullPointerException naming its resource, and later
 * children are not checked. The fields are final, so a binding always reflects the hierarchy as it
 * stood when bind ran.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.subscription.view.BallCrashSurfaceview;
import fentario.mchatcore.ui.activity.video.player.LiveViewContainer;
import fentario.mchatcore.ui.view.LiveRoomChatBulletContainer;
import fentario.mchatcore.ui.widget.CustomInsetsFrameLayout;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.rings.R;

public final class ActivityBroadcasterBinding implements ViewBinding {
  @NonNull
  private final CustomInsetsFrameLayout rootView;

  @NonNull
  public final LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode;

  @NonNull
  public final FrameLayout chatWrap;

  /**
   * A ViewStub placeholder, not the content it inflates. Once ViewStub.inflate runs, the stub
   * leaves the hierarchy and this reference no longer points at a view in the tree. The same holds
   * for fullScreenGameStub, opStub and tipLayoutStub.
   */
  @NonNull
  public final ViewStub endPageViewStub;

  @NonNull
  public final DragLayout floatingGameControl;

  @NonNull
  public final ViewStub fullScreenGameStub;

  /**
   * Binding of an included layout. Its children are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final FullScreenGiftLayoutBinding fullScreenGiftLayoutInclude;

  @NonNull
  public final GameLayoutBinding gameLayout;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  @NonNull
  public final HostLiveChatBinding hostLiveChat;

  @NonNull
  public final HostLiveTopBinding hostLiveTop;

  @NonNull
  public final LayoutGameActionBinding layoutGameActionInclude;

  @NonNull
  public final LayoutLiveLevelUpBinding layoutLiveLevelUp;

  @NonNull
  public final LayoutLiveWelcomeBinding layoutLiveWelcome;

  @NonNull
  public final LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify;

  @NonNull
  public final LayoutRedPacketInlive2Binding layoutRedPacketInlive;

  /**
   * Looked up as a BallCrashSurfaceview, so the view with this id must be of that class or the
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final BallCrashSurfaceview layoutSpecialGift;

  @NonNull
  public final LiveViewContainer liveViewContainer;

  @NonNull
  public final ViewStub opStub;

  /**
   * Set from the cast top view, so it is the same object as rootView rather than a child found by
   * id.
   */
  @NonNull
  public final CustomInsetsFrameLayout root;

  @NonNull
  public final FrameLayout startPageWrap;

  @NonNull
  public final HostLiveTinyWidgetBinding tinyWidgetInclude;

  @NonNull
  public final FrameLayout tinyWrap;

  @NonNull
  public final ViewStub tipLayoutStub;

  @NonNull
  public final FrameLayout topWrap;

  @NonNull
  public final FrameLayout verticalGameContainerContainRedPacket;

  @NonNull
  public final ViewLiveJoinNewMemberBroadcatBinding viewLiveJoinNewMemberBroadcat;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument
   * after all lookups succeed.
   */
  private ActivityBroadcasterBinding(@NonNull CustomInsetsFrameLayout rootView,
      @NonNull LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode,
      @NonNull FrameLayout chatWrap, @NonNull ViewStub endPageViewStub,
      @NonNull DragLayout floatingGameControl, @NonNull ViewStub fullScreenGameStub,
      @NonNull FullScreenGiftLayoutBinding fullScreenGiftLayoutInclude,
      @NonNull GameLayoutBinding gameLayout, @NonNull SimpleDraweeView hostAvatar,
      @NonNull HostLiveChatBinding hostLiveChat, @NonNull HostLiveTopBinding hostLiveTop,
      @NonNull LayoutGameActionBinding layoutGameActionInclude,
      @NonNull LayoutLiveLevelUpBinding layoutLiveLevelUp,
      @NonNull LayoutLiveWelcomeBinding layoutLiveWelcome,
      @NonNull LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify,
      @NonNull LayoutRedPacketInlive2Binding layoutRedPacketInlive,
      @NonNull BallCrashSurfaceview layoutSpecialGift, @NonNull LiveViewContainer liveViewContainer,
      @NonNull ViewStub opStub, @NonNull CustomInsetsFrameLayout root,
      @NonNull FrameLayout startPageWrap, @NonNull HostLiveTinyWidgetBinding tinyWidgetInclude,
      @NonNull FrameLayout tinyWrap, @NonNull ViewStub tipLayoutStub, @NonNull FrameLayout topWrap,
      @NonNull FrameLayout verticalGameContainerContainRedPacket,
      @NonNull ViewLiveJoinNewMemberBroadcatBinding viewLiveJoinNewMemberBroadcat) {
    this.rootView = rootView;
    this.chatContainerUnderLiveWithGoodsMode = chatContainerUnderLiveWithGoodsMode;
    this.chatWrap = chatWrap;
    this.endPageViewStub = endPageViewStub;
    this.floatingGameControl = floatingGameControl;
    this.fullScreenGameStub = fullScreenGameStub;
    this.fullScreenGiftLayoutInclude = fullScreenGiftLayoutInclude;
    this.gameLayout = gameLayout;
    this.hostAvatar = hostAvatar;
    this.hostLiveChat = hostLiveChat;
    this.hostLiveTop = hostLiveTop;
    this.layoutGameActionInclude = layoutGameActionInclude;
    this.layoutLiveLevelUp = layoutLiveLevelUp;
    this.layoutLiveWelcome = layoutLiveWelcome;
    this.layoutPrivateMsgNotify = layoutPrivateMsgNotify;
    this.layoutRedPacketInlive = layoutRedPacketInlive;
    this.layoutSpecialGift = layoutSpecialGift;
    this.liveViewContainer = liveViewContainer;
    this.opStub = opStub;
    this.root = root;
    this.startPageWrap = startPageWrap;
    this.tinyWidgetInclude = tinyWidgetInclude;
    this.tinyWrap = tinyWrap;
    this.tipLayoutStub = tipLayoutStub;
    this.topWrap = topWrap;
    this.verticalGameContainerContainRedPacket = verticalGameContainerContainRedPacket;
    this.viewLiveJoinNewMemberBroadcat = viewLiveJoinNewMemberBroadcat;
  }

  @Override
  @NonNull
  public CustomInsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBroadcasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must place the returned root
    // itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBroadcasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters while attaching is done
    // separately. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_broadcaster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcasterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step assigns id before searching, so a break out of this labeled block leaves id
    // holding the view that was absent. For example, if chat_wrap is missing, the first lookup
    // succeeds, id becomes R.id.chat_wrap, the search returns null, and the error below names
    // chat_wrap.
    missingId: {
      id = R.id.chat_container_under_live_with_goods_mode;
      // findChildViewById searches below rootView for the id, and its generic result is cast to
      // the declared type. A view of another class here throws ClassCastException, not the
      // missing-view error.
      LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode = ViewBindings.findChildViewById(rootView, id);
      if (chatContainerUnderLiveWithGoodsMode == null) {
        break missingId;
      }

      id = R.id.chat_wrap;
      FrameLayout chatWrap = ViewBindings.findChildViewById(rootView, id);
      if (chatWrap == null) {
        break missingId;
      }

      id = R.id.end_page_view_stub;
      ViewStub endPageViewStub = ViewBindings.findChildViewById(rootView, id);
      if (endPageViewStub == null) {
        break missingId;
      }

      id = R.id.floating_game_control;
      DragLayout floatingGameControl = ViewBindings.findChildViewById(rootView, id);
      if (floatingGameControl == null) {
        break missingId;
      }

      id = R.id.full_screen_game_stub;
      ViewStub fullScreenGameStub = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenGameStub == null) {
        break missingId;
      }

      id = R.id.full_screen_gift_layout_include;
      View fullScreenGiftLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenGiftLayoutInclude == null) {
        break missingId;
      }
      // The included layout's own bind runs immediately and can throw if one of that layout's
      // required children is absent, before the remaining ids here are checked.
      FullScreenGiftLayoutBinding binding_fullScreenGiftLayoutInclude = FullScreenGiftLayoutBinding.bind(fullScreenGiftLayoutInclude);

      id = R.id.game_layout;
      View gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }
      GameLayoutBinding binding_gameLayout = GameLayoutBinding.bind(gameLayout);

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_live_chat;
      View hostLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (hostLiveChat == null) {
        break missingId;
      }
      HostLiveChatBinding binding_hostLiveChat = HostLiveChatBinding.bind(hostLiveChat);

      id = R.id.host_live_top;
      View hostLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (hostLiveTop == null) {
        break missingId;
      }
      HostLiveTopBinding binding_hostLiveTop = HostLiveTopBinding.bind(hostLiveTop);

      id = R.id.layout_game_action_include;
      View layoutGameActionInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameActionInclude == null) {
        break missingId;
      }
      LayoutGameActionBinding binding_layoutGameActionInclude = LayoutGameActionBinding.bind(layoutGameActionInclude);

      id = R.id.layout_live_level_up;
      View layoutLiveLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveLevelUp == null) {
        break missingId;
      }
      LayoutLiveLevelUpBinding binding_layoutLiveLevelUp = LayoutLiveLevelUpBinding.bind(layoutLiveLevelUp);

      id = R.id.layout_live_welcome;
      View layoutLiveWelcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveWelcome == null) {
        break missingId;
      }
      LayoutLiveWelcomeBinding binding_layoutLiveWelcome = LayoutLiveWelcomeBinding.bind(layoutLiveWelcome);

      id = R.id.layout_private_msg_notify;
      View layoutPrivateMsgNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateMsgNotify == null) {
        break missingId;
      }
      LayoutPrivateMsgNotifyBinding binding_layoutPrivateMsgNotify = LayoutPrivateMsgNotifyBinding.bind(layoutPrivateMsgNotify);

      id = R.id.layout_red_packet_inlive;
      View layoutRedPacketInlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketInlive == null) {
        break missingId;
      }
      LayoutRedPacketInlive2Binding binding_layoutRedPacketInlive = LayoutRedPacketInlive2Binding.bind(layoutRedPacketInlive);

      id = R.id.layout_special_gift;
      BallCrashSurfaceview layoutSpecialGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecialGift == null) {
        break missingId;
      }

      id = R.id.live_view_container;
      LiveViewContainer liveViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveViewContainer == null) {
        break missingId;
      }

      id = R.id.op_stub;
      ViewStub opStub = ViewBindings.findChildViewById(rootView, id);
      if (opStub == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence. If the top view is not a
      // CustomInsetsFrameLayout, a ClassCastException is thrown here, even when later ids would
      // also have been missing.
      CustomInsetsFrameLayout root = (CustomInsetsFrameLayout) rootView;

      id = R.id.start_page_wrap;
      FrameLayout startPageWrap = ViewBindings.findChildViewById(rootView, id);
      if (startPageWrap == null) {
        break missingId;
      }

      id = R.id.tiny_widget_include;
      View tinyWidgetInclude = ViewBindings.findChildViewById(rootView, id);
      if (tinyWidgetInclude == null) {
        break missingId;
      }
      HostLiveTinyWidgetBinding binding_tinyWidgetInclude = HostLiveTinyWidgetBinding.bind(tinyWidgetInclude);

      id = R.id.tiny_wrap;
      FrameLayout tinyWrap = ViewBindings.findChildViewById(rootView, id);
      if (tinyWrap == null) {
        break missingId;
      }

      id = R.id.tip_layout_stub;
      ViewStub tipLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (tipLayoutStub == null) {
        break missingId;
      }

      id = R.id.top_wrap;
      FrameLayout topWrap = ViewBindings.findChildViewById(rootView, id);
      if (topWrap == null) {
        break missingId;
      }

      id = R.id.vertical_game_container_contain_red_packet;
      FrameLayout verticalGameContainerContainRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (verticalGameContainerContainRedPacket == null) {
        break missingId;
      }

      id = R.id.view_live_join_new_member_broadcat;
      View viewLiveJoinNewMemberBroadcat = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveJoinNewMemberBroadcat == null) {
        break missingId;
      }
      ViewLiveJoinNewMemberBroadcatBinding binding_viewLiveJoinNewMemberBroadcat = ViewLiveJoinNewMemberBroadcatBinding.bind(viewLiveJoinNewMemberBroadcat);

      // Casting rootView again yields the same object as root, so the first and twentieth
      // constructor arguments refer to one view.
      return new ActivityBroadcasterBinding((CustomInsetsFrameLayout) rootView,
          chatContainerUnderLiveWithGoodsMode, chatWrap, endPageViewStub, floatingGameControl,
          fullScreenGameStub, binding_fullScreenGiftLayoutInclude, binding_gameLayout, hostAvatar,
          binding_hostLiveChat, binding_hostLiveTop, binding_layoutGameActionInclude,
          binding_layoutLiveLevelUp, binding_layoutLiveWelcome, binding_layoutPrivateMsgNotify,
          binding_layoutRedPacketInlive, layoutSpecialGift, liveViewContainer, opStub, root,
          startPageWrap, binding_tinyWidgetInclude, tinyWrap, tipLayoutStub, topWrap,
          verticalGameContainerContainRedPacket, binding_viewLiveJoinNewMemberBroadcat);
    }
    // Converts the numeric id to its package:type/name resource string, so the exception message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
