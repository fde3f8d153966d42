/*
 * Binds fragment_layout_popular_club, a LinearLayout root with one required RecyclerView. inflate
 * builds the tree and calls bind, which returns the binding or throws a NullPointerException
 * naming recycler_view when it is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentLayoutPopularClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLayoutPopularClubBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutPopularClubBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit, so a failure always reports
    // recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup; any other root type throws ClassCastException
      // here.
      return new FragmentLayoutPopularClubBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLayoutPopularClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. An attach request with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_layout_popular_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
