/*
 * Binds layout_composed_clearable_edittext, a RelativeLayout holding an EditText and an ImageView,
 * to typed fields. inflate builds the tree and bind resolves both children in order, throwing a
 * NullPointerException named after the first missing one, so a returned binding always has both
 * fields set.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutComposedClearableEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etEditText;

  @NonNull
  public final ImageView ivClear;

  /**
   * Private so that instances come only from bind, after both lookups have succeeded.
   */
  private LayoutComposedClearableEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etEditText, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.etEditText = etEditText;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComposedClearableEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params while addView below handles attaching;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_composed_clearable_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComposedClearableEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.et_edit_text;
      EditText etEditText = ViewBindings.findChildViewById(rootView, id);
      if (etEditText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new LayoutComposedClearableEdittextBinding((RelativeLayout) rootView, etEditText,
          ivClear);
    }
    // If et_edit_text is absent, the message names it and iv_clear is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
