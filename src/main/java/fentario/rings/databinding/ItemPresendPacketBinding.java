/*
 * Binds the item_presend_packet layout to typed fields. The root is a LinearLayout that is exposed
 * twice, as getRoot and as layoutItem. inflate builds the layout detached, optionally adds it to
 * parent, and passes the root to bind. bind looks up img_chest, tv_packets and tv_price below the
 * root in that order, and a missing one ends in a NullPointerException naming its id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemPresendPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChest;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvPackets;

  @NonNull
  public final TextView tvPrice;

  private ItemPresendPacketBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChest,
      @NonNull LinearLayout layoutItem, @NonNull TextView tvPackets, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.imgChest = imgChest;
    this.layoutItem = layoutItem;
    this.tvPackets = tvPackets;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresendPacketBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_chest;
      ImageView imgChest = ViewBindings.findChildViewById(rootView, id);
      if (imgChest == null) {
        break missingId;
      }

      // layoutItem is the root itself rather than a child. No lookup is made for it, so id keeps
      // R.id.img_chest here and a non-LinearLayout root fails with ClassCastException instead.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.tv_packets;
      TextView tvPackets = ViewBindings.findChildViewById(rootView, id);
      if (tvPackets == null) {
        // If tv_packets is missing, id was just set to R.id.tv_packets, so the exception reports
        // tv_packets even though img_chest was found.
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView and layoutItem are the same object, so changes made through either field affect
      // one view.
      return new ItemPresendPacketBinding((LinearLayout) rootView, imgChest, layoutItem, tvPackets,
          tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPresendPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but is not attached until the optional addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_presend_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
