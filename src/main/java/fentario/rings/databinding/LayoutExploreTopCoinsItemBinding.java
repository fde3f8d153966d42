/*
 * Holds typed references to four child views of an item laid out in a ConstraintLayout: a coins
 * count and a user name text, a cover image and a rank icon. inflate() creates the item detached,
 * adds it to the parent only when asked, and hands it to bind(). bind() checks the ids in the
 * order coins count, cover, rank icon, user name and stops at the first one missing, throwing a
 * NullPointerException that carries that id's resource name.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutExploreTopCoinsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinsCount;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final ImageView topRankIcon;

  @NonNull
  public final TextView userName;

  private LayoutExploreTopCoinsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coinsCount, @NonNull SimpleDraweeView cover,
      @NonNull ImageView topRankIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.coinsCount = coinsCount;
    this.cover = cover;
    this.topRankIcon = topRankIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreTopCoinsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on a break the code after the block reports
    // the id of the view that was not found.
    missingId: {
      id = R.id.coins_count;
      TextView coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.top_rank_icon;
      ImageView topRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRankIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all four children exist.
      return new LayoutExploreTopCoinsItemBinding((ConstraintLayout) rootView, coinsCount, cover,
          topRankIcon, userName);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message,
    // and itself throws NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutExploreTopCoinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached so that parent only supplies layout params; it is added to
    // parent below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_explore_top_coins_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
