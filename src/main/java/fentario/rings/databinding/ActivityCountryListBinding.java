/*
 * Gives typed access to the activity_country_list layout: its country list, divider line and
 * toolbar. Both inflate overloads end in bind, which looks up each child by id inside the root
 * view. bind returns an instance holding those views, or throws an exception naming the first id
 * it could not find. The views are fixed at construction, and getRoot returns the outer
 * LinearLayout that holds them.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.explore.exploreitemviews.CountryListView;
import fentario.rings.R;

public final class ActivityCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryListView countryListView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply matching layout
    // params. The attach step is done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull CountryListView countryListView, @NonNull View dividerLine,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countryListView = countryListView;
    this.dividerLine = dividerLine;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCountryListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves the id of the view that
    // was not found, and the message below can name it.
    missingId: {
      id = R.id.country_list_view;
      CountryListView countryListView = ViewBindings.findChildViewById(rootView, id);
      if (countryListView == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must really be a LinearLayout, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ActivityCountryListBinding((LinearLayout) rootView, countryListView, dividerLine,
          toolbar);
    }
    // Example: if the country list and divider are found but the toolbar is not, the block is left
    // with id equal to R.id.toolbar, and getResourceName turns it into the full resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
