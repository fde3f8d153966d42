/*
 * Collects the views of a layout whose root is a FrameLayout. Most children are found by id under
 * that root, and three nested sub-layouts are wrapped in their own binding objects. The root
 * itself is stored twice, as rootView and as hostLiveChatRoot. The constructor is private, so bind
 * is the only way to build an instance. It tries the ids in a fixed order and either returns an
 * object with every field set or throws, naming the first id it could not find. The nested
 * bindings are built during that same pass, so their bind methods run before this one returns.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.host.newhostreword.NewHostRewardView;
import fentario.mchatcore.ui.view.FIFANudgeButton;
import fentario.mchatcore.ui.view.QuickSendGiftLayout;
import fentario.mchatcore.ui.view.SpecialOperationLayout;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.rings.R;

/**
 * getRoot narrows the return type of ViewBinding.getRoot to FrameLayout, so callers get the
 * container class without a cast.
 */
public final class HostLiveTinyWidgetBinding implements ViewBinding {
  /**
   * Always the same object as hostLiveChatRoot, because bind casts the one root it was given to
   * FrameLayout for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpecialOperationLayout audioOpLayout;

  @NonNull
  public final FIFANudgeButton btnFIFANudge;

  @NonNull
  public final FrameLayout headerOpWrap;

  @NonNull
  public final TopHostInfoInLiveRoom headerSecondLine;

  @NonNull
  public final FrameLayout headerThirdLine;

  @NonNull
  public final LinearLayout headerWrap;

  /**
   * Not a child lookup. bind fills this field with the root itself, so it and getRoot always refer
   * to the same view.
   */
  @NonNull
  public final FrameLayout hostLiveChatRoot;

  /**
   * Holds a binding object rather than a view. The views inside it are reached through this
   * object, and its root is the view found under input_action_layout.
   */
  @NonNull
  public final BottomLiveMenuBinding inputActionLayout;

  @NonNull
  public final LayoutShopLiveActionsBinding layoutProductAction;

  @NonNull
  public final LayoutRedPacketInliveBinding layoutRedPacketInlive;

  @NonNull
  public final NewHostRewardView newHostRewardView;

  @NonNull
  public final OfficialLiveHeaderView officialHouseInfo;

  @NonNull
  public final SimpleDraweeView opEntrance;

  @NonNull
  public final FrameLayout opEntranceWrap;

  @NonNull
  public final LinearLayout opEntranceWrap2;

  @NonNull
  public final SpecialOperationLayout specialOpLayout;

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
  public final ImageView totalDiamondIcon;

  @NonNull
  public final TextView totalUv;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final QuickSendGiftLayout watchSendQuickGiftView;

  /**
   * Private, and called only from bind. bind passes the root twice, once as rootView and once as
   * hostLiveChatRoot, and builds every other argument from a lookup or a nested bind.
   */
  private HostLiveTinyWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull SpecialOperationLayout audioOpLayout, @NonNull FIFANudgeButton btnFIFANudge,
      @NonNull FrameLayout headerOpWrap, @NonNull TopHostInfoInLiveRoom headerSecondLine,
      @NonNull FrameLayout headerThirdLine, @NonNull LinearLayout headerWrap,
      @NonNull FrameLayout hostLiveChatRoot, @NonNull BottomLiveMenuBinding inputActionLayout,
      @NonNull LayoutShopLiveActionsBinding layoutProductAction,
      @NonNull LayoutRedPacketInliveBinding layoutRedPacketInlive,
      @NonNull NewHostRewardView newHostRewardView,
      @NonNull OfficialLiveHeaderView officialHouseInfo, @NonNull SimpleDraweeView opEntrance,
      @NonNull FrameLayout opEntranceWrap, @NonNull LinearLayout opEntranceWrap2,
      @NonNull SpecialOperationLayout specialOpLayout, @NonNull RelativeLayout topFansContainer,
      @NonNull LinearLayout topFansCountContainer, @NonNull RecyclerView topFansList,
      @NonNull View topShadow, @NonNull TextView totalDiamond, @NonNull ImageView totalDiamondIcon,
      @NonNull TextView totalUv, @NonNull TextView userIdText,
      @NonNull QuickSendGiftLayout watchSendQuickGiftView) {
    this.rootView = rootView;
    this.audioOpLayout = audioOpLayout;
    this.btnFIFANudge = btnFIFANudge;
    this.headerOpWrap = headerOpWrap;
    this.headerSecondLine = headerSecondLine;
    this.headerThirdLine = headerThirdLine;
    this.headerWrap = headerWrap;
    this.hostLiveChatRoot = hostLiveChatRoot;
    this.inputActionLayout = inputActionLayout;
    this.layoutProductAction = layoutProductAction;
    this.layoutRedPacketInlive = layoutRedPacketInlive;
    this.newHostRewardView = newHostRewardView;
    this.officialHouseInfo = officialHouseInfo;
    this.opEntrance = opEntrance;
    this.opEntranceWrap = opEntranceWrap;
    this.opEntranceWrap2 = opEntranceWrap2;
    this.specialOpLayout = specialOpLayout;
    this.topFansContainer = topFansContainer;
    this.topFansCountContainer = topFansCountContainer;
    this.topFansList = topFansList;
    this.topShadow = topShadow;
    this.totalDiamond = totalDiamond;
    this.totalDiamondIcon = totalDiamondIcon;
    this.totalUv = totalUv;
    this.userIdText = userIdText;
    this.watchSendQuickGiftView = watchSendQuickGiftView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the ids in a fixed order with one shared failure path. Any null lookup breaks out of the
   * labeled block while id still holds the id of that lookup.
   */
  @NonNull
  public static HostLiveTinyWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_op_layout;
      SpecialOperationLayout audioOpLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioOpLayout == null) {
        break missingId;
      }

      id = R.id.btnFIFANudge;
      FIFANudgeButton btnFIFANudge = ViewBindings.findChildViewById(rootView, id);
      if (btnFIFANudge == null) {
        break missingId;
      }

      id = R.id.header_op_wrap;
      FrameLayout headerOpWrap = ViewBindings.findChildViewById(rootView, id);
      if (headerOpWrap == null) {
        break missingId;
      }

      id = R.id.header_second_line;
      TopHostInfoInLiveRoom headerSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondLine == null) {
        break missingId;
      }

      id = R.id.header_third_line;
      FrameLayout headerThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (headerThirdLine == null) {
        break missingId;
      }

      id = R.id.header_wrap;
      LinearLayout headerWrap = ViewBindings.findChildViewById(rootView, id);
      if (headerWrap == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which only searches below it, so it is
      // cast directly. If the root is not a FrameLayout, this throws ClassCastException after the
      // six header lookups have already run.
      FrameLayout hostLiveChatRoot = (FrameLayout) rootView;

      id = R.id.input_action_layout;
      // Looked up as a plain View because only its presence is checked at this point. The typed
      // work is done by the nested bind on the next step.
      View inputActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputActionLayout == null) {
        break missingId;
      }
      // The field receives this binding, not the view. Any exception from the nested bind passes
      // straight out of this method, since it does not go through the break path and its message.
      BottomLiveMenuBinding binding_inputActionLayout = BottomLiveMenuBinding.bind(inputActionLayout);

      id = R.id.layout_product_action;
      View layoutProductAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductAction == null) {
        break missingId;
      }
      // Follows the same pattern as input_action_layout. Presence is checked first, then the view
      // is handed to LayoutShopLiveActionsBinding.bind, and the resulting binding is what gets
      // stored.
      LayoutShopLiveActionsBinding binding_layoutProductAction = LayoutShopLiveActionsBinding.bind(layoutProductAction);

      id = R.id.layout_red_packet_inlive;
      View layoutRedPacketInlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketInlive == null) {
        break missingId;
      }
      // Third nested binding, built the same way. A missing layout_red_packet_inlive view is
      // reported by this method before the nested bind is ever called.
      LayoutRedPacketInliveBinding binding_layoutRedPacketInlive = LayoutRedPacketInliveBinding.bind(layoutRedPacketInlive);

      id = R.id.new_host_reward_view;
      NewHostRewardView newHostRewardView = ViewBindings.findChildViewById(rootView, id);
      if (newHostRewardView == null) {
        break missingId;
      }

      id = R.id.official_house_info;
      OfficialLiveHeaderView officialHouseInfo = ViewBindings.findChildViewById(rootView, id);
      if (officialHouseInfo == null) {
        break missingId;
      }

      id = R.id.op_entrance;
      SimpleDraweeView opEntrance = ViewBindings.findChildViewById(rootView, id);
      if (opEntrance == null) {
        break missingId;
      }

      id = R.id.op_entrance_wrap;
      FrameLayout opEntranceWrap = ViewBindings.findChildViewById(rootView, id);
      if (opEntranceWrap == null) {
        break missingId;
      }

      id = R.id.op_entrance_wrap2;
      LinearLayout opEntranceWrap2 = ViewBindings.findChildViewById(rootView, id);
      if (opEntranceWrap2 == null) {
        break missingId;
      }

      id = R.id.special_op_layout;
      SpecialOperationLayout specialOpLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialOpLayout == null) {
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
      // Only the RecyclerView itself is bound. bind sets neither an adapter nor a layout manager
      // on it.
      RecyclerView topFansList = ViewBindings.findChildViewById(rootView, id);
      if (topFansList == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      // Held as a plain View, so any view class under top_shadow is accepted.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.total_diamond;
      TextView totalDiamond = ViewBindings.findChildViewById(rootView, id);
      if (totalDiamond == null) {
        break missingId;
      }

      id = R.id.total_diamond_icon;
      ImageView totalDiamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalDiamondIcon == null) {
        break missingId;
      }

      id = R.id.total_uv;
      TextView totalUv = ViewBindings.findChildViewById(rootView, id);
      if (totalUv == null) {
        break missingId;
      }

      id = R.id.user_id_text;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.watch_send_quick_gift_view;
      // Worked case: if every lookup up to user_id_text succeeds but watch_send_quick_gift_view is
      // absent, id stays at R.id.watch_send_quick_gift_view and the exception names it, even
      // though all three nested bindings were already built.
      QuickSendGiftLayout watchSendQuickGiftView = ViewBindings.findChildViewById(rootView, id);
      if (watchSendQuickGiftView == null) {
        break missingId;
      }

      // Casts the root again for the rootView argument. It is the same object as hostLiveChatRoot,
      // so the two constructor arguments are one view.
      return new HostLiveTinyWidgetBinding((FrameLayout) rootView, audioOpLayout, btnFIFANudge,
          headerOpWrap, headerSecondLine, headerThirdLine, headerWrap, hostLiveChatRoot,
          binding_inputActionLayout, binding_layoutProductAction, binding_layoutRedPacketInlive,
          newHostRewardView, officialHouseInfo, opEntrance, opEntranceWrap, opEntranceWrap2,
          specialOpLayout, topFansContainer, topFansCountContainer, topFansList, topShadow,
          totalDiamond, totalDiamondIcon, totalUv, userIdText, watchSendQuickGiftView);
    }
    // Reached only through a break. getResourceName gives the full name of the last id tried, so
    // the message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that no caller ever receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
