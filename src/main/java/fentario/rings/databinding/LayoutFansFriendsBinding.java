/*
 * Holds typed references to two icons, a title, a MagicIndicator and a FentarioRtlViewPager under
 * a LinearLayout root. The one-argument inflate() delegates with no parent and no attachment; the
 * three-argument one inflates detached and adds to the parent only when asked. Both end in bind(),
 * which resolves the five views in declaration order and fails on the first missing id with a
 * NullPointerException that names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutFansFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView imgPeople;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FentarioRtlViewPager viewPager;

  private LayoutFansFriendsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack,
      @NonNull ImageView imgPeople, @NonNull MagicIndicator indicator, @NonNull TextView tvTitle,
      @NonNull FentarioRtlViewPager viewPager) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.imgPeople = imgPeople;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFansFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFansFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added by hand, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fans_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFansFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor, and id still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.img_people;
      ImageView imgPeople = ViewBindings.findChildViewById(rootView, id);
      if (imgPeople == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FentarioRtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown instead of the missing-view error.
      return new LayoutFansFriendsBinding((LinearLayout) rootView, icBack, imgPeople, indicator,
          tvTitle, viewPager);
    }
    // The numeric id is turned into its resource name so the exception names the missing view; an
    // id unknown to the resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
