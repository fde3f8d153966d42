/*
 * Holds typed references to the layout_how_to_cancel view tree: a LinearLayout root and one
 * TextView child. inflate builds the tree without attaching it, adds it to the parent only when
 * asked, and then passes it to bind, which either returns the binding or throws naming the missing
 * id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutHowToCancelBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDescription;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHowToCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDescription) {
    this.rootView = rootView;
    this.bottomDescription = bottomDescription;
  }

  @NonNull
  public static LayoutHowToCancelBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the single error path below, and id
    // still holds the id that was not found.
    missingId: {
      id = R.id.bottom_description;
      TextView bottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescription == null) {
        break missingId;
      }

      return new LayoutHowToCancelBinding((LinearLayout) rootView, bottomDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutHowToCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach, so only attachToParent decides and the root is
    // added once; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.layout_how_to_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
