/*
 * Gives typed access to ten child views of a settings layout whose root is a LinearLayout: a
 * Fresco cover image, three LinearLayout sections, a SwitchCompat, a Toolbar and four TextViews.
 * Inflating through either inflate method and binding an existing view both end in bind. bind
 * resolves each id in a fixed order and throws on the first one missing, so a returned binding
 * holds a non-null reference in every field. The class keeps no other state, and each bind call
 * builds a new instance.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutLadiesRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgCover;

  @NonNull
  public final LinearLayout layoutAnnounce;

  @NonNull
  public final LinearLayout layoutBlock;

  @NonNull
  public final LinearLayout layoutRoomName;

  @NonNull
  public final SwitchCompat switchBtnPrivate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvBlockNumber;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTagName;

  private LayoutLadiesRoomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgCover, @NonNull LinearLayout layoutAnnounce,
      @NonNull LinearLayout layoutBlock, @NonNull LinearLayout layoutRoomName,
      @NonNull SwitchCompat switchBtnPrivate, @NonNull Toolbar toolbar,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvBlockNumber,
      @NonNull TextView tvRoomName, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.layoutAnnounce = layoutAnnounce;
    this.layoutBlock = layoutBlock;
    this.layoutRoomName = layoutRoomName;
    this.switchBtnPrivate = switchBtnPrivate;
    this.toolbar = toolbar;
    this.tvAnnouncement = tvAnnouncement;
    this.tvBlockNumber = tvBlockNumber;
    this.tvRoomName = tvRoomName;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLadiesRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLadiesRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the addView below is the only attach step. Passing
    // true with a null parent makes that addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_ladies_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLadiesRoomSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Lookups run in declaration order. When several ids are missing, only the first of them,
    // starting from img_cover, is reported.
    missingId: {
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

      id = R.id.layout_block;
      LinearLayout layoutBlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlock == null) {
        break missingId;
      }

      id = R.id.layout_room_name;
      LinearLayout layoutRoomName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomName == null) {
        break missingId;
      }

      id = R.id.switch_btn_private;
      SwitchCompat switchBtnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (switchBtnPrivate == null) {
        break missingId;
      }

      // The toolbar is resolved like any other child. If no view with this id exists under the
      // root, the whole bind fails even when the other nine views are present.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_block_number;
      TextView tvBlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockNumber == null) {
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

      // The cast assumes the root is a LinearLayout. Any other root type fails here with
      // ClassCastException, after all ten lookups have succeeded.
      return new LayoutLadiesRoomSettingBinding((LinearLayout) rootView, imgCover, layoutAnnounce,
          layoutBlock, layoutRoomName, switchBtnPrivate, toolbar, tvAnnouncement, tvBlockNumber,
          tvRoomName, tvTagName);
    }
    // Only a break gets here, and id still holds the failed lookup. For example, it is tv_tag_name
    // when only that view is absent, and getResourceName turns it into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
