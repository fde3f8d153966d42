/*
 * Collects typed references to the views of the watcher chat layer so that callers use fields
 * instead of repeated id lookups. The static bind method builds every instance. It walks a fixed
 * sequence of ids under a given root and stops at the first id that is absent, reporting it by
 * resource name. Otherwise it passes everything it found to the private constructor. Where an id
 * marks an included sub-layout, bind wraps that view in the sub-layout's own binding class, so
 * those fields hold nested bindings rather than raw views. The root must be a
 * ResizeRelativeLayout, and it is stored both as the root and as watcherChatLayerLayout.
 */
package fentario.rings.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.subscription.view.BallCrashSurfaceview;
import fentario.mchatcore.ui.activity.video.watcher.preview.PreviewLiveView;
import fentario.mchatcore.ui.view.WatchPageEditText;
import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.ResizeRelativeLayout;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.rings.R;

/**
 * Every field is final and set once in the constructor, so an instance reflects the views found
 * when bind ran. If the layout is inflated again, a fresh bind on the new root is needed to reach
 * the new views.
 */
public final class ActivityWatcherChatLayoutBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to ResizeRelativeLayout. It is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ResizeRelativeLayout rootView;

  @NonNull
  public final RecyclerView broadcastChatMessageList;

  /**
   * A ViewStub field points at the stub object itself. After a stub inflates it is removed from
   * its parent, so this field keeps referring to the detached stub, not to the view that took its
   * place.
   */
  @NonNull
  public final ViewStub broadcastSmallGiftLayout1;

  @NonNull
  public final ViewStub broadcastSmallGiftLayout2;

  @NonNull
  public final BulletMesssageContainer bulletMessageContainer;

  @NonNull
  public final LinearLayout chatLayerTopInfoLayout;

  @NonNull
  public final ViewStub followGuideStub;

  /**
   * Nested binding for an included layout. bind builds it from the view found under
   * full_screen_gift_layout_include, so its fields reach into that sub-layout rather than this
   * one.
   */
  @NonNull
  public final FullScreenGiftLayoutBinding fullScreenGiftLayoutInclude;

  @NonNull
  public final FrameLayout fullVideoEndPicContainer;

  @NonNull
  public final DragLayout gameFloatView;

  @NonNull
  public final FrameLayout headerEntranceWrap;

  @NonNull
  public final TopHostInfoInLiveRoom hostInfoLayout;

  @NonNull
  public final ImageView imgLoopsGuard;

  /**
   * Typed as the nested BottomLiveMenuBinding, so the raw included view found under
   * input_action_layout is not stored in a field of its own here.
   */
  @NonNull
  public final BottomLiveMenuBinding inputActionLayout;

  @NonNull
  public final CheckBox inputNormalBulletCheckbox;

  @NonNull
  public final WatchPageEditText inputNormalInputBox;

  @NonNull
  public final LinearLayout inputNormalInputLayout;

  @NonNull
  public final FrameLayout inputWrap;

  @NonNull
  public final LayoutLiveLevelUpBinding layoutLiveLevelUp;

  @NonNull
  public final LayoutLiveWelcomeBinding layoutLiveWelcome;

  @NonNull
  public final LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify;

  @NonNull
  public final LayoutShopLiveActionsBinding layoutProductAction;

  @NonNull
  public final LayoutRedPacketInliveBinding layoutRedPacketInlive;

  @NonNull
  public final LinearLayout layoutRemindToJoin;

  @NonNull
  public final BallCrashSurfaceview layoutSpecialGift;

  @NonNull
  public final OfficialLiveHeaderView officialHouseInfo;

  @NonNull
  public final OpEntranceLayoutBinding opEntranceLayout;

  @NonNull
  public final PreviewLiveView preview;

  @NonNull
  public final ViewStub tipLayoutStub;

  @NonNull
  public final RelativeLayout topFansContainer;

  @NonNull
  public final LinearLayout topFansCountContainer;

  @NonNull
  public final RecyclerView topFansList;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView totalDiamond;

  @NonNull
  public final TextView totalUv;

  @NonNull
  public final TextView tvFreeFlyMessageHint;

  @NonNull
  public final TextView tvMaintainHint;

  @NonNull
  public final FrameLayout verticalFullVipEnterWraper;

  @NonNull
  public final ViewLiveJoinNewMemberBroadcatBinding viewLiveJoinNewMemberBroadcat;

  @NonNull
  public final VipEnterLayoutBinding vipEnterLayout;

  /**
   * Same object as rootView, because bind derives both from the one root. Changes made through
   * either reference act on the same view.
   */
  @NonNull
  public final ResizeRelativeLayout watcherChatLayerLayout;

  /**
   * Private, so arguments arrive only from bind, which has already checked each lookup result for
   * null. The parameter order must match bind's argument list exactly. Many neighbours share a
   * type (two ViewStubs in a row, several TextViews), so a swapped pair would still compile and
   * silently bind the wrong view.
   */
  private ActivityWatcherChatLayoutBinding(@NonNull ResizeRelativeLayout rootView,
      @NonNull RecyclerView broadcastChatMessageList, @NonNull ViewStub broadcastSmallGiftLayout1,
      @NonNull ViewStub broadcastSmallGiftLayout2, @NonNull BulletMesssageContainer bulletMessageContainer,
      @NonNull LinearLayout chatLayerTopInfoLayout, @NonNull ViewStub followGuideStub,
      @NonNull FullScreenGiftLayoutBinding fullScreenGiftLayoutInclude,
      @NonNull FrameLayout fullVideoEndPicContainer, @NonNull DragLayout gameFloatView,
      @NonNull FrameLayout headerEntranceWrap, @NonNull TopHostInfoInLiveRoom hostInfoLayout,
      @NonNull ImageView imgLoopsGuard, @NonNull BottomLiveMenuBinding inputActionLayout,
      @NonNull CheckBox inputNormalBulletCheckbox, @NonNull WatchPageEditText inputNormalInputBox,
      @NonNull LinearLayout inputNormalInputLayout, @NonNull FrameLayout inputWrap,
      @NonNull LayoutLiveLevelUpBinding layoutLiveLevelUp,
      @NonNull LayoutLiveWelcomeBinding layoutLiveWelcome,
      @NonNull LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify,
      @NonNull LayoutShopLiveActionsBinding layoutProductAction,
      @NonNull LayoutRedPacketInliveBinding layoutRedPacketInlive,
      @NonNull LinearLayout layoutRemindToJoin, @NonNull BallCrashSurfaceview layoutSpecialGift,
      @NonNull OfficialLiveHeaderView officialHouseInfo,
      @NonNull OpEntranceLayoutBinding opEntranceLayout, @NonNull PreviewLiveView preview,
      @NonNull ViewStub tipLayoutStub, @NonNull RelativeLayout topFansContainer,
      @NonNull LinearLayout topFansCountContainer, @NonNull RecyclerView topFansList,
      @NonNull View topShadow, @NonNull TextView totalDiamond, @NonNull TextView totalUv,
      @NonNull TextView tvFreeFlyMessageHint, @NonNull TextView tvMaintainHint,
      @NonNull FrameLayout verticalFullVipEnterWraper,
      @NonNull ViewLiveJoinNewMemberBroadcatBinding viewLiveJoinNewMemberBroadcat,
      @NonNull VipEnterLayoutBinding vipEnterLayout,
      @NonNull ResizeRelativeLayout watcherChatLayerLayout) {
    this.rootView = rootView;
    this.broadcastChatMessageList = broadcastChatMessageList;
    this.broadcastSmallGiftLayout1 = broadcastSmallGiftLayout1;
    this.broadcastSmallGiftLayout2 = broadcastSmallGiftLayout2;
    this.bulletMessageContainer = bulletMessageContainer;
    this.chatLayerTopInfoLayout = chatLayerTopInfoLayout;
    this.followGuideStub = followGuideStub;
    this.fullScreenGiftLayoutInclude = fullScreenGiftLayoutInclude;
    this.fullVideoEndPicContainer = fullVideoEndPicContainer;
    this.gameFloatView = gameFloatView;
    this.headerEntranceWrap = headerEntranceWrap;
    this.hostInfoLayout = hostInfoLayout;
    this.imgLoopsGuard = imgLoopsGuard;
    this.inputActionLayout = inputActionLayout;
    this.inputNormalBulletCheckbox = inputNormalBulletCheckbox;
    this.inputNormalInputBox = inputNormalInputBox;
    this.inputNormalInputLayout = inputNormalInputLayout;
    this.inputWrap = inputWrap;
    this.layoutLiveLevelUp = layoutLiveLevelUp;
    this.layoutLiveWelcome = layoutLiveWelcome;
    this.layoutPrivateMsgNotify = layoutPrivateMsgNotify;
    this.layoutProductAction = layoutProductAction;
    this.layoutRedPacketInlive = layoutRedPacketInlive;
    this.layoutRemindToJoin = layoutRemindToJoin;
    this.layoutSpecialGift = layoutSpecialGift;
    this.officialHouseInfo = officialHouseInfo;
    this.opEntranceLayout = opEntranceLayout;
    this.preview = preview;
    this.tipLayoutStub = tipLayoutStub;
    this.topFansContainer = topFansContainer;
    this.topFansCountContainer = topFansCountContainer;
    this.topFansList = topFansList;
    this.topShadow = topShadow;
    this.totalDiamond = totalDiamond;
    this.totalUv = totalUv;
    this.tvFreeFlyMessageHint = tvFreeFlyMessageHint;
    this.tvMaintainHint = tvMaintainHint;
    this.verticalFullVipEnterWraper = verticalFullVipEnterWraper;
    this.viewLiveJoinNewMemberBroadcat = viewLiveJoinNewMemberBroadcat;
    this.vipEnterLayout = vipEnterLayout;
    this.watcherChatLayerLayout = watcherChatLayerLayout;
  }

  /**
   * Fulfils ViewBinding by returning the very object bind received. Callers attach or detach the
   * whole chat layer through this value.
   */
  @Override
  @NonNull
  public ResizeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the root of an inflated watcher chat layout. Lookups run in a fixed
   * order: on success every view goes to the constructor, and on the first miss control leaves the
   * labeled block with id still naming the failed lookup. A root that is not a
   * ResizeRelativeLayout fails at the cast near the end with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public static ActivityWatcherChatLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block gives every failed lookup one shared exit. id is reassigned just before
    // each lookup, so after a break it names exactly the absent view. For example, if
    // host_info_layout is absent, id holds R.id.host_info_layout, and none of the ids after it are
    // looked up.
    missingId: {
      id = R.id.broadcast_chat_message_list;
      // findChildViewById returns null when nothing under rootView carries the id, and that null
      // is what triggers the break. A view of a different class under this id is not reported as
      // missing. Assigning it to the typed local fails with ClassCastException instead.
      RecyclerView broadcastChatMessageList = ViewBindings.findChildViewById(rootView, id);
      if (broadcastChatMessageList == null) {
        break missingId;
      }

      // Each gift stub is checked on its own, and both must still be in the hierarchy when bind
      // runs. An inflated stub has been removed from its parent, so its id no longer leads to the
      // stub.
      id = R.id.broadcast_small_gift_layout1;
      ViewStub broadcastSmallGiftLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (broadcastSmallGiftLayout1 == null) {
        break missingId;
      }

      id = R.id.broadcast_small_gift_layout2;
      ViewStub broadcastSmallGiftLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (broadcastSmallGiftLayout2 == null) {
        break missingId;
      }

      id = R.id.bullet_message_container;
      BulletMesssageContainer bulletMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bulletMessageContainer == null) {
        break missingId;
      }

      id = R.id.chat_layer_top_info_layout;
      LinearLayout chatLayerTopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayerTopInfoLayout == null) {
        break missingId;
      }

      // The follow guide stub is subject to the same rule as the gift stubs: binding after it has
      // inflated no longer finds the stub.
      id = R.id.follow_guide_stub;
      ViewStub followGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (followGuideStub == null) {
        break missingId;
      }

      id = R.id.full_screen_gift_layout_include;
      // An included layout is found as a plain View, then handed to its own binding's bind on the
      // next step. The null check here covers only the include's root. Nothing in this method
      // catches an exception thrown inside the nested bind, so it propagates out unchanged.
      View fullScreenGiftLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenGiftLayoutInclude == null) {
        break missingId;
      }
      FullScreenGiftLayoutBinding binding_fullScreenGiftLayoutInclude = FullScreenGiftLayoutBinding.bind(fullScreenGiftLayoutInclude);

      id = R.id.full_video_end_pic_container;
      FrameLayout fullVideoEndPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullVideoEndPicContainer == null) {
        break missingId;
      }

      id = R.id.game_float_view;
      DragLayout gameFloatView = ViewBindings.findChildViewById(rootView, id);
      if (gameFloatView == null) {
        break missingId;
      }

      id = R.id.header_entrance_wrap;
      FrameLayout headerEntranceWrap = ViewBindings.findChildViewById(rootView, id);
      if (headerEntranceWrap == null) {
        break missingId;
      }

      id = R.id.host_info_layout;
      TopHostInfoInLiveRoom hostInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostInfoLayout == null) {
        break missingId;
      }

      id = R.id.img_loops_guard;
      ImageView imgLoopsGuard = ViewBindings.findChildViewById(rootView, id);
      if (imgLoopsGuard == null) {
        break missingId;
      }

      id = R.id.input_action_layout;
      View inputActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputActionLayout == null) {
        break missingId;
      }
      // Same pattern as the full-screen gift include: the raw view is located, then wrapped. The
      // nested binding exists before the next lookup starts.
      BottomLiveMenuBinding binding_inputActionLayout = BottomLiveMenuBinding.bind(inputActionLayout);

      id = R.id.input_normal_bullet_checkbox;
      CheckBox inputNormalBulletCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalBulletCheckbox == null) {
        break missingId;
      }

      id = R.id.input_normal_input_box;
      WatchPageEditText inputNormalInputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalInputBox == null) {
        break missingId;
      }

      id = R.id.input_normal_input_layout;
      LinearLayout inputNormalInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalInputLayout == null) {
        break missingId;
      }

      id = R.id.input_wrap;
      FrameLayout inputWrap = ViewBindings.findChildViewById(rootView, id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.layout_live_level_up;
      // Each of the five includes from here to layout_red_packet_inlive is wrapped immediately
      // after it is found. A failure inside one of those nested binds therefore stops the lookups
      // that follow it.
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

      id = R.id.layout_product_action;
      View layoutProductAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductAction == null) {
        break missingId;
      }
      LayoutShopLiveActionsBinding binding_layoutProductAction = LayoutShopLiveActionsBinding.bind(layoutProductAction);

      id = R.id.layout_red_packet_inlive;
      View layoutRedPacketInlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketInlive == null) {
        break missingId;
      }
      LayoutRedPacketInliveBinding binding_layoutRedPacketInlive = LayoutRedPacketInliveBinding.bind(layoutRedPacketInlive);

      id = R.id.layout_remind_to_join;
      LinearLayout layoutRemindToJoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemindToJoin == null) {
        break missingId;
      }

      id = R.id.layout_special_gift;
      BallCrashSurfaceview layoutSpecialGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecialGift == null) {
        break missingId;
      }

      id = R.id.official_house_info;
      OfficialLiveHeaderView officialHouseInfo = ViewBindings.findChildViewById(rootView, id);
      if (officialHouseInfo == null) {
        break missingId;
      }

      id = R.id.op_entrance_layout;
      View opEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (opEntranceLayout == null) {
        break missingId;
      }
      OpEntranceLayoutBinding binding_opEntranceLayout = OpEntranceLayoutBinding.bind(opEntranceLayout);

      // PreviewLiveView is found like any leaf view. Its internal state is not touched here, only
      // its reference is captured.
      id = R.id.preview;
      PreviewLiveView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The tip stub follows the same rule as the other stubs and has to be un-inflated at bind
      // time to be found.
      id = R.id.tip_layout_stub;
      ViewStub tipLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (tipLayoutStub == null) {
        break missingId;
      }

      id = R.id.top_fans_container;
      RelativeLayout topFansContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFansContainer == null) {
        break missingId;
      }

      id = R.id.top_fans_count_container;
      LinearLayout topFansCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFansCountContainer == null) {
        break missingId;
      }

      id = R.id.top_fans_list;
      RecyclerView topFansList = ViewBindings.findChildViewById(rootView, id);
      if (topFansList == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under top_shadow satisfies this lookup. Only its
      // absence stops bind.
      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.total_diamond;
      TextView totalDiamond = ViewBindings.findChildViewById(rootView, id);
      if (totalDiamond == null) {
        break missingId;
      }

      id = R.id.total_uv;
      TextView totalUv = ViewBindings.findChildViewById(rootView, id);
      if (totalUv == null) {
        break missingId;
      }

      id = R.id.tv_free_fly_message_hint;
      TextView tvFreeFlyMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeFlyMessageHint == null) {
        break missingId;
      }

      id = R.id.tv_maintain_hint;
      TextView tvMaintainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainHint == null) {
        break missingId;
      }

      id = R.id.vertical_full_vip_enter_wraper;
      FrameLayout verticalFullVipEnterWraper = ViewBindings.findChildViewById(rootView, id);
      if (verticalFullVipEnterWraper == null) {
        break missingId;
      }

      // The nested binding is built before vip_enter_layout is looked up. If this nested bind
      // throws, the remaining lookup never runs.
      id = R.id.view_live_join_new_member_broadcat;
      View viewLiveJoinNewMemberBroadcat = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveJoinNewMemberBroadcat == null) {
        break missingId;
      }
      ViewLiveJoinNewMemberBroadcatBinding binding_viewLiveJoinNewMemberBroadcat = ViewLiveJoinNewMemberBroadcatBinding.bind(viewLiveJoinNewMemberBroadcat);

      id = R.id.vip_enter_layout;
      View vipEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipEnterLayout == null) {
        break missingId;
      }
      VipEnterLayoutBinding binding_vipEnterLayout = VipEnterLayoutBinding.bind(vipEnterLayout);

      // No lookup here, because the root itself is the layer layout. The cast is the point where a
      // root of any other type fails, and that failure bypasses the missing-view message.
      ResizeRelativeLayout watcherChatLayerLayout = (ResizeRelativeLayout) rootView;

      // rootView is cast a second time for the first constructor argument. As a result, getRoot
      // and watcherChatLayerLayout return the same object.
      return new ActivityWatcherChatLayoutBinding((ResizeRelativeLayout) rootView,
          broadcastChatMessageList, broadcastSmallGiftLayout1, broadcastSmallGiftLayout2,
          bulletMessageContainer, chatLayerTopInfoLayout, followGuideStub,
          binding_fullScreenGiftLayoutInclude, fullVideoEndPicContainer, gameFloatView,
          headerEntranceWrap, hostInfoLayout, imgLoopsGuard, binding_inputActionLayout,
          inputNormalBulletCheckbox, inputNormalInputBox, inputNormalInputLayout, inputWrap,
          binding_layoutLiveLevelUp, binding_layoutLiveWelcome, binding_layoutPrivateMsgNotify,
          binding_layoutProductAction, binding_layoutRedPacketInlive, layoutRemindToJoin,
          layoutSpecialGift, officialHouseInfo, binding_opEntranceLayout, preview, tipLayoutStub,
          topFansContainer, topFansCountContainer, topFansList, topShadow, totalDiamond, totalUv,
          tvFreeFlyMessageHint, tvMaintainHint, verticalFullVipEnterWraper,
          binding_viewLiveJoinNewMemberBroadcat, binding_vipEnterLayout, watcherChatLayerLayout);
    }
    // Reached only through a break from the labeled block. getResourceName turns the numeric id
    // into its package:type/entry form, so a missing tv_maintain_hint is reported with a name
    // ending in id/tv_maintain_hint. If the id cannot be resolved, Resources.NotFoundException is
    // thrown instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
