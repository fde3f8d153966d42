/*
 * Screen for reporting an account issue: the user picks one reason, writes feedback and an email,
 * and may give a dial code and phone. It reads the dial code and phone from the intent extras,
 * creates the presenter, sets up the toolbar and text watchers, and then asks the presenter for
 * the reasons, which come back through showReasonList. The reason checkboxes act as a single
 * choice, and the first one is preselected. The dial code comes from the intent, from the
 * presenter's default lookup, or from the country picker result.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.ReportIssueEntity;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityAccountReportIssueBinding;

public class ReportAccountIssueActivity extends BaseActivity
    implements ReportIssueContract$View, View.OnClickListener {
  private ReportAccountIssuePresenter reportAccountIssuePresenter;
  private ActivityAccountReportIssueBinding binding;
  private LoadingDialog loadingDialog;
  /**
   * Holds the checkboxes of the reason list in list order; showReasonList clears and refills it.
   */
  private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
  /**
   * Dial code that prefixes the phone on send. It starts from the intent extra and is replaced by
   * any non-empty value passed to setCountryCode.
   */
  private String reportArea;
  private String reportPhone;

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    binding = ActivityAccountReportIssueBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    reportArea = getIntent().getStringExtra("parameter");
    reportPhone = getIntent().getStringExtra("parameter2");
    // The activity is passed twice, once as the Activity and once as the view.
    reportAccountIssuePresenter = new ReportAccountIssuePresenter(this, this, getActivityLifecycleProvider());
    initUI();
    // Runs after initUI so the toolbar and watchers exist. The presenter may call showReasonList
    // straight from this call.
    reportAccountIssuePresenter.setReportReason();
  }

  @Override
  protected View getCustomTitle() {
    return null;
  }

  @Override
  protected String getMainTitle() {
    return Util.getText(R.string.report_issue_text);
  }

  /**
   * The reason is recorded in the presenter first. Unchecking every box and then checking this one
   * leaves exactly one box checked.
   */
  private void checkItemIssue(ReportIssueEntity entity, CheckBox checkBox) {
    reportAccountIssuePresenter.checkReason(entity);
    unCheckOthers(checkBoxes);
    checkBox.setChecked(true);
  }

  private void initUI() {
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_verify_exit);
    getSupportActionBar().setTitle(getMainTitle());

    RxTextView.textChanges(binding.editFeedback)
        .subscribe(
            charSequence -> {
              // 150 is the constraint length of feedback
              int remainDigit = 150 - charSequence.length();
              // For example, 40 typed characters pass 110 into the feedback_length text.
              binding.feedbackLength.setText(
                  Util.getText(
                          R.string.feedback_length, String.valueOf(remainDigit)));
            });

    RxTextView.textChanges(binding.editEmail)
        .subscribe(
            charSequence -> {
              // Any non-empty email enables Send. Email format is checked only on send, in the
              // presenter.
              if (charSequence.length() == 0) {
                enableSend(false);
              } else {
                enableSend(true);
              }
            });
    // With no dial code in the intent, the presenter looks one up. That lookup may call
    // setCountryCode later or not at all.
    if (TextUtils.isEmpty(reportArea)) {
      reportAccountIssuePresenter.getDefaultCountry();
    } else{
      setCountryCode(reportArea);
    }
    if(!TextUtils.isEmpty(reportPhone)){
      binding.inputPhone.setText(reportPhone);
    }
    binding.sendButton.setOnClickListener(this);
    binding.areaCodeLayout.setOnClickListener(this);
  }

  @Override
  public void bindView(View view) {}

  public void enableSend(boolean enable) {
    binding.sendButton.setEnabled(enable);
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.send_button) {
      String areaCode = "";
      // The phone is sent only when a dial code is known, as the code followed directly by the
      // digits: "+1" and "5550100" give "+15550100". Otherwise an empty string is sent.
      if (!TextUtils.isEmpty(reportArea)) {
        areaCode = reportArea + binding.inputPhone.getText().toString();
      }
      reportAccountIssuePresenter.sendReport(
              binding.editFeedback.getText().toString(), binding.editEmail.getText().toString(), areaCode);
    } else if (i == R.id.area_code_layout) {
      // Request code 10 must match the check in onActivityResult.
      Navigator.openChooseCountryCodePage(this, 10);
    }
  }

  @Override
  public void showLoading() {
    loadingDialog = LoadingDialog.show(this);
  }

  @Override
  public void showMessage(String message) {
    CoreApp.showNote(message);
  }

  @Override
  public void dismissLoading() {
    // Does nothing when no dialog is showing. Clearing the reference makes a repeated call a
    // no-op.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public void setCountryCode(String countryCode) {
    // Null or empty codes are ignored, so the previous dial code is kept.
    if (!TextUtils.isEmpty(countryCode)) {
      this.reportArea = countryCode;
      binding.countryCode.setText(countryCode);
    }
  }

  @Override
  public void showReasonList(List<ReportIssueEntity> reportIssueEntities) {
    checkBoxes.clear();
    for (int i = 0; i < reportIssueEntities.size(); i++) {
      ReportIssueEntity entity = reportIssueEntities.get(i);
      View view = LayoutInflater.from(this).inflate(R.layout.report_issue_item, null);
      TextView reason = view.findViewById(R.id.reason);
      CheckBox checkBox = view.findViewById(R.id.checkBox);
      checkBoxes.add(checkBox);
      reason.setText(entity.reason);
      // The first reason is preselected and registered with the presenter, so a report can be sent
      // without tapping any reason.
      if (i == 0) {
        checkBox.setChecked(true);
        reportAccountIssuePresenter.checkReason(entity);
      }

      // Each row is 60dp tall with a 15dp bottom margin, converted to pixels.
      LinearLayout.LayoutParams linearParams =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, Util.getPxFromDp(60));
      linearParams.bottomMargin=Util.getPxFromDp(15);
      binding.reportLayout.addView(view, linearParams);
      checkBox.setOnClickListener(v -> checkItemIssue(entity, checkBox));
      view.setOnClickListener(
          v -> {
            // Tapping the row reselects only when its box is unchecked. Tapping the box itself
            // always reselects, which checks it again after the box's own toggle.
            if (!checkBox.isChecked()) {
              checkItemIssue(entity, checkBox);
            }
          });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picker returns the chosen dial code in the "result" extra.
    if (resultCode == RESULT_OK && requestCode == 10) {
      String countryCode = data.getStringExtra("result");
      setCountryCode(countryCode);
    }
  }

  private void unCheckOthers(ArrayList<CheckBox> checkBoxes) {
    for (CheckBox checkBox : checkBoxes) {
      checkBox.setChecked(false);
    }
  }
}
