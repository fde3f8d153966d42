/*
 * Binds the item_explore_glory_leaderboard layout: a RelativeLayout root holding a board title, a
 * LinearLayout area, three ConstraintLayout regions and three SimpleDraweeView images. inflate
 * creates the tree detached from the parent, adds it when asked, and hands it to bind. bind looks
 * up the eight ids in a set order: areas first, then images, then the container and the title. It
 * throws naming the first id that is absent, so a returned binding has all eight references.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemExploreGloryLeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clArea1;

  @NonNull
  public final ConstraintLayout clArea2;

  @NonNull
  public final ConstraintLayout clArea3;

  @NonNull
  public final SimpleDraweeView ivTop1;

  @NonNull
  public final SimpleDraweeView ivTop2;

  @NonNull
  public final SimpleDraweeView ivTop3;

  @NonNull
  public final LinearLayout leaderboardArea;

  @NonNull
  public final TextView tvBoardName;

  private ItemExploreGloryLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clArea1, @NonNull ConstraintLayout clArea2,
      @NonNull ConstraintLayout clArea3, @NonNull SimpleDraweeView ivTop1,
      @NonNull SimpleDraweeView ivTop2, @NonNull SimpleDraweeView ivTop3,
      @NonNull LinearLayout leaderboardArea, @NonNull TextView tvBoardName) {
    this.rootView = rootView;
    this.clArea1 = clArea1;
    this.clArea2 = clArea2;
    this.clArea3 = clArea3;
    this.ivTop1 = ivTop1;
    this.ivTop2 = ivTop2;
    this.ivTop3 = ivTop3;
    this.leaderboardArea = leaderboardArea;
    this.tvBoardName = tvBoardName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreGloryLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item itself rather than the parent while still using the
    // parent's layout parameters; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_explore_glory_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreGloryLeaderboardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Each numbered field is a separate lookup; if cl_area2 is missing, clArea1 has already been
      // found but is discarded when the block is left.
      id = R.id.cl_area1;
      ConstraintLayout clArea1 = ViewBindings.findChildViewById(rootView, id);
      if (clArea1 == null) {
        break missingId;
      }

      id = R.id.cl_area2;
      ConstraintLayout clArea2 = ViewBindings.findChildViewById(rootView, id);
      if (clArea2 == null) {
        break missingId;
      }

      id = R.id.cl_area3;
      ConstraintLayout clArea3 = ViewBindings.findChildViewById(rootView, id);
      if (clArea3 == null) {
        break missingId;
      }

      id = R.id.iv_top1;
      SimpleDraweeView ivTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop1 == null) {
        break missingId;
      }

      id = R.id.iv_top2;
      SimpleDraweeView ivTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop2 == null) {
        break missingId;
      }

      id = R.id.iv_top3;
      SimpleDraweeView ivTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop3 == null) {
        break missingId;
      }

      id = R.id.leaderboard_area;
      LinearLayout leaderboardArea = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardArea == null) {
        break missingId;
      }

      id = R.id.tv_board_name;
      TextView tvBoardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardName == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view message.
      return new ItemExploreGloryLeaderboardBinding((RelativeLayout) rootView, clArea1, clArea2,
          clArea3, ivTop1, ivTop2, ivTop3, leaderboardArea, tvBoardName);
    }
    // id still holds the last value assigned before the break; for example, it is iv_top3 when the
    // first five lookups succeed and the sixth returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
