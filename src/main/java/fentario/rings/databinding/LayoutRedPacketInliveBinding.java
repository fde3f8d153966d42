/*
 * Binds an already-inflated ConstraintLayout-rooted red-packet layout to typed fields for two
 * images, three nested ConstraintLayouts and two text views. Only the static bind method creates
 * instances. It looks up each required id below the root in a fixed order, and on the first id
 * that is not found it throws a NullPointerException carrying that id's resource name, so a
 * returned binding always has every field set. Callers inflate the layout themselves.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutRedPacketInliveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHead123;

  @NonNull
  public final ImageView imgredPacket;

  @NonNull
  public final ConstraintLayout layoutRedPacket;

  @NonNull
  public final ConstraintLayout layoutRedPacket1;

  /**
   * This field holds the same object as rootView, which bind casts directly instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountDown;

  private LayoutRedPacketInliveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHead123, @NonNull ImageView imgredPacket,
      @NonNull ConstraintLayout layoutRedPacket, @NonNull ConstraintLayout layoutRedPacket1,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView tvCount,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.imgHead123 = imgHead123;
    this.imgredPacket = imgredPacket;
    this.layoutRedPacket = layoutRedPacket;
    this.layoutRedPacket1 = layoutRedPacket1;
    this.layoutRoot = layoutRoot;
    this.tvCount = tvCount;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPacketInliveBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.img_head123;
      ImageView imgHead123 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHead123 == null) {
        break missingId;
      }

      id = R.id.imgred_packet;
      ImageView imgredPacket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgredPacket == null) {
        break missingId;
      }

      id = R.id.layout_red_packet;
      ConstraintLayout layoutRedPacket = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacket == null) {
        break missingId;
      }

      id = R.id.layout_red_packet1;
      ConstraintLayout layoutRedPacket1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacket1 == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException before any later lookups run if the root
      // is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      return new LayoutRedPacketInliveBinding((ConstraintLayout) rootView, imgHead123,
          imgredPacket, layoutRedPacket, layoutRedPacket1, layoutRoot, tvCount, tvCountDown);
    }
    // Reached only through a break, so id is never the unset value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
