/*
 * Binds the watcher screen's view tree, giving typed references to its direct views and to the
 * bindings of five included sections (chat, game, game entrance, game action, float hint and red
 * packet layouts). Only bind is offered, so the caller must supply an inflated tree whose root is
 * a CustomInsetsFrameLayout. Each included section is found by ID as a plain View and passed
 * straight to its own binding's bind, so views missing inside those sections are reported by that
 * binding rather than here. A missing direct view ends binding with an exception naming the first
 * absent ID.
 */
package fentario.rings.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.video.player.LiveViewContainer;
import fentario.mchatcore.ui.view.LiveRoomChatBulletContainer;
import fentario.mchatcore.ui.view.QuickSendGiftLayout;
import fentario.mchatcore.ui.widget.CustomInsetsFrameLayout;
import fentario.rings.R;

public final class ActivityWatcherBinding implements ViewBinding {
  /**
   * Holds the same object as the public root field; bind passes the cast rootView to both.
   */
  @NonNull
  private final CustomInsetsFrameLayout rootView;

  /**
   * Binding for the included chat section; its own fields reach the views inside that section.
   */
  @NonNull
  public final ActivityWatcherChatLayoutBinding activityWatcherChatLayout;

  @NonNull
  public final LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final GameLayoutBinding gameLayout;

  @NonNull
  public final GameOpEntranceLayoutBinding gameOpEntranceLayout;

  @NonNull
  public final LayoutGameActionBinding layoutGameAction;

  @NonNull
  public final LayoutLiveFloatHintBinding layoutLiveFloatHint;

  @NonNull
  public final LayoutRedPacketInlive2Binding layoutRedPacketInlive;

  @NonNull
  public final LiveViewContainer liveViewContainer;

  /**
   * Kept as the ViewStub itself; inflating a ViewStub replaces it in the hierarchy with its
   * content, so this field does not point at that content.
   */
  @NonNull
  public final ViewStub opStub;

  /**
   * Same instance as rootView, exposed publicly under the layout root's own ID name.
   */
  @NonNull
  public final CustomInsetsFrameLayout root;

  @NonNull
  public final FrameLayout verticalGameContainerContainRedPacket;

  @NonNull
  public final QuickSendGiftLayout watchSendQuickGiftView;

  private ActivityWatcherBinding(@NonNull CustomInsetsFrameLayout rootView,
      @NonNull ActivityWatcherChatLayoutBinding activityWatcherChatLayout,
      @NonNull LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode,
      @NonNull AppCompatImageView close, @NonNull FrameLayout closeLayout,
      @NonNull FrameLayout contentLayout, @NonNull GameLayoutBinding gameLayout,
      @NonNull GameOpEntranceLayoutBinding gameOpEntranceLayout,
      @NonNull LayoutGameActionBinding layoutGameAction,
      @NonNull LayoutLiveFloatHintBinding layoutLiveFloatHint,
      @NonNull LayoutRedPacketInlive2Binding layoutRedPacketInlive,
      @NonNull LiveViewContainer liveViewContainer, @NonNull ViewStub opStub,
      @NonNull CustomInsetsFrameLayout root,
      @NonNull FrameLayout verticalGameContainerContainRedPacket,
      @NonNull QuickSendGiftLayout watchSendQuickGiftView) {
    this.rootView = rootView;
    this.activityWatcherChatLayout = activityWatcherChatLayout;
    this.chatContainerUnderLiveWithGoodsMode = chatContainerUnderLiveWithGoodsMode;
    this.close = close;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.gameLayout = gameLayout;
    this.gameOpEntranceLayout = gameOpEntranceLayout;
    this.layoutGameAction = layoutGameAction;
    this.layoutLiveFloatHint = layoutLiveFloatHint;
    this.layoutRedPacketInlive = layoutRedPacketInlive;
    this.liveViewContainer = liveViewContainer;
    this.opStub = opStub;
    this.root = root;
    this.verticalGameContainerContainRedPacket = verticalGameContainerContainRedPacket;
    this.watchSendQuickGiftView = watchSendQuickGiftView;
  }

  @Override
  @NonNull
  public CustomInsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the error path below with id holding the ID that failed; checks
    // run top to bottom, so only the first absent view is reported.
    missingId: {
      id = R.id.activity_watcher_chat_layout;
      View activityWatcherChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWatcherChatLayout == null) {
        break missingId;
      }
      // The nested binding is built straight away, before the next lookup; if its bind throws for
      // a view missing inside the chat section, that exception leaves this method and the error
      // path below does not run.
      ActivityWatcherChatLayoutBinding binding_activityWatcherChatLayout = ActivityWatcherChatLayoutBinding.bind(activityWatcherChatLayout);

      id = R.id.chat_container_under_live_with_goods_mode;
      LiveRoomChatBulletContainer chatContainerUnderLiveWithGoodsMode = ViewBindings.findChildViewById(rootView, id);
      if (chatContainerUnderLiveWithGoodsMode == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_layout;
      FrameLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.game_layout;
      View gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }
      // Same pattern as the chat section: find the include's root by ID, then let
      // GameLayoutBinding bind the views inside it.
      GameLayoutBinding binding_gameLayout = GameLayoutBinding.bind(gameLayout);

      id = R.id.game_op_entrance_layout;
      View gameOpEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameOpEntranceLayout == null) {
        break missingId;
      }
      GameOpEntranceLayoutBinding binding_gameOpEntranceLayout = GameOpEntranceLayoutBinding.bind(gameOpEntranceLayout);

      id = R.id.layout_game_action;
      View layoutGameAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameAction == null) {
        break missingId;
      }
      LayoutGameActionBinding binding_layoutGameAction = LayoutGameActionBinding.bind(layoutGameAction);

      id = R.id.layout_live_float_hint;
      View layoutLiveFloatHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveFloatHint == null) {
        break missingId;
      }
      LayoutLiveFloatHintBinding binding_layoutLiveFloatHint = LayoutLiveFloatHintBinding.bind(layoutLiveFloatHint);

      id = R.id.layout_red_packet_inlive;
      View layoutRedPacketInlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketInlive == null) {
        break missingId;
      }
      LayoutRedPacketInlive2Binding binding_layoutRedPacketInlive = LayoutRedPacketInlive2Binding.bind(layoutRedPacketInlive);

      id = R.id.live_view_container;
      LiveViewContainer liveViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveViewContainer == null) {
        break missingId;
      }

      id = R.id.op_stub;
      // The lookup expects the ViewStub itself to be present in the tree when bind runs.
      ViewStub opStub = ViewBindings.findChildViewById(rootView, id);
      if (opStub == null) {
        break missingId;
      }

      // No lookup is needed because root is rootView itself; the cast throws ClassCastException
      // here if the root has another type, before the remaining lookups run.
      CustomInsetsFrameLayout root = (CustomInsetsFrameLayout) rootView;

      id = R.id.vertical_game_container_contain_red_packet;
      FrameLayout verticalGameContainerContainRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (verticalGameContainerContainRedPacket == null) {
        break missingId;
      }

      id = R.id.watch_send_quick_gift_view;
      QuickSendGiftLayout watchSendQuickGiftView = ViewBindings.findChildViewById(rootView, id);
      if (watchSendQuickGiftView == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as root, so getRoot and the root field
      // return one view.
      return new ActivityWatcherBinding((CustomInsetsFrameLayout) rootView,
          binding_activityWatcherChatLayout, chatContainerUnderLiveWithGoodsMode, close,
          closeLayout, contentLayout, binding_gameLayout, binding_gameOpEntranceLayout,
          binding_layoutGameAction, binding_layoutLiveFloatHint, binding_layoutRedPacketInlive,
          liveViewContainer, opStub, root, verticalGameContainerContainRedPacket,
          watchSendQuickGiftView);
    }
    // Reached only through a break; for an include, id is the include's own ID, such as
    // R.id.game_layout, not an ID inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
