/*
 * Attaches a CashOutAccountActivity to its layout. The constructor finds the bank detail text
 * views, the loading, content and retry areas, the agreement checkbox and the email section by id,
 * and stores each in the activity. It also registers click handlers on the save button, the retry
 * button and the agreement view. All three clicks go to the activity's single onViewClick, which
 * receives the clicked view and must tell them apart itself. The three clickable views are also
 * held here, so unbind can detach their listeners after nulling the activity's fields.
 */
package fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class CashOutAccountActivity_ViewBinding implements Unbinder {
  private CashOutAccountActivity target;

  /**
   * Held so unbind can remove the listener; the same view is also stored in the activity as
   * mSaveButton.
   */
  private View saveButtonView;

  /**
   * Kept, like agreementView, only for unbind: the retry and agreement views have no field on the
   * activity, so these references are the only way to reach them later.
   */
  private View retryViewButtonView;

  private View agreementView;

  @UiThread
  public CashOutAccountActivity_ViewBinding(CashOutAccountActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutAccountActivity_ViewBinding(final CashOutAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mBankHolder = Utils.findRequiredViewAsType(source, R.id.bank_holder, "field 'mBankHolder'", TextView.class);
    target.mBankIbanNumber = Utils.findRequiredViewAsType(source, R.id.iban_number, "field 'mBankIbanNumber'", TextView.class);
    target.mAccountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mAccountNumber'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mBankCity = Utils.findRequiredViewAsType(source, R.id.bank_city, "field 'mBankCity'", TextView.class);
    target.mBankCountry = Utils.findRequiredViewAsType(source, R.id.bank_country, "field 'mBankCountry'", TextView.class);
    target.mBankCurrency = Utils.findRequiredViewAsType(source, R.id.bank_currency, "field 'mBankCurrency'", TextView.class);
    // mBankDetail, mLoading, mContent and mRetry are stored as plain Views, so their layout class
    // is not checked.
    target.mBankDetail = Utils.findRequiredView(source, R.id.bank_detail, "field 'mBankDetail'");
    target.mBankAccountError = Utils.findRequiredViewAsType(source, R.id.bank_name_error_tips, "field 'mBankAccountError'", TextView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mContent = Utils.findRequiredView(source, zendesk.chat.R.id.content, "field 'mContent'");
    target.mRetry = Utils.findRequiredView(source, R.id.retry, "field 'mRetry'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.agreement_check, "field 'mCheckBox'", CheckBox.class);
    // Finds first, then casts, so a missing id and a view that is not a Button fail with separate
    // messages naming the field.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onViewClick'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the view
    // re-enables them. A fast double tap on save therefore reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", LinearLayout.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddress'", TextView.class);
    target.bankBranchText = Utils.findRequiredViewAsType(source, R.id.bank_branch, "field 'bankBranchText'", TextView.class);
    target.bankSwiftText = Utils.findRequiredViewAsType(source, R.id.bank_swift_code, "field 'bankSwiftText'", TextView.class);
    target.bankAddressText = Utils.findRequiredViewAsType(source, R.id.bank_address, "field 'bankAddressText'", TextView.class);
    // No field is assigned here, because the view is needed only as a click source; a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.retry_view_button, "method 'onViewClick'");
    retryViewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBankHolder = null;
    target.mBankIbanNumber = null;
    target.mAccountNumber = null;
    target.mBankName = null;
    target.mBankCity = null;
    target.mBankCountry = null;
    target.mBankCurrency = null;
    target.mBankDetail = null;
    target.mBankAccountError = null;
    target.mLoading = null;
    target.mContent = null;
    target.mRetry = null;
    target.mCheckBox = null;
    target.mSaveButton = null;
    target.mEmailLayout = null;
    target.mEmailAddress = null;
    target.bankBranchText = null;
    target.bankSwiftText = null;
    target.bankAddressText = null;

    // Listeners are removed after the fields are nulled. The anonymous listeners hold the activity
    // through target, so leaving them set would keep it reachable from the views.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    retryViewButtonView.setOnClickListener(null);
    retryViewButtonView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
