/*
 * Gives typed access to the family PK card's images, layouts, text views and centre line. inflate
 * builds the hierarchy from its layout resource and hands the root to bind, which finds fifteen
 * required children by ID in a fixed order and passes them with the root to the private
 * constructor. The root is held twice: the private rootLayout returned by getRoot and the public
 * rootView, both the same RelativeLayout. A failed lookup stops bind with a NullPointerException
 * naming the missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.explore.exploreitemviews.AutoScaleTextview;
import fentario.rings.R;

public final class LayoutExploreFamilyPkBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field below.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SimpleDraweeView imgFamilyPk;

  @NonNull
  public final ImageView imgRankAdjust;

  @NonNull
  public final ImageView imgScoreAdjust;

  @NonNull
  public final ConstraintLayout layoutFamily;

  @NonNull
  public final RelativeLayout layoutNoFamily;

  @NonNull
  public final LinearLayout layoutRank;

  @NonNull
  public final LinearLayout layoutScore;

  /**
   * Set from the cast root in bind, so it aliases rootLayout rather than being a separate child
   * view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCheckout;

  @NonNull
  public final TextView tvFamilyAction;

  @NonNull
  public final TextView tvFamilyCount;

  @NonNull
  public final AutoScaleTextview tvRank;

  @NonNull
  public final TextView tvRankText;

  @NonNull
  public final AutoScaleTextview tvScore;

  @NonNull
  public final TextView tvScoreText;

  /**
   * Typed as plain View, so any widget class under view_center_line satisfies bind.
   */
  @NonNull
  public final View viewCenterLine;

  /**
   * Several parameters share a type, so the compiler cannot catch a swapped pair; bind must pass
   * them in exactly this order.
   */
  private LayoutExploreFamilyPkBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SimpleDraweeView imgFamilyPk, @NonNull ImageView imgRankAdjust,
      @NonNull ImageView imgScoreAdjust, @NonNull ConstraintLayout layoutFamily,
      @NonNull RelativeLayout layoutNoFamily, @NonNull LinearLayout layoutRank,
      @NonNull LinearLayout layoutScore, @NonNull RelativeLayout rootView,
      @NonNull TextView tvCheckout, @NonNull TextView tvFamilyAction,
      @NonNull TextView tvFamilyCount, @NonNull AutoScaleTextview tvRank,
      @NonNull TextView tvRankText, @NonNull AutoScaleTextview tvScore,
      @NonNull TextView tvScoreText, @NonNull View viewCenterLine) {
    this.rootLayout = rootLayout;
    this.imgFamilyPk = imgFamilyPk;
    this.imgRankAdjust = imgRankAdjust;
    this.imgScoreAdjust = imgScoreAdjust;
    this.layoutFamily = layoutFamily;
    this.layoutNoFamily = layoutNoFamily;
    this.layoutRank = layoutRank;
    this.layoutScore = layoutScore;
    this.rootView = rootView;
    this.tvCheckout = tvCheckout;
    this.tvFamilyAction = tvFamilyAction;
    this.tvFamilyCount = tvFamilyCount;
    this.tvRank = tvRank;
    this.tvRankText = tvRankText;
    this.tvScore = tvScore;
    this.tvScoreText = tvScoreText;
    this.viewCenterLine = viewCenterLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutExploreFamilyPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, so with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_explore_family_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreFamilyPkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups follow the field order; for example, if layout_rank is missing, the five before it
    // are found, id is left at layout_rank, the break skips the rest and the message names
    // layout_rank.
    missingId: {
      id = R.id.img_family_pk;
      SimpleDraweeView imgFamilyPk = ViewBindings.findChildViewById(rootView, id);
      if (imgFamilyPk == null) {
        break missingId;
      }

      id = R.id.img_rank_adjust;
      ImageView imgRankAdjust = ViewBindings.findChildViewById(rootView, id);
      if (imgRankAdjust == null) {
        break missingId;
      }

      id = R.id.img_score_adjust;
      ImageView imgScoreAdjust = ViewBindings.findChildViewById(rootView, id);
      if (imgScoreAdjust == null) {
        break missingId;
      }

      id = R.id.layout_family;
      ConstraintLayout layoutFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamily == null) {
        break missingId;
      }

      id = R.id.layout_no_family;
      RelativeLayout layoutNoFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFamily == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      LinearLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.layout_score;
      LinearLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      // Cast here and passed as the rootView field, while the constructor's first argument casts
      // the same root again; a root that is not a RelativeLayout throws ClassCastException here,
      // after seven lookups have succeeded.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_checkout;
      TextView tvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckout == null) {
        break missingId;
      }

      id = R.id.tv_family_action;
      TextView tvFamilyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyAction == null) {
        break missingId;
      }

      id = R.id.tv_family_count;
      TextView tvFamilyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCount == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      // findChildViewById is generic, so the cast to AutoScaleTextview happens at this assignment
      // and a view of another class under tv_rank throws ClassCastException instead of breaking
      // out.
      AutoScaleTextview tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_rank_text;
      TextView tvRankText = ViewBindings.findChildViewById(rootView, id);
      if (tvRankText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AutoScaleTextview tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_text;
      TextView tvScoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreText == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      return new LayoutExploreFamilyPkBinding((RelativeLayout) rootView, imgFamilyPk, imgRankAdjust,
          imgScoreAdjust, layoutFamily, layoutNoFamily, layoutRank, layoutScore, rootView_,
          tvCheckout, tvFamilyAction, tvFamilyCount, tvRank, tvRankText, tvScore, tvScoreText,
          viewCenterLine);
    }
    // Only a break gets here; getResourceName turns the last id tried into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
