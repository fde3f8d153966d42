/*
 * Wraps a year label row, rooted at a FrameLayout, in a typed reference to its single text view.
 * inflate builds the row from item_income_year_label and passes it to bind. bind returns the
 * binding or throws naming year_label if that view is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemIncomeYearLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView yearLabel;

  private ItemIncomeYearLabelBinding(@NonNull FrameLayout rootView, @NonNull TextView yearLabel) {
    this.rootView = rootView;
    this.yearLabel = yearLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomeYearLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached. attachToParent decides attachment and
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_income_year_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeYearLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // With one lookup, a break here always means year_label was missing.
    missingId: {
      id = R.id.year_label;
      TextView yearLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearLabel == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the label was
      // found.
      return new ItemIncomeYearLabelBinding((FrameLayout) rootView, yearLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
