/*
 * Holds typed references to the views of a banner whose root is a LinearLayout. bind looks up each
 * required child id beneath the root in a fixed order and uses the root itself as layoutAllRoot.
 * It passes the honors_layout child to UserHonorLayoutBinding.bind, so that row's views are
 * reached through a nested binding. It calls the private constructor only when every lookup
 * succeeds; the first missing id ends the walk and is reported by resource name in a
 * NullPointerException. The resulting object is immutable and holds nothing but view references.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.BulletMesssageView;
import fentario.rings.R;

public final class ViewLiveJoinNewMemberBroadcatBinding implements ViewBinding {
  /**
   * Same reference as layoutAllRoot; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: the honor row itself is honorsLayout.getRoot(), and each of its
   * badges is a field of that binding.
   */
  @NonNull
  public final UserHonorLayoutBinding honorsLayout;

  @NonNull
  public final SimpleDraweeView imgAvatar;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final SimpleDraweeView imgForbesGift;

  @NonNull
  public final SimpleDraweeView imgForbesHead;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgIcon1;

  @NonNull
  public final ImageView imgIcon2;

  /**
   * Not a child lookup; bind assigns the root view here.
   */
  @NonNull
  public final LinearLayout layoutAllRoot;

  @NonNull
  public final BulletMesssageView layoutBroadcast;

  @NonNull
  public final ConstraintLayout layoutForbes;

  @NonNull
  public final BulletMesssageView layoutNotifySpinx;

  @NonNull
  public final LinearLayout layoutSuperGift;

  @NonNull
  public final BulletMesssageView layoutSuperRedPacket;

  @NonNull
  public final TextView tvBroadcastContent;

  @NonNull
  public final TextView tvForbesContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvGo2;

  @NonNull
  public final TextView tvNotifySpinxContent;

  @NonNull
  public final TextView tvSuperGiftContent;

  @NonNull
  public final TextView tvSuperGiftPrevious;

  @NonNull
  public final TextView tvSuperRedPacketContent;

  @NonNull
  public final TextView tvSuperRedPacketGo;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ViewLiveJoinNewMemberBroadcatBinding(@NonNull LinearLayout rootView,
      @NonNull UserHonorLayoutBinding honorsLayout, @NonNull SimpleDraweeView imgAvatar,
      @NonNull ImageView imgBg, @NonNull SimpleDraweeView imgForbesGift,
      @NonNull SimpleDraweeView imgForbesHead, @NonNull ImageView imgIcon,
      @NonNull ImageView imgIcon1, @NonNull ImageView imgIcon2, @NonNull LinearLayout layoutAllRoot,
      @NonNull BulletMesssageView layoutBroadcast, @NonNull ConstraintLayout layoutForbes,
      @NonNull BulletMesssageView layoutNotifySpinx, @NonNull LinearLayout layoutSuperGift,
      @NonNull BulletMesssageView layoutSuperRedPacket, @NonNull TextView tvBroadcastContent,
      @NonNull TextView tvForbesContent, @NonNull TextView tvGo, @NonNull TextView tvGo2,
      @NonNull TextView tvNotifySpinxContent, @NonNull TextView tvSuperGiftContent,
      @NonNull TextView tvSuperGiftPrevious, @NonNull TextView tvSuperRedPacketContent,
      @NonNull TextView tvSuperRedPacketGo) {
    this.rootView = rootView;
    this.honorsLayout = honorsLayout;
    this.imgAvatar = imgAvatar;
    this.imgBg = imgBg;
    this.imgForbesGift = imgForbesGift;
    this.imgForbesHead = imgForbesHead;
    this.imgIcon = imgIcon;
    this.imgIcon1 = imgIcon1;
    this.imgIcon2 = imgIcon2;
    this.layoutAllRoot = layoutAllRoot;
    this.layoutBroadcast = layoutBroadcast;
    this.layoutForbes = layoutForbes;
    this.layoutNotifySpinx = layoutNotifySpinx;
    this.layoutSuperGift = layoutSuperGift;
    this.layoutSuperRedPacket = layoutSuperRedPacket;
    this.tvBroadcastContent = tvBroadcastContent;
    this.tvForbesContent = tvForbesContent;
    this.tvGo = tvGo;
    this.tvGo2 = tvGo2;
    this.tvNotifySpinxContent = tvNotifySpinxContent;
    this.tvSuperGiftContent = tvSuperGiftContent;
    this.tvSuperGiftPrevious = tvSuperGiftPrevious;
    this.tvSuperRedPacketContent = tvSuperRedPacketContent;
    this.tvSuperRedPacketGo = tvSuperRedPacketGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveJoinNewMemberBroadcatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw after the labeled block can name whichever view
    // was missing.
    int id;
    // A break from any check leaves this block and skips the return. Lookups run alphabetically by
    // field name, and that order decides which id is reported when several are absent.
    missingId: {
      id = R.id.honors_layout;
      // Found as a plain View because only the nested binding needs its concrete type.
      View honorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (honorsLayout == null) {
        break missingId;
      }
      // This call runs its own lookups and can throw its own NullPointerException, naming an id
      // inside the honor row, before any of the remaining ids here are checked. Its root must also
      // be a UserHonorLayout, or the nested cast fails.
      UserHonorLayoutBinding binding_honorsLayout = UserHonorLayoutBinding.bind(honorsLayout);

      id = R.id.img_avatar;
      // findChildViewById searches beneath rootView, not rootView itself, and yields null when no
      // view with this id is found there.
      SimpleDraweeView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_forbes_gift;
      SimpleDraweeView imgForbesGift = ViewBindings.findChildViewById(rootView, id);
      if (imgForbesGift == null) {
        break missingId;
      }

      id = R.id.img_forbes_head;
      SimpleDraweeView imgForbesHead = ViewBindings.findChildViewById(rootView, id);
      if (imgForbesHead == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_icon1;
      ImageView imgIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon1 == null) {
        break missingId;
      }

      id = R.id.img_icon2;
      ImageView imgIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon2 == null) {
        break missingId;
      }

      // No lookup: the root itself is this layout, so layoutAllRoot and getRoot() return the same
      // object. A root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout layoutAllRoot = (LinearLayout) rootView;

      id = R.id.layout_broadcast;
      // The generic result is cast at this assignment, so a view of a different class under this
      // id throws a ClassCastException rather than the missing-view error.
      BulletMesssageView layoutBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (layoutBroadcast == null) {
        break missingId;
      }

      id = R.id.layout_forbes;
      ConstraintLayout layoutForbes = ViewBindings.findChildViewById(rootView, id);
      if (layoutForbes == null) {
        break missingId;
      }

      id = R.id.layout_notify_spinx;
      BulletMesssageView layoutNotifySpinx = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifySpinx == null) {
        break missingId;
      }

      id = R.id.layout_super_gift;
      LinearLayout layoutSuperGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperGift == null) {
        break missingId;
      }

      id = R.id.layout_super_red_packet;
      BulletMesssageView layoutSuperRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperRedPacket == null) {
        break missingId;
      }

      id = R.id.tv_broadcast_content;
      TextView tvBroadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastContent == null) {
        break missingId;
      }

      id = R.id.tv_forbes_content;
      TextView tvForbesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvForbesContent == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_go2;
      TextView tvGo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGo2 == null) {
        break missingId;
      }

      id = R.id.tv_notify_spinx_content;
      TextView tvNotifySpinxContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySpinxContent == null) {
        break missingId;
      }

      id = R.id.tv_super_gift_content;
      TextView tvSuperGiftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperGiftContent == null) {
        break missingId;
      }

      id = R.id.tv_super_gift_previous;
      TextView tvSuperGiftPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperGiftPrevious == null) {
        break missingId;
      }

      id = R.id.tv_super_red_packet_content;
      TextView tvSuperRedPacketContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperRedPacketContent == null) {
        break missingId;
      }

      id = R.id.tv_super_red_packet_go;
      TextView tvSuperRedPacketGo = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperRedPacketGo == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same reference as layoutAllRoot.
      return new ViewLiveJoinNewMemberBroadcatBinding((LinearLayout) rootView,
          binding_honorsLayout, imgAvatar, imgBg, imgForbesGift, imgForbesHead, imgIcon, imgIcon1,
          imgIcon2, layoutAllRoot, layoutBroadcast, layoutForbes, layoutNotifySpinx,
          layoutSuperGift, layoutSuperRedPacket, tvBroadcastContent, tvForbesContent, tvGo, tvGo2,
          tvNotifySpinxContent, tvSuperGiftContent, tvSuperGiftPrevious, tvSuperRedPacketContent,
          tvSuperRedPacketGo);
    }
    // Example: if every lookup through tv_go succeeds but tv_go2 is absent, id is still
    // R.id.tv_go2 and the five later lookups are skipped. The message then ends with that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
