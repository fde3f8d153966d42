/*
 * Wraps the current month income row, rooted at a FrameLayout, in typed references to an amount, a
 * unit and a label text view. inflate builds the row from item_income_current_month_income and
 * passes it to bind. bind looks up the three views by id and either returns the binding or throws
 * naming the first one it could not find.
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

public final class ItemIncomeCurrentMonthIncomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView incomeAmountUnitAmount;

  @NonNull
  public final TextView incomeAmountUnitUnit;

  @NonNull
  public final TextView myIncomeCurrentMonthText;

  private ItemIncomeCurrentMonthIncomeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView incomeAmountUnitAmount, @NonNull TextView incomeAmountUnitUnit,
      @NonNull TextView myIncomeCurrentMonthText) {
    this.rootView = rootView;
    this.incomeAmountUnitAmount = incomeAmountUnitAmount;
    this.incomeAmountUnitUnit = incomeAmountUnitUnit;
    this.myIncomeCurrentMonthText = myIncomeCurrentMonthText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomeCurrentMonthIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout parameters but not attached. The flag
    // below decides attachment, and parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.item_income_current_month_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeCurrentMonthIncomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // Lookups go amount, unit, label. The first null breaks out past the return with id left at
    // that view.
    missingId: {
      id = R.id.income_amount_unit_amount;
      TextView incomeAmountUnitAmount = ViewBindings.findChildViewById(rootView, id);
      if (incomeAmountUnitAmount == null) {
        break missingId;
      }

      id = R.id.income_amount_unit_unit;
      TextView incomeAmountUnitUnit = ViewBindings.findChildViewById(rootView, id);
      if (incomeAmountUnitUnit == null) {
        break missingId;
      }

      id = R.id.my_income_current_month_text;
      TextView myIncomeCurrentMonthText = ViewBindings.findChildViewById(rootView, id);
      if (myIncomeCurrentMonthText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // after all three children were found.
      return new ItemIncomeCurrentMonthIncomeBinding((FrameLayout) rootView, incomeAmountUnitAmount,
          incomeAmountUnitUnit, myIncomeCurrentMonthText);
    }
    // Example: with the amount and unit present but the label missing, id is
    // R.id.my_income_current_month_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
