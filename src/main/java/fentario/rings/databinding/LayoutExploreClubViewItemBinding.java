/*
 * Binds the views of the club item layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the hierarchy from the layout resource and hands the root to
 * bind, which finds each required child by ID and passes them to the private constructor. bind can
 * also be called alone on a view already inflated from the same layout. Each field is set once, so
 * a binding stays tied to the hierarchy it was made from.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutExploreClubViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final SimpleDraweeView ivClubCover;

  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final ImageView tvRankIndex;

  @NonNull
  public final SimpleDraweeView userAvatar;

  /**
   * Only bind creates instances, and it checks each view for null first, so every field is
   * non-null once construction finishes.
   */
  private LayoutExploreClubViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView clubName, @NonNull SimpleDraweeView ivClubCover,
      @NonNull RelativeLayout parentView, @NonNull TextView tvMemberCount,
      @NonNull ImageView tvRankIndex, @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.clubName = clubName;
    this.ivClubCover = ivClubCover;
    this.parentView = parentView;
    this.tvMemberCount = tvMemberCount;
    this.tvRankIndex = tvRankIndex;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreClubViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without attaching it; attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_explore_club_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreClubViewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.iv_club_cover;
      SimpleDraweeView ivClubCover = ViewBindings.findChildViewById(rootView, id);
      if (ivClubCover == null) {
        break missingId;
      }

      // parentView is the root itself, so it and rootView hold the same RelativeLayout; the cast
      // throws ClassCastException if the root is another type, but only after the first two
      // lookups succeed.
      RelativeLayout parentView = (RelativeLayout) rootView;

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_rank_index;
      ImageView tvRankIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvRankIndex == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new LayoutExploreClubViewItemBinding((RelativeLayout) rootView, clubName, ivClubCover,
          parentView, tvMemberCount, tvRankIndex, userAvatar);
    }
    // Reached only by a break, with id still set to the first ID that was not found; every lookup
    // after it is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
