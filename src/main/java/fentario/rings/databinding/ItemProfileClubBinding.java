/*
 * Binds the item_profile_club layout: a club cover image and a club name inside a LinearLayout
 * root. inflate creates the tree and calls bind, and bind checks each required child before
 * building the object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemProfileClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgClubCover;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvClubName;

  private ItemProfileClubBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView imgClubCover,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvClubName) {
    this.rootView = rootView;
    this.imgClubCover = imgClubCover;
    this.rootLayout = rootLayout;
    this.tvClubName = tvClubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileClubBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.img_club_cover;
      SimpleDraweeView imgClubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgClubCover == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail for a missing view and leaves id at
      // R.id.img_club_cover; the cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_club_name;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      return new ItemProfileClubBinding((LinearLayout) rootView, imgClubCover, rootLayout,
          tvClubName);
    }
    // Reached only through break, with id naming the first absent child, for example
    // R.id.tv_club_name when the cover exists but the name view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
