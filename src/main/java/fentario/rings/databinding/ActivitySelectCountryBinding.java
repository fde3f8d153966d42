/*
 * Builds typed access to the select-country screen's views. Both inflate overloads create the view
 * tree from R.layout.activity_select_country and pass its root to bind. bind looks up the five
 * required children by id and stores them, together with the root LinearLayout, in final fields.
 * Whether the caller inflates a new tree or passes an existing root to bind, the same checks run,
 * so a layout that lacks any of these ids fails inside bind.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.SideBar;
import fentario.mchatcore.ui.view.search.SuggestionMaterialSearchView;
import fentario.rings.R;

public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SideBar letterSidrbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchLayout1;

  @NonNull
  public final SuggestionMaterialSearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull SideBar letterSidrbar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout searchLayout1, @NonNull SuggestionMaterialSearchView searchView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.letterSidrbar = letterSidrbar;
    this.recyclerView = recyclerView;
    this.searchLayout1 = searchLayout1;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout params. Attaching happens
    // separately below, so bind always receives the inflated root itself; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this labelled block. Only complete success
    // returns from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.letter_sidrbar;
      SideBar letterSidrbar = ViewBindings.findChildViewById(rootView, id);
      if (letterSidrbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_layout_1;
      LinearLayout searchLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout1 == null) {
        break missingId;
      }

      id = R.id.search_view;
      SuggestionMaterialSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here, after all five lookups have succeeded.
      return new ActivitySelectCountryBinding((LinearLayout) rootView, letterSidrbar, recyclerView,
          searchLayout1, searchView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
