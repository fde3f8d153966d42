/*
 * Wraps an already inflated float-hint layout so callers reach its children through typed fields
 * instead of repeated id lookups. The static bind method is the only way to build an instance. It
 * resolves each required child by id in a fixed order, hands them to the private constructor, and
 * throws as soon as one is absent. The root layout doubles as the layoutFloatTicketHint field, so
 * getRoot() and that field return the same object.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.MarqueeTextView;
import fentario.rings.R;

public final class LayoutLiveFloatHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgHostHead1;

  @NonNull
  public final AppCompatImageView imgShadowRun;

  @NonNull
  public final SimpleDraweeView imgStroke;

  @NonNull
  public final ConstraintLayout layoutAnimRoot;

  @NonNull
  public final ConstraintLayout layoutFloatTicketHint;

  @NonNull
  public final ConstraintLayout layoutFront;

  @NonNull
  public final TextView tvGoSpin;

  @NonNull
  public final MarqueeTextView tvHint3;

  /**
   * Only bind calls this constructor, so an instance exists only once every child has been found;
   * all fields are final and stay fixed for the binding's lifetime.
   */
  private LayoutLiveFloatHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgHostHead1, @NonNull AppCompatImageView imgShadowRun,
      @NonNull SimpleDraweeView imgStroke, @NonNull ConstraintLayout layoutAnimRoot,
      @NonNull ConstraintLayout layoutFloatTicketHint, @NonNull ConstraintLayout layoutFront,
      @NonNull TextView tvGoSpin, @NonNull MarqueeTextView tvHint3) {
    this.rootView = rootView;
    this.imgHostHead1 = imgHostHead1;
    this.imgShadowRun = imgShadowRun;
    this.imgStroke = imgStroke;
    this.layoutAnimRoot = layoutAnimRoot;
    this.layoutFloatTicketHint = layoutFloatTicketHint;
    this.layoutFront = layoutFront;
    this.tvGoSpin = tvGoSpin;
    this.tvHint3 = tvHint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here. rootView must already hold the expected children and must itself be
   * a ConstraintLayout, or one of the casts below throws ClassCastException.
   */
  @NonNull
  public static LayoutLiveFloatHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the failing id behind. For
      // example, if img_host_head1 is found but img_shadow_run is not, id still holds
      // R.id.img_shadow_run when the block exits, and later ids are never checked.
      id = R.id.img_host_head1;
      SimpleDraweeView imgHostHead1 = ViewBindings.findChildViewById(rootView, id);
      if (imgHostHead1 == null) {
        break missingId;
      }

      id = R.id.img_shadow_run;
      AppCompatImageView imgShadowRun = ViewBindings.findChildViewById(rootView, id);
      if (imgShadowRun == null) {
        break missingId;
      }

      id = R.id.img_stroke;
      SimpleDraweeView imgStroke = ViewBindings.findChildViewById(rootView, id);
      if (imgStroke == null) {
        break missingId;
      }

      id = R.id.layout_anim_root;
      ConstraintLayout layoutAnimRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimRoot == null) {
        break missingId;
      }

      // This field is the root itself, taken by a cast rather than a lookup. If the root has the
      // wrong type, the ClassCastException is raised here, but only after the four lookups above
      // have succeeded.
      ConstraintLayout layoutFloatTicketHint = (ConstraintLayout) rootView;

      id = R.id.layout_front;
      ConstraintLayout layoutFront = ViewBindings.findChildViewById(rootView, id);
      if (layoutFront == null) {
        break missingId;
      }

      id = R.id.tv_go_spin;
      TextView tvGoSpin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSpin == null) {
        break missingId;
      }

      id = R.id.tv_hint3;
      MarqueeTextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      // The same root instance is passed twice, as the private root and as layoutFloatTicketHint.
      return new LayoutLiveFloatHintBinding((ConstraintLayout) rootView, imgHostHead1,
          imgShadowRun, imgStroke, layoutAnimRoot, layoutFloatTicketHint, layoutFront, tvGoSpin,
          tvHint3);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name, so the message names the missing view, and callers never get a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
