/*
 * Binds the dialog_ladies_room_setting layout, a LinearLayout root, to typed fields for eight
 * required children. These are a close image, a Fresco SimpleDraweeView for the cover, two inner
 * LinearLayouts and four text views. The three-argument inflate builds the tree and passes its
 * root to bind. bind resolves each child by id in a fixed order and either returns a complete
 * binding or throws, naming the first child it could not find.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class DialogLadiesRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * A Fresco SimpleDraweeView, so the layout must declare that type at img_cover for the typed
   * lookup to match.
   */
  @NonNull
  public final SimpleDraweeView imgCover;

  @NonNull
  public final LinearLayout layoutAnnounce;

  @NonNull
  public final LinearLayout layoutRoomName;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind with all eight references non-null.
   */
  private DialogLadiesRoomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull SimpleDraweeView imgCover,
      @NonNull LinearLayout layoutAnnounce, @NonNull LinearLayout layoutRoomName,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvRoomName, @NonNull TextView tvTagName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgCover = imgCover;
    this.layoutAnnounce = layoutAnnounce;
    this.layoutRoomName = layoutRoomName;
    this.tvAnnouncement = tvAnnouncement;
    this.tvRoomName = tvRoomName;
    this.tvTagName = tvTagName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLadiesRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; inflation never attaches. That keeps the return
    // value the layout root, and the attach step below is optional.
    View root = inflater.inflate(R.layout.dialog_ladies_room_setting, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLadiesRoomSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Checks run from img_close to tv_title. A break leaves id on the failing entry, so the
    // reported name is always the first missing child in this order.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_cover;
      SimpleDraweeView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layout_announce;
      LinearLayout layoutAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnnounce == null) {
        break missingId;
      }

      id = R.id.layout_room_name;
      LinearLayout layoutRoomName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomName == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException instead of the
      // missing-view error.
      return new DialogLadiesRoomSettingBinding((LinearLayout) rootView, imgClose, imgCover,
          layoutAnnounce, layoutRoomName, tvAnnouncement, tvRoomName, tvTagName, tvTitle);
    }
    // Reached only after a break; the message names the missing view by resource name, not by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
