/*
 * Binds layout_top_ranking_sub_view to typed fields: a RelativeLayout root with ivRank1, ivRank2,
 * ivRank3 and ivRankIcon as SimpleDraweeViews, plus the TextView tvRankName. inflate creates the
 * tree and hands it to bind. bind resolves all five children by id in field order and builds the
 * binding only if every one is present.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutTopRankingSubViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivRank1;

  @NonNull
  public final SimpleDraweeView ivRank2;

  @NonNull
  public final SimpleDraweeView ivRank3;

  @NonNull
  public final SimpleDraweeView ivRankIcon;

  @NonNull
  public final TextView tvRankName;

  /**
   * Private, so every instance comes from bind, which has checked that each child is non-null.
   */
  private LayoutTopRankingSubViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivRank1, @NonNull SimpleDraweeView ivRank2,
      @NonNull SimpleDraweeView ivRank3, @NonNull SimpleDraweeView ivRankIcon,
      @NonNull TextView tvRankName) {
    this.rootView = rootView;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.ivRank3 = ivRank3;
    this.ivRankIcon = ivRankIcon;
    this.tvRankName = tvRankName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopRankingSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_ranking_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopRankingSubViewBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    // The three numbered images are checked before the icon and the name. A layout missing both
    // iv_rank_2 and tv_rank_name therefore reports iv_rank_2 and never searches for the name.
    missingId: {
      id = R.id.iv_rank_1;
      SimpleDraweeView ivRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.iv_rank_2;
      SimpleDraweeView ivRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.iv_rank_3;
      SimpleDraweeView ivRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank3 == null) {
        break missingId;
      }

      id = R.id.iv_rank_icon;
      SimpleDraweeView ivRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = R.id.tv_rank_name;
      TextView tvRankName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankName == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A root that is not a
      // RelativeLayout then fails with ClassCastException.
      return new LayoutTopRankingSubViewBinding((RelativeLayout) rootView, ivRank1, ivRank2, ivRank3,
          ivRankIcon, tvRankName);
    }
    // getResourceName yields the package-qualified name of the first missing id, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
