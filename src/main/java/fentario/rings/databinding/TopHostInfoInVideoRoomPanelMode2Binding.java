/*
 * Binds the goods-related controls of a video room panel: two mirror-capable image views and an
 * announcement widget, under a ConstraintLayout root. The static bind resolves the three ids in
 * order within the given view and builds the holder only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The caller must pass an already inflated view,
 * as there is no inflate method.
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

public final class TopHostInfoInVideoRoomPanelMode2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTLMirrorImageView btnCloseLiveRoomWithGoods;

  @NonNull
  public final RTLMirrorImageView imgProductSwitch;

  @NonNull
  public final LiveGoodsAnnouncementWidget liveGoodsAnnouncement;

  private TopHostInfoInVideoRoomPanelMode2Binding(@NonNull ConstraintLayout rootView,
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
  public static TopHostInfoInVideoRoomPanelMode2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result at any step breaks out here with id still naming the lookup that failed;
    // falling through to the return means every child was found.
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all three children exist.
      return new TopHostInfoInVideoRoomPanelMode2Binding((ConstraintLayout) rootView,
          btnCloseLiveRoomWithGoods, imgProductSwitch, liveGoodsAnnouncement);
    }
    // Example: with live_goods_announcement absent, id equals R.id.live_goods_announcement at the
    // break, so the exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
