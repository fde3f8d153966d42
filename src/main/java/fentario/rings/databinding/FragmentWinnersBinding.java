/*
 * Holds typed references to the views of the fragment_winners layout, so callers need no repeated
 * findViewById calls. A caller either uses inflate, which builds the tree and hands it to bind, or
 * passes an existing tree straight to bind. bind looks up each required child by id and builds the
 * holder only when all of them are present. Otherwise it throws, naming the first absent id; the
 * finished holder never changes and exposes its root through getRoot.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import fentario.rings.R;

public final class FragmentWinnersBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot; layoutRoot refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBadge;

  /**
   * Same object as the root view, because bind takes it from the root by cast rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView rvWinners;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final ImageView topBackgroundCrop;

  @NonNull
  public final TextView tvTitle;

  private FragmentWinnersBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView btnClose, @NonNull ImageView ivBadge, @NonNull ConstraintLayout layoutRoot,
      @NonNull RecyclerView rvWinners, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull ImageView topBackgroundCrop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.ivBadge = ivBadge;
    this.layoutRoot = layoutRoot;
    this.rvWinners = rvWinners;
    this.shimmerContainer = shimmerContainer;
    this.topBackgroundCrop = topBackgroundCrop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off, so the parent only supplies layout parameters;
    // attaching happens below through addView, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_winners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWinnersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still names the
      // view that was missing: if btnAction and btnClose are found but ivBadge is not, id holds
      // R.id.ivBadge at the break.
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // The root itself becomes layoutRoot, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException, after the first three lookups have already succeeded.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.rvWinners;
      RecyclerView rvWinners = ViewBindings.findChildViewById(rootView, id);
      if (rvWinners == null) {
        break missingId;
      }

      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.top_background_crop;
      ImageView topBackgroundCrop = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundCrop == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWinnersBinding((ConstraintLayout) rootView, btnAction, btnClose, ivBadge,
          layoutRoot, rvWinners, shimmerContainer, topBackgroundCrop, tvTitle);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
