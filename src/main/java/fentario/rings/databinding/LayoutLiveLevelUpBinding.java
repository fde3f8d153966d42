/*
 * Binds the level-up layout, exposing ten children found by id plus the root layout as typed
 * fields. bind looks up the children in a fixed order, takes the root by a cast, and passes
 * everything to the private constructor; the first missing id aborts with an exception. Two fields
 * refer to the root: the private rootView_, returned by getRoot(), and the public rootView. bind
 * passes the same object into both.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutLiveLevelUpBinding implements ViewBinding {
  /**
   * Backs getRoot(). The public rootView field below is filled from the same object when the
   * binding comes from bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayoutCompat imgBottomNameAnim;

  @NonNull
  public final RelativeLayout imgBottomNameAnim2;

  @NonNull
  public final RelativeLayout imgCenterScaleAnim;

  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final SimpleDraweeView imgLevelAnim;

  @NonNull
  public final AppCompatImageView imgLevelEnd;

  @NonNull
  public final AppCompatImageView imgLevelStart;

  @NonNull
  public final RelativeLayout layoutLevelUp;

  /**
   * Holds the root layout itself, not a child, so binding.rootView and getRoot() give the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Two ConstraintLayout parameters appear here: rootView_ feeds getRoot and rootView feeds the
   * public field. Their order matters, because both have the same type and the compiler would not
   * catch a swap.
   */
  private LayoutLiveLevelUpBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayoutCompat imgBottomNameAnim, @NonNull RelativeLayout imgBottomNameAnim2,
      @NonNull RelativeLayout imgCenterScaleAnim, @NonNull SimpleDraweeView imgHead,
      @NonNull SimpleDraweeView imgLevelAnim, @NonNull AppCompatImageView imgLevelEnd,
      @NonNull AppCompatImageView imgLevelStart, @NonNull RelativeLayout layoutLevelUp,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvName) {
    this.rootView_ = rootView_;
    this.imgBottomNameAnim = imgBottomNameAnim;
    this.imgBottomNameAnim2 = imgBottomNameAnim2;
    this.imgCenterScaleAnim = imgCenterScaleAnim;
    this.imgHead = imgHead;
    this.imgLevelAnim = imgLevelAnim;
    this.imgLevelEnd = imgLevelEnd;
    this.imgLevelStart = imgLevelStart;
    this.layoutLevelUp = layoutLevelUp;
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * rootView must already be inflated, contain all ten ids below it, and be a ConstraintLayout.
   * Otherwise this throws NullPointerException for a missing id or ClassCastException for a wrong
   * root type.
   */
  @NonNull
  public static LayoutLiveLevelUpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If img_head and tv_name are both
      // missing, the break happens at img_head, so only that id is reported.
      id = R.id.img_bottom_name_anim;
      LinearLayoutCompat imgBottomNameAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomNameAnim == null) {
        break missingId;
      }

      id = R.id.img_bottom_name_anim2;
      RelativeLayout imgBottomNameAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomNameAnim2 == null) {
        break missingId;
      }

      id = R.id.img_center_scale_anim;
      RelativeLayout imgCenterScaleAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgCenterScaleAnim == null) {
        break missingId;
      }

      id = R.id.img_head;
      SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_level_anim;
      SimpleDraweeView imgLevelAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgLevelAnim == null) {
        break missingId;
      }

      id = R.id.img_level_end;
      AppCompatImageView imgLevelEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgLevelEnd == null) {
        break missingId;
      }

      id = R.id.img_level_start;
      AppCompatImageView imgLevelStart = ViewBindings.findChildViewById(rootView, id);
      if (imgLevelStart == null) {
        break missingId;
      }

      id = R.id.layout_level_up;
      RelativeLayout layoutLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelUp == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup, so a non-ConstraintLayout root fails here,
      // and only after the eight lookups above have succeeded.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once cast again for rootView_ and once as
      // rootViewLayout for the public rootView.
      return new LayoutLiveLevelUpBinding((ConstraintLayout) rootView, imgBottomNameAnim,
          imgBottomNameAnim2, imgCenterScaleAnim, imgHead, imgLevelAnim, imgLevelEnd, imgLevelStart,
          layoutLevelUp, rootViewLayout, tvLevel, tvName);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
