/*
 * Binds the activity_explore layout: a back ImageView, an EditText and a RecyclerView, found by id
 * under a LinearLayout root. inflate creates the views from the layout and delegates to bind. bind
 * fills the final fields only after all three lookups succeed, and otherwise throws an exception
 * that names the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exploreBack;

  @NonNull
  public final EditText exploreEdit;

  @NonNull
  public final RecyclerView exploreList;

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only. The addView below attaches the root, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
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

  private ActivityExploreBinding(@NonNull LinearLayout rootView, @NonNull ImageView exploreBack,
      @NonNull EditText exploreEdit, @NonNull RecyclerView exploreList) {
    this.rootView = rootView;
    this.exploreBack = exploreBack;
    this.exploreEdit = exploreEdit;
    this.exploreList = exploreList;
  }

  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is updated to the id being searched for, so leaving this block early
    // tells the error path which view was not found.
    missingId: {
      id = R.id.explore_back;
      ImageView exploreBack = ViewBindings.findChildViewById(rootView, id);
      if (exploreBack == null) {
        break missingId;
      }

      id = R.id.explore_edit;
      EditText exploreEdit = ViewBindings.findChildViewById(rootView, id);
      if (exploreEdit == null) {
        break missingId;
      }

      id = R.id.explore_list;
      RecyclerView exploreList = ViewBindings.findChildViewById(rootView, id);
      if (exploreList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityExploreBinding((LinearLayout) rootView, exploreBack, exploreEdit,
          exploreList);
    }
    // Example: if explore_back is found but explore_edit is not, id is R.id.explore_edit.
    // explore_list is then never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
