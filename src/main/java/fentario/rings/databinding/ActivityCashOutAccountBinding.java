/*
 * Holds typed references to the views of the cash-out account form so callers don't have to look
 * them up again. Both inflate overloads build the tree from R.layout.activity_cash_out_account and
 * pass it to bind. bind looks up each required child by id in a fixed order and throws on the
 * first one it can't find. Only bind calls the private constructor, so every instance has all of
 * its views present. All fields are final, so one instance describes exactly one inflated tree.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.ClearableEditText;
import fentario.rings.R;

public final class ActivityCashOutAccountBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText accountNumber;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final ClearableEditText bankAddress;

  @NonNull
  public final ClearableEditText bankBranch;

  @NonNull
  public final ClearableEditText bankCity;

  @NonNull
  public final ClearableEditText bankCountry;

  @NonNull
  public final ClearableEditText bankCurrency;

  @NonNull
  public final LinearLayout bankDetail;

  @NonNull
  public final ClearableEditText bankHolder;

  @NonNull
  public final ClearableEditText bankName;

  @NonNull
  public final TextView bankNameErrorTips;

  @NonNull
  public final ClearableEditText bankSwiftCode;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ClearableEditText emailAddress;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ClearableEditText ibanNumber;

  @NonNull
  public final LinearLayout loading;

  /**
   * Typed as the nested binding that CommonRetryViewBinding.bind builds from the retry child view,
   * not as a plain View.
   */
  @NonNull
  public final CommonRetryViewBinding retry;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private ActivityCashOutAccountBinding(@NonNull LinearLayout rootView,
                                        @NonNull ClearableEditText accountNumber,
                                        @NonNull TextView agreement,
                                        @NonNull CheckBox agreementCheck,
                                        @NonNull ClearableEditText bankAddress,
                                        @NonNull ClearableEditText bankBranch,
                                        @NonNull ClearableEditText bankCity,
                                        @NonNull ClearableEditText bankCountry,
                                        @NonNull ClearableEditText bankCurrency,
                                        @NonNull LinearLayout bankDetail,
                                        @NonNull ClearableEditText bankHolder,
                                        @NonNull ClearableEditText bankName,
                                        @NonNull TextView bankNameErrorTips,
                                        @NonNull ClearableEditText bankSwiftCode,
                                        @NonNull ScrollView content,
                                        @NonNull ClearableEditText emailAddress,
                                        @NonNull LinearLayout emailLayout,
                                        @NonNull ClearableEditText ibanNumber,
                                        @NonNull LinearLayout loading,
                                        @NonNull CommonRetryViewBinding retry,
                                        @NonNull Button saveButton,
                                        @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.agreement = agreement;
    this.agreementCheck = agreementCheck;
    this.bankAddress = bankAddress;
    this.bankBranch = bankBranch;
    this.bankCity = bankCity;
    this.bankCountry = bankCountry;
    this.bankCurrency = bankCurrency;
    this.bankDetail = bankDetail;
    this.bankHolder = bankHolder;
    this.bankName = bankName;
    this.bankNameErrorTips = bankNameErrorTips;
    this.bankSwiftCode = bankSwiftCode;
    this.content = content;
    this.emailAddress = emailAddress;
    this.emailLayout = emailLayout;
    this.ibanNumber = ibanNumber;
    this.loading = loading;
    this.retry = retry;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent and is never
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view; the add happens explicitly just below.
    View root = inflater.inflate(R.layout.activity_cash_out_account, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; a null parent only works with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even a freshly inflated tree goes through bind, so both entry points share one set of
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityCashOutAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The block ends in a return, so the lines after it run only through a break, with id set to
    // the view that failed.
    missingId: {
      id = R.id.account_number;
      // findChildViewById searches only below rootView and never matches rootView itself; its
      // generic result is cast to the declared type on assignment.
      ClearableEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreement_check;
      CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.bank_address;
      ClearableEditText bankAddress = ViewBindings.findChildViewById(rootView, id);
      if (bankAddress == null) {
        break missingId;
      }

      id = R.id.bank_branch;
      ClearableEditText bankBranch = ViewBindings.findChildViewById(rootView, id);
      if (bankBranch == null) {
        break missingId;
      }

      id = R.id.bank_city;
      ClearableEditText bankCity = ViewBindings.findChildViewById(rootView, id);
      if (bankCity == null) {
        break missingId;
      }

      id = R.id.bank_country;
      ClearableEditText bankCountry = ViewBindings.findChildViewById(rootView, id);
      if (bankCountry == null) {
        break missingId;
      }

      id = R.id.bank_currency;
      ClearableEditText bankCurrency = ViewBindings.findChildViewById(rootView, id);
      if (bankCurrency == null) {
        break missingId;
      }

      id = R.id.bank_detail;
      LinearLayout bankDetail = ViewBindings.findChildViewById(rootView, id);
      if (bankDetail == null) {
        break missingId;
      }

      id = R.id.bank_holder;
      ClearableEditText bankHolder = ViewBindings.findChildViewById(rootView, id);
      if (bankHolder == null) {
        break missingId;
      }

      id = R.id.bank_name;
      ClearableEditText bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bank_name_error_tips;
      TextView bankNameErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (bankNameErrorTips == null) {
        break missingId;
      }

      id = R.id.bank_swift_code;
      ClearableEditText bankSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (bankSwiftCode == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.email_address;
      ClearableEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.iban_number;
      ClearableEditText ibanNumber = ViewBindings.findChildViewById(rootView, id);
      if (ibanNumber == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry;
      View retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and propagates out of this bind
      // call.
      CommonRetryViewBinding binding_retry = CommonRetryViewBinding.bind(retry);

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException after every child check has passed.
      return new ActivityCashOutAccountBinding((LinearLayout) rootView, accountNumber, agreement,
          agreementCheck, bankAddress, bankBranch, bankCity, bankCountry, bankCurrency, bankDetail,
          bankHolder, bankName, bankNameErrorTips, bankSwiftCode, content, emailAddress,
          emailLayout, ibanNumber, loading, binding_retry, saveButton, toolbar);
    }
    // Lookups run in the order above, so only the first absent id is reported. For example, if
    // only bank_city is absent, the seven lookups before it succeed, id holds R.id.bank_city, and
    // the message ends with the package-qualified name "…:id/bank_city".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not a dedicated type, so any caller
    // catching it must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
