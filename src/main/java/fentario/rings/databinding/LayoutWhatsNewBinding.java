/*
 * Binds layout_whats_new to typed fields: an UnTouchableConsiLayout root holding three
 * LoopScrollRecyclerView children. inflate builds the tree and passes it to bind. bind takes the
 * root by cast, then finds recycler_view1, recycler_view2 and recycler_view3 in that order, and
 * throws on the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.LoopScrollRecyclerView;
import fentario.mchatcore.ui.widget.UnTouchableConsiLayout;
import fentario.rings.R;

public final class LayoutWhatsNewBinding implements ViewBinding {
  @NonNull
  private final UnTouchableConsiLayout rootView;

  /**
   * This is the root itself, not a child. bind fills it by cast, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final UnTouchableConsiLayout familyPkView;

  @NonNull
  public final LoopScrollRecyclerView recyclerView1;

  @NonNull
  public final LoopScrollRecyclerView recyclerView2;

  @NonNull
  public final LoopScrollRecyclerView recyclerView3;

  private LayoutWhatsNewBinding(@NonNull UnTouchableConsiLayout rootView,
      @NonNull UnTouchableConsiLayout familyPkView, @NonNull LoopScrollRecyclerView recyclerView1,
      @NonNull LoopScrollRecyclerView recyclerView2, @NonNull LoopScrollRecyclerView recyclerView3) {
    this.rootView = rootView;
    this.familyPkView = familyPkView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
  }

  @Override
  @NonNull
  public UnTouchableConsiLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout params from the parent and
    // returns the root itself for bind to cast.
    View root = inflater.inflate(R.layout.layout_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWhatsNewBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any id is stored, and id is assigned before every break. A root of
      // the wrong type throws ClassCastException here, before any child is searched.
      UnTouchableConsiLayout familyPkView = (UnTouchableConsiLayout) rootView;

      // The recycler views are searched in numeric order. If recycler_view2 and recycler_view3 are
      // both absent, the message names recycler_view2.
      id = R.id.recycler_view1;
      LoopScrollRecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      LoopScrollRecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view3;
      LoopScrollRecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      // Casting the same root a second time cannot fail, because the cast at the top of the block
      // already succeeded.
      return new LayoutWhatsNewBinding((UnTouchableConsiLayout) rootView, familyPkView, recyclerView1,
          recyclerView2, recyclerView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
