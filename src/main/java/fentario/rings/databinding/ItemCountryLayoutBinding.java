/*
 * Binds the item_country_layout views, three text views and a plain View, under a LinearLayout
 * root. Only bind is offered, so a caller must inflate the layout itself and pass its root in.
 * bind then checks country_code, country_name, first_letter and line in that order and stops at
 * the first one that is absent.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemCountryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView firstLetter;

  @NonNull
  public final View line;

  private ItemCountryLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView countryCode,
      @NonNull TextView countryName, @NonNull TextView firstLetter, @NonNull View line) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.firstLetter = firstLetter;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.first_letter;
      TextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a bare View, so a view of any widget type carrying this id satisfies the
      // lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child has already been found.
      return new ItemCountryLayoutBinding((LinearLayout) rootView, countryCode, countryName,
          firstLetter, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
