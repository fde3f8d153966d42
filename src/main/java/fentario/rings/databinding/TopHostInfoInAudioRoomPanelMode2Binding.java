/*
 * Holds typed references to a close button, a product-switch image and a goods announcement widget
 * inside a panel whose root must be a ConstraintLayout. The static bind looks up the three child
 * ids in a fixed order and builds the holder only when every lookup succeeds; otherwise it throws
 * and names the first id that was absent. There is no inflate here, so the caller must pass a view
 * tree that already contains these ids.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.LiveGoodsAnnouncementWidget;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;

public final class TopHostInfoInAudioRoomPanelMode2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTLMirrorImageView btnCloseLiveRoomWithGoods;

  @NonNull
  public final RTLMirrorImageView imgProductSwitch;

  @NonNull
  public final LiveGoodsAnnouncementWidget liveGoodsAnnouncement;

  private TopHostInfoInAudioRoomPanelMode2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RTLMirrorImageView btnCloseLiveRoomWithGoods,
      @NonNull RTLMirrorImageView imgProductSwitch,
      @NonNull LiveGoodsAnnouncementWidget liveGoodsAnnouncement) {
    this.rootView = rootView;
    this.btnCloseLiveRoomWithGoods = btnCloseLiveRoomWithGoods;
    this.imgProductSwitch = imgProductSwitch;
    this.liveGoodsAnnouncement = liveGoodsAnnouncement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopHostInfoInAudioRoomPanelMode2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the failing id; reaching the return means all three lookups succeeded.
    missingId: {
      id = R.id.btn_close_live_room_with_goods;
      RTLMirrorImageView btnCloseLiveRoomWithGoods = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLiveRoomWithGoods == null) {
        break missingId;
      }

      id = R.id.img_product_switch;
      RTLMirrorImageView imgProductSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgProductSwitch == null) {
        break missingId;
      }

      id = R.id.live_goods_announcement;
      LiveGoodsAnnouncementWidget liveGoodsAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (liveGoodsAnnouncement == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException, even after every child was found.
      return new TopHostInfoInAudioRoomPanelMode2Binding((ConstraintLayout) rootView,
          btnCloseLiveRoomWithGoods, imgProductSwitch, liveGoodsAnnouncement);
    }
    // Example: the close button is found but img_product_switch is not, so id still equals
    // R.id.img_product_switch and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
