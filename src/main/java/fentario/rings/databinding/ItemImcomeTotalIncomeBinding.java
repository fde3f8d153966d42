/*
 * Wraps a total income row, rooted at a LinearLayout, in typed references to three text views: a
 * label, a unit and an amount. inflate builds the row from item_imcome_total_income and passes it
 * to bind. bind looks up each view by id and either returns the binding or throws naming the first
 * missing id. The ids and field names keep their spelling, so lookups must use them exactly as
 * written.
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

public final class ItemImcomeTotalIncomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myIncomeToalIncomeText;

  @NonNull
  public final TextView myIncomeToalIncomeUnit;

  @NonNull
  public final TextView myIncomeTotalIncomeAmount;

  private ItemImcomeTotalIncomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myIncomeToalIncomeText, @NonNull TextView myIncomeToalIncomeUnit,
      @NonNull TextView myIncomeTotalIncomeAmount) {
    this.rootView = rootView;
    this.myIncomeToalIncomeText = myIncomeToalIncomeText;
    this.myIncomeToalIncomeUnit = myIncomeToalIncomeUnit;
    this.myIncomeTotalIncomeAmount = myIncomeTotalIncomeAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImcomeTotalIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. attachToParent
    // alone decides whether addView is called, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_imcome_total_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImcomeTotalIncomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // The first null lookup breaks out here, past the return, leaving id at the view that was not
    // found.
    missingId: {
      id = R.id.my_income_toal_income_text;
      TextView myIncomeToalIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (myIncomeToalIncomeText == null) {
        break missingId;
      }

      id = R.id.my_income_toal_income_unit;
      TextView myIncomeToalIncomeUnit = ViewBindings.findChildViewById(rootView, id);
      if (myIncomeToalIncomeUnit == null) {
        break missingId;
      }

      id = R.id.my_income_total_income_amount;
      TextView myIncomeTotalIncomeAmount = ViewBindings.findChildViewById(rootView, id);
      if (myIncomeTotalIncomeAmount == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemImcomeTotalIncomeBinding((LinearLayout) rootView, myIncomeToalIncomeText,
          myIncomeToalIncomeUnit, myIncomeTotalIncomeAmount);
    }
    // Example: if only the unit view is absent, id is R.id.my_income_toal_income_unit and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
