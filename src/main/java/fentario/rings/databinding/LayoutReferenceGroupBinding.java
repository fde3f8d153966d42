/*
 * Inflates or binds a page whose root is a LinearLayout holding a toolbar, a RecyclerView, two
 * text views and two plain marker views. Both inflate overloads end in bind, which resolves every
 * required child by id and either returns a fully populated binding or throws, naming the first
 * missing id. The one-argument inflate delegates to the three-argument form with no parent, so all
 * construction paths share a single lookup sequence.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutReferenceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPage;

  @NonNull
  public final RecyclerView preferenceRv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNext;

  /**
   * Typed as plain View, so bind applies no cast and any widget type carrying this id is accepted.
   */
  @NonNull
  public final View viewUnselect1;

  @NonNull
  public final View viewUnselect2;

  private LayoutReferenceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPage, @NonNull RecyclerView preferenceRv, @NonNull Toolbar toolbar,
      @NonNull TextView tvHint, @NonNull TextView tvNext, @NonNull View viewUnselect1,
      @NonNull View viewUnselect2) {
    this.rootView = rootView;
    this.layoutPage = layoutPage;
    this.preferenceRv = preferenceRv;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvNext = tvNext;
    this.viewUnselect1 = viewUnselect1;
    this.viewUnselect2 = viewUnselect2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReferenceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not resolved against any container,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReferenceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false. parent only supplies layout
    // parameters, and the explicit addView below performs the attach, so bind receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_reference_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferenceGroupBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.layout_page;
      LinearLayout layoutPage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPage == null) {
        break missingId;
      }

      id = R.id.preference_rv;
      RecyclerView preferenceRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (preferenceRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view_unselect1;
      // No cast is needed because the field type is View; only absence of the id fails this step.
      View viewUnselect1 = ViewBindings.findChildViewById(rootView, id);
      if (viewUnselect1 == null) {
        break missingId;
      }

      id = R.id.view_unselect2;
      View viewUnselect2 = ViewBindings.findChildViewById(rootView, id);
      if (viewUnselect2 == null) {
        break missingId;
      }

      // The root is passed unsearched, so the root's own id plays no part in binding.
      return new LayoutReferenceGroupBinding((LinearLayout) rootView, layoutPage, preferenceRv,
          toolbar, tvHint, tvNext, viewUnselect1, viewUnselect2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
