/*
 * Gives typed access to the views of the phone-entry layout. The inflate overloads build the view
 * tree and delegate to bind. bind resolves eight required children by id in sequence and
 * constructs the binding only once all are present. If any is absent, it reports the first missing
 * id through a NullPointerException. The root LinearLayout is returned by getRoot, and each child
 * is kept in a final public field for the life of the binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.ClearableEditText;
import fentario.rings.R;

public final class ActivityInputPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView getHelp;

  @NonNull
  public final LinearLayout helpLayout;

  /**
   * The lookup returns this already typed, so the layout must declare this class or a subclass
   * under input_phone, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearableEditText inputPhone;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView selectCountryCode;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInputPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull TextView countryCode,
      @NonNull TextView getHelp, @NonNull LinearLayout helpLayout,
      @NonNull ClearableEditText inputPhone, @NonNull Button nextButton,
      @NonNull ImageView selectCountryCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.countryCode = countryCode;
    this.getHelp = getHelp;
    this.helpLayout = helpLayout;
    this.inputPhone = inputPhone;
    this.nextButton = nextButton;
    this.selectCountryCode = selectCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, which keeps bind working on the inflated root rather than
    // on the parent; attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id always
    // holds the id of the lookup that failed; e.g. an absent next_button leaves R.id.next_button
    // for getResourceName.
    missingId: {
      id = R.id.area_code_layout;
      LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeLayout == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.get_help;
      TextView getHelp = ViewBindings.findChildViewById(rootView, id);
      if (getHelp == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.input_phone;
      ClearableEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_country_code;
      ImageView selectCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityInputPhoneBinding((LinearLayout) rootView, areaCodeLayout, countryCode,
          getHelp, helpLayout, inputPhone, nextButton, selectCountryCode, toolbar);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
