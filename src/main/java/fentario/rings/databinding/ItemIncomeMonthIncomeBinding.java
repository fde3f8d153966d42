/*
 * Wraps a month income row, rooted at a FrameLayout, in typed references to an amount, a unit and
 * a label text view. bind looks them up with the same three ids as
 * ItemIncomeCurrentMonthIncomeBinding, so both rows are read through identically named fields.
 * inflate differs from that binding only in inflating item_income_month_income. bind either
 * returns the binding or throws naming the first missing id.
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

public final class ItemIncomeMonthIncomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView incomeAmountUnitAmount;

  @NonNull
  public final TextView incomeAmountUnitUnit;

  @NonNull
  public final TextView myIncomeCurrentMonthText;

  private ItemIncomeMonthIncomeBinding(@NonNull FrameLayout rootView,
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
  public static ItemIncomeMonthIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view takes the parent's layout parameters without being attached. attachToParent alone
    // triggers addView and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_income_month_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeMonthIncomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // A null lookup breaks out past the return, leaving id at the view that was missing.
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

      // The FrameLayout cast runs after every lookup has succeeded, so a root of another type
      // fails only here.
      return new ItemIncomeMonthIncomeBinding((FrameLayout) rootView, incomeAmountUnitAmount,
          incomeAmountUnitUnit, myIncomeCurrentMonthText);
    }
    // Example: if income_amount_unit_unit is absent, the first lookup succeeds and the message
    // names R.id.income_amount_unit_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
