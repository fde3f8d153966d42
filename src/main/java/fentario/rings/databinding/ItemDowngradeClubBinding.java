/*
 * Holds the views of the item_downgrade_club layout under a RelativeLayout root: a cover image, a
 * quit icon, a LinearLayout and the club name text. inflate inflates without attaching, optionally
 * adds the item to the parent, then calls bind. bind resolves img_club_cover, img_quit, lin_club
 * and tv_club_name in that order and throws on the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemDowngradeClubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgClubCover;

  @NonNull
  public final ImageView imgQuit;

  @NonNull
  public final LinearLayout linClub;

  @NonNull
  public final TextView tvClubName;

  private ItemDowngradeClubBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgClubCover, @NonNull ImageView imgQuit,
      @NonNull LinearLayout linClub, @NonNull TextView tvClubName) {
    this.rootView = rootView;
    this.imgClubCover = imgClubCover;
    this.imgQuit = imgQuit;
    this.linClub = linClub;
    this.tvClubName = tvClubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDowngradeClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the item view as the inflated root; attaching happens by hand and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_downgrade_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDowngradeClubBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.img_club_cover;
      SimpleDraweeView imgClubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgClubCover == null) {
        break missingId;
      }

      id = R.id.img_quit;
      ImageView imgQuit = ViewBindings.findChildViewById(rootView, id);
      if (imgQuit == null) {
        break missingId;
      }

      id = R.id.lin_club;
      LinearLayout linClub = ViewBindings.findChildViewById(rootView, id);
      if (linClub == null) {
        break missingId;
      }

      id = R.id.tv_club_name;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      // Every field is final and set once here, so a binding is only built with all four children
      // present and its references stay fixed for its lifetime.
      return new ItemDowngradeClubBinding((RelativeLayout) rootView, imgClubCover, imgQuit,
          linClub, tvClubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws NullPointerException instead of returning null, which keeps its @NonNull return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
