/*
 * Wraps an already-inflated red-packet layout whose root is a ConstraintLayout, resolving six
 * named descendants once so callers can reach them as typed fields instead of repeating lookups.
 * The static bind method is the only way to build an instance. It searches the given root for each
 * id in turn, then either passes every view it found to the private constructor or throws, naming
 * the first id it could not find. The class has no inflate method, so the caller must inflate or
 * include the layout itself and pass its root in.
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

public final class LayoutRedPacketInlive2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHead123Ingame;

  @NonNull
  public final ImageView imgredPacket;

  @NonNull
  public final ConstraintLayout layoutRedPacket1Ingame;

  @NonNull
  public final ConstraintLayout layoutRedPacketIngame;

  /**
   * This is not a child view: bind stores the root view itself here, so layoutRoot and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvCountDownIngame;

  @NonNull
  public final TextView tvCountIngame;

  private LayoutRedPacketInlive2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHead123Ingame, @NonNull ImageView imgredPacket,
      @NonNull ConstraintLayout layoutRedPacket1Ingame,
      @NonNull ConstraintLayout layoutRedPacketIngame, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextView tvCountDownIngame, @NonNull TextView tvCountIngame) {
    this.rootView = rootView;
    this.imgHead123Ingame = imgHead123Ingame;
    this.imgredPacket = imgredPacket;
    this.layoutRedPacket1Ingame = layoutRedPacket1Ingame;
    this.layoutRedPacketIngame = layoutRedPacketIngame;
    this.layoutRoot = layoutRoot;
    this.tvCountDownIngame = tvCountDownIngame;
    this.tvCountIngame = tvCountIngame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPacketInlive2Binding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.img_head123_ingame;
      ImageView imgHead123Ingame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHead123Ingame == null) {
        break missingId;
      }

      id = R.id.imgred_packet;
      ImageView imgredPacket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgredPacket == null) {
        break missingId;
      }

      id = R.id.layout_red_packet1_ingame;
      ConstraintLayout layoutRedPacket1Ingame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacket1Ingame == null) {
        break missingId;
      }

      id = R.id.layout_red_packet_ingame;
      ConstraintLayout layoutRedPacketIngame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketIngame == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot fail, and it leaves id holding the previous
      // lookup's value.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tv_count_down_ingame;
      TextView tvCountDownIngame = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownIngame == null) {
        break missingId;
      }

      id = R.id.tv_count_ingame;
      TextView tvCountIngame = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountIngame == null) {
        break missingId;
      }

      return new LayoutRedPacketInlive2Binding((ConstraintLayout) rootView, imgHead123Ingame,
          imgredPacket, layoutRedPacket1Ingame, layoutRedPacketIngame, layoutRoot,
          tvCountDownIngame, tvCountIngame);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
