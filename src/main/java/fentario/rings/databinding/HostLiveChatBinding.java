/*
 * Holds typed references to the views of the host live chat overlay. The static bind method
 * resolves them once from an already inflated hierarchy and hands them to the private constructor.
 * bind checks each required ID in a fixed order and fails on the first absent one, so a binding
 * object exists only when every field is filled. The included VIP entry layout is wrapped in its
 * own nested binding. The root is kept twice, as rootView for getRoot and as hostLiveChatRoot.
 */
package fentario.rings.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.rings.R;

public final class HostLiveChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView broadcastChatMessageList;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so bind finds these two stubs only
   * on a root whose stubs have not been inflated yet; the final fields keep pointing at the stubs
   * afterwards.
   */
  @NonNull
  public final ViewStub broadcastSmallGiftLayout1;

  @NonNull
  public final ViewStub broadcastSmallGiftLayout2;

  @NonNull
  public final BulletMesssageContainer bulletMessageContainer;

  @NonNull
  public final FrameLayout hostLiveChatRoot;

  @NonNull
  public final ImageView imgLoopsGuard;

  @NonNull
  public final FrameLayout verticalFullVipEnterWraper;

  /**
   * Nested binding for the view found under R.id.vip_enter_layout; the views inside it are
   * resolved by VipEnterLayoutBinding.bind, not here.
   */
  @NonNull
  public final VipEnterLayoutBinding vipEnterLayout;

  private HostLiveChatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView broadcastChatMessageList,
      @NonNull ViewStub broadcastSmallGiftLayout1, @NonNull ViewStub broadcastSmallGiftLayout2,
      @NonNull BulletMesssageContainer bulletMessageContainer,
      @NonNull FrameLayout hostLiveChatRoot, @NonNull ImageView imgLoopsGuard,
      @NonNull FrameLayout verticalFullVipEnterWraper,
      @NonNull VipEnterLayoutBinding vipEnterLayout) {
    this.rootView = rootView;
    this.broadcastChatMessageList = broadcastChatMessageList;
    this.broadcastSmallGiftLayout1 = broadcastSmallGiftLayout1;
    this.broadcastSmallGiftLayout2 = broadcastSmallGiftLayout2;
    this.bulletMessageContainer = bulletMessageContainer;
    this.hostLiveChatRoot = hostLiveChatRoot;
    this.imgLoopsGuard = imgLoopsGuard;
    this.verticalFullVipEnterWraper = verticalFullVipEnterWraper;
    this.vipEnterLayout = vipEnterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostLiveChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so breaking out of this block lets the code below name
    // exactly the first view that was not found.
    missingId: {
      id = R.id.broadcast_chat_message_list;
      RecyclerView broadcastChatMessageList = ViewBindings.findChildViewById(rootView, id);
      if (broadcastChatMessageList == null) {
        break missingId;
      }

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

      // This field is the root itself, not a child. The cast runs before the img_loops_guard and
      // later lookups, so a root that is not a FrameLayout throws ClassCastException here even if
      // one of those later views is also missing.
      FrameLayout hostLiveChatRoot = (FrameLayout) rootView;

      id = R.id.img_loops_guard;
      ImageView imgLoopsGuard = ViewBindings.findChildViewById(rootView, id);
      if (imgLoopsGuard == null) {
        break missingId;
      }

      id = R.id.vertical_full_vip_enter_wraper;
      FrameLayout verticalFullVipEnterWraper = ViewBindings.findChildViewById(rootView, id);
      if (verticalFullVipEnterWraper == null) {
        break missingId;
      }

      id = R.id.vip_enter_layout;
      View vipEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipEnterLayout == null) {
        break missingId;
      }
      VipEnterLayoutBinding binding_vipEnterLayout = VipEnterLayoutBinding.bind(vipEnterLayout);

      return new HostLiveChatBinding((FrameLayout) rootView, broadcastChatMessageList,
          broadcastSmallGiftLayout1, broadcastSmallGiftLayout2, bulletMessageContainer,
          hostLiveChatRoot, imgLoopsGuard, verticalFullVipEnterWraper, binding_vipEnterLayout);
    }
    // Example: if bullet_message_container is absent, the lookups stop there and the message ends
    // with the resource name in the form package:id/bullet_message_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
