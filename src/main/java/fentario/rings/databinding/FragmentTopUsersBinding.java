/*
 * Binds the fragment_top_users layout: three RadioButtons, a RadioGroup, a FrameLayout and a
 * ViewPager under a LinearLayout root. bind resolves each view by id and throws on the first one
 * that is missing. The binding then keeps non-null references to all of them.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fentario.rings.R;

public final class FragmentTopUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton daily;

  @NonNull
  public final RadioButton monthly;

  @NonNull
  public final FrameLayout tabLayout;

  @NonNull
  public final RadioGroup tabRadioGroup;

  @NonNull
  public final ViewPager topUsersPager;

  @NonNull
  public final RadioButton weekly;

  private FragmentTopUsersBinding(@NonNull LinearLayout rootView, @NonNull RadioButton daily,
      @NonNull RadioButton monthly, @NonNull FrameLayout tabLayout,
      @NonNull RadioGroup tabRadioGroup, @NonNull ViewPager topUsersPager,
      @NonNull RadioButton weekly) {
    this.rootView = rootView;
    this.daily = daily;
    this.monthly = monthly;
    this.tabLayout = tabLayout;
    this.tabRadioGroup = tabRadioGroup;
    this.topUsersPager = topUsersPager;
    this.weekly = weekly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout parameters. The method then
    // attaches the view itself when asked, so the returned root is always this layout's own view.
    View root = inflater.inflate(R.layout.fragment_top_users, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUsersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the view that could not be
    // found.
    missingId: {
      id = R.id.daily;
      RadioButton daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.monthly;
      RadioButton monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FrameLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabRadioGroup;
      RadioGroup tabRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabRadioGroup == null) {
        break missingId;
      }

      id = R.id.top_users_pager;
      ViewPager topUsersPager = ViewBindings.findChildViewById(rootView, id);
      if (topUsersPager == null) {
        break missingId;
      }

      id = R.id.weekly;
      RadioButton weekly = ViewBindings.findChildViewById(rootView, id);
      if (weekly == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups have passed. A root of
      // another type throws ClassCastException rather than the missing-view error.
      return new FragmentTopUsersBinding((LinearLayout) rootView, daily, monthly, tabLayout,
          tabRadioGroup, topUsersPager, weekly);
    }
    // Example: if top_users_pager is absent, id still holds that id and the message names it.
    // weekly is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
