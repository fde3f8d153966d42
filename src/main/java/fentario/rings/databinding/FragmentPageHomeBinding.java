/*
 * Binds the home page layout, rooted at a ConstraintLayout. It gives typed access to the pager,
 * the refresh and go-live buttons, several image and text views, and the grouped trigger layouts
 * with their floating text. inflate creates the layout detached, optionally adds it to parent, and
 * passes the root to bind. bind resolves all 26 required ids one after another in a fixed order.
 * The first absent id ends the search and is named in a NullPointerException, so no partly filled
 * instance is ever returned.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FragmentPageHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, kept with its concrete ConstraintLayout type so callers of getRoot
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonRefresh;

  @NonNull
  public final ImageButton goLiveButton;

  /**
   * A Guideline is itself a View in the hierarchy, so bind looks it up and null-checks it like the
   * visible views.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Declared as RtlViewPager, so the view under R.id.home_pager must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final RtlViewPager homePager;

  @NonNull
  public final SimpleDraweeView imgActivityNudge;

  @NonNull
  public final ImageView imgCloseTrigger;

  @NonNull
  public final SimpleDraweeView imgNudge2;

  @NonNull
  public final SimpleDraweeView imgNudge4;

  @NonNull
  public final SimpleDraweeView imgTemplate;

  @NonNull
  public final ImageView imgTrangel;

  @NonNull
  public final SimpleDraweeView imgTrigger;

  @NonNull
  public final ConstraintLayout layoutActivityTrigger;

  @NonNull
  public final LinearLayoutCompat layoutActivityTriggerFloatText;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutTrigger;

  @NonNull
  public final LinearLayoutCompat layoutTrigger2;

  @NonNull
  public final LinearLayoutCompat layoutTrigger2FloatText;

  @NonNull
  public final ConstraintLayout layoutTrigger4;

  @NonNull
  public final LinearLayoutCompat layoutTrigger4FloatText;

  /**
   * Typed as plain View, so any view class the layout uses under this id is accepted.
   */
  @NonNull
  public final View layoutTriggerDim;

  @NonNull
  public final TextView tvActivityTriggerFloatText;

  @NonNull
  public final TextView tvAlt;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFreeSpin;

  @NonNull
  public final TextView tvTrigger2FloatText;

  @NonNull
  public final TextView tvTrigger4FloatText;

  /**
   * Takes the views in the same order bind finds them. Only bind calls it, and only after every
   * argument has passed its null check.
   */
  private FragmentPageHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonRefresh, @NonNull ImageButton goLiveButton,
      @NonNull Guideline guideline, @NonNull RtlViewPager homePager,
      @NonNull SimpleDraweeView imgActivityNudge, @NonNull ImageView imgCloseTrigger,
      @NonNull SimpleDraweeView imgNudge2, @NonNull SimpleDraweeView imgNudge4,
      @NonNull SimpleDraweeView imgTemplate, @NonNull ImageView imgTrangel,
      @NonNull SimpleDraweeView imgTrigger, @NonNull ConstraintLayout layoutActivityTrigger,
      @NonNull LinearLayoutCompat layoutActivityTriggerFloatText,
      @NonNull FrameLayout layoutImage, @NonNull ConstraintLayout layoutTrigger,
      @NonNull LinearLayoutCompat layoutTrigger2,
      @NonNull LinearLayoutCompat layoutTrigger2FloatText,
      @NonNull ConstraintLayout layoutTrigger4,
      @NonNull LinearLayoutCompat layoutTrigger4FloatText, @NonNull View layoutTriggerDim,
      @NonNull TextView tvActivityTriggerFloatText, @NonNull TextView tvAlt,
      @NonNull TextView tvCountDown, @NonNull TextView tvFreeSpin,
      @NonNull TextView tvTrigger2FloatText, @NonNull TextView tvTrigger4FloatText) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.goLiveButton = goLiveButton;
    this.guideline = guideline;
    this.homePager = homePager;
    this.imgActivityNudge = imgActivityNudge;
    this.imgCloseTrigger = imgCloseTrigger;
    this.imgNudge2 = imgNudge2;
    this.imgNudge4 = imgNudge4;
    this.imgTemplate = imgTemplate;
    this.imgTrangel = imgTrangel;
    this.imgTrigger = imgTrigger;
    this.layoutActivityTrigger = layoutActivityTrigger;
    this.layoutActivityTriggerFloatText = layoutActivityTriggerFloatText;
    this.layoutImage = layoutImage;
    this.layoutTrigger = layoutTrigger;
    this.layoutTrigger2 = layoutTrigger2;
    this.layoutTrigger2FloatText = layoutTrigger2FloatText;
    this.layoutTrigger4 = layoutTrigger4;
    this.layoutTrigger4FloatText = layoutTrigger4FloatText;
    this.layoutTriggerDim = layoutTriggerDim;
    this.tvActivityTriggerFloatText = tvActivityTriggerFloatText;
    this.tvAlt = tvAlt;
    this.tvCountDown = tvCountDown;
    this.tvFreeSpin = tvFreeSpin;
    this.tvTrigger2FloatText = tvTrigger2FloatText;
    this.tvTrigger4FloatText = tvTrigger4FloatText;
  }

  /**
   * Returns the view bind received, which is already added to parent if inflate was asked to
   * attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops inflate from returning parent; the layout root it returns instead is
    // what bind casts to ConstraintLayout, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_page_home, parent, false);
    // With attachToParent true, a null parent fails here at addView, before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at any break it equals the id that was just not
      // found.
      id = R.id.button_refresh;
      // A null here means no view under rootView has this id. A view that is present but of an
      // incompatible class fails the implicit cast of this assignment instead.
      ImageView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      // Each check depends only on rootView, so the order matters only for which id is reported
      // when several are absent: the earliest one in this sequence wins.
      id = R.id.go_live_button;
      ImageButton goLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (goLiveButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Example: if home_pager is absent but the three earlier ids are present, this lookup
      // returns null, id keeps R.id.home_pager, and the thrown message names it.
      id = R.id.home_pager;
      RtlViewPager homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.img_activity_nudge;
      SimpleDraweeView imgActivityNudge = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityNudge == null) {
        break missingId;
      }

      id = R.id.img_close_trigger;
      ImageView imgCloseTrigger = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseTrigger == null) {
        break missingId;
      }

      id = R.id.img_nudge2;
      SimpleDraweeView imgNudge2 = ViewBindings.findChildViewById(rootView, id);
      if (imgNudge2 == null) {
        break missingId;
      }

      id = R.id.img_nudge4;
      SimpleDraweeView imgNudge4 = ViewBindings.findChildViewById(rootView, id);
      if (imgNudge4 == null) {
        break missingId;
      }

      id = R.id.img_template;
      SimpleDraweeView imgTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imgTemplate == null) {
        break missingId;
      }

      id = R.id.img_trangel;
      ImageView imgTrangel = ViewBindings.findChildViewById(rootView, id);
      if (imgTrangel == null) {
        break missingId;
      }

      id = R.id.img_trigger;
      SimpleDraweeView imgTrigger = ViewBindings.findChildViewById(rootView, id);
      if (imgTrigger == null) {
        break missingId;
      }

      // Container layouts such as this one are required in their own right, separately from the
      // text and image views inside them.
      id = R.id.layout_activity_trigger;
      ConstraintLayout layoutActivityTrigger = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityTrigger == null) {
        break missingId;
      }

      id = R.id.layout_activity_trigger_float_text;
      LinearLayoutCompat layoutActivityTriggerFloatText = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityTriggerFloatText == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_trigger;
      ConstraintLayout layoutTrigger = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger == null) {
        break missingId;
      }

      id = R.id.layout_trigger2;
      LinearLayoutCompat layoutTrigger2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger2 == null) {
        break missingId;
      }

      id = R.id.layout_trigger2_float_text;
      LinearLayoutCompat layoutTrigger2FloatText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger2FloatText == null) {
        break missingId;
      }

      id = R.id.layout_trigger4;
      ConstraintLayout layoutTrigger4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger4 == null) {
        break missingId;
      }

      id = R.id.layout_trigger4_float_text;
      LinearLayoutCompat layoutTrigger4FloatText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrigger4FloatText == null) {
        break missingId;
      }

      // Found as a plain View, so this check only proves that some view carries this id.
      id = R.id.layout_trigger_dim;
      View layoutTriggerDim = ViewBindings.findChildViewById(rootView, id);
      if (layoutTriggerDim == null) {
        break missingId;
      }

      id = R.id.tv_activity_trigger_float_text;
      TextView tvActivityTriggerFloatText = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTriggerFloatText == null) {
        break missingId;
      }

      id = R.id.tv_alt;
      TextView tvAlt = ViewBindings.findChildViewById(rootView, id);
      if (tvAlt == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_free_spin;
      TextView tvFreeSpin = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSpin == null) {
        break missingId;
      }

      id = R.id.tv_trigger2_float_text;
      TextView tvTrigger2FloatText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrigger2FloatText == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is non-null.
      id = R.id.tv_trigger4_float_text;
      TextView tvTrigger4FloatText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrigger4FloatText == null) {
        break missingId;
      }

      // The root is cast only after all lookups have passed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new FragmentPageHomeBinding((ConstraintLayout) rootView, buttonRefresh, goLiveButton,
          guideline, homePager, imgActivityNudge, imgCloseTrigger, imgNudge2, imgNudge4,
          imgTemplate, imgTrangel, imgTrigger, layoutActivityTrigger,
          layoutActivityTriggerFloatText, layoutImage, layoutTrigger, layoutTrigger2,
          layoutTrigger2FloatText, layoutTrigger4, layoutTrigger4FloatText, layoutTriggerDim,
          tvActivityTriggerFloatText, tvAlt, tvCountDown, tvFreeSpin, tvTrigger2FloatText,
          tvTrigger4FloatText);
    }
    // getResourceName turns the numeric id into a readable package:type/name string, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get one exception type for any absent view; which view was missing appears only in
    // the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
