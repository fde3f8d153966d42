/*
 * Binds the single img_banner image view of the item_leader_board_banner layout, whose root must
 * be a ConstraintLayout. inflate builds the layout and passes it to bind. bind either finds the
 * image and wraps it with the root, or throws an exception naming the missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemLeaderBoardBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgBanner;

  private ItemLeaderBoardBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgBanner) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderBoardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, so it
    // happens once and only on request.
    View root = inflater.inflate(R.layout.item_leader_board_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderBoardBannerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.img_banner;
      SimpleDraweeView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type fails here with a
      // ClassCastException, after the banner lookup has already succeeded.
      return new ItemLeaderBoardBannerBinding((ConstraintLayout) rootView, imgBanner);
    }
    // img_banner is the only lookup, so this message can only ever name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
