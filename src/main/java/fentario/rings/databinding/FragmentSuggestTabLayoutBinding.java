/*
 * Wraps the inflated suggestion tab layout, whose only required child is the RecyclerView root_rv.
 * inflate builds the tree and passes it to bind, which looks the child up by ID and either returns
 * the binding or throws.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentSuggestTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rootRv;

  private FragmentSuggestTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rootRv) {
    this.rootView = rootView;
    this.rootRv = rootRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_suggest_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestTabLayoutBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the check throws directly and names
    // root_rv by its resource name.
    int id = R.id.root_rv;
    RecyclerView rootRv = ViewBindings.findChildViewById(rootView, id);
    if (rootRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to ConstraintLayout, so a layout with a different root type fails here with
    // ClassCastException.
    return new FragmentSuggestTabLayoutBinding((ConstraintLayout) rootView, rootRv);
  }
}
