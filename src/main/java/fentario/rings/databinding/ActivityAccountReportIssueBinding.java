/*
 * Binds the report-issue form: a country-code picker row, email and feedback inputs with a length
 * TextView, a phone field, a send button in its own row, a divider and a Toolbar, all under a
 * RelativeLayout root. inflate() creates the tree without attaching it, optionally adds it to a
 * parent, then calls bind(). bind() resolves the thirteen children one by one in a fixed order and
 * builds the holder only if every lookup returns a view, so form code can use any field without
 * null checks.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.ClearableEditText;
import fentario.rings.R;

/**
 * Typed view holder for R.layout.activity_account_report_issue; all thirteen child views are
 * required, and bind() throws if any one is absent.
 */
public final class ActivityAccountReportIssueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFeedback;

  @NonNull
  public final TextView feedbackLength;

  @NonNull
  public final ClearableEditText inputPhone;

  /**
   * A plain View: bind() checks only that it is present, with no widget type required.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final LinearLayout reportReasonLayout;

  @NonNull
  public final ImageView selectCountryCode;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the fourteen views in the order bind() resolves them; only bind() calls it.
   */
  private ActivityAccountReportIssueBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull TextView countryCode,
      @NonNull EditText editEmail, @NonNull EditText editFeedback, @NonNull TextView feedbackLength,
      @NonNull ClearableEditText inputPhone, @NonNull View line,
      @NonNull LinearLayout reportLayout, @NonNull LinearLayout reportReasonLayout,
      @NonNull ImageView selectCountryCode, @NonNull Button sendButton,
      @NonNull LinearLayout sendLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.countryCode = countryCode;
    this.editEmail = editEmail;
    this.editFeedback = editFeedback;
    this.feedbackLength = feedbackLength;
    this.inputPhone = inputPhone;
    this.line = line;
    this.reportLayout = reportLayout;
    this.reportReasonLayout = reportReasonLayout;
    this.selectCountryCode = selectCountryCode;
    this.sendButton = sendButton;
    this.sendLayout = sendLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: with no parent, the root is created without parent-derived layout params and
   * is left unattached.
   */
  @NonNull
  public static ActivityAccountReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the RelativeLayout root, not parent, so bind()
    // receives the right view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountReportIssueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Thirteen lookups run in declaration order; for example, if edit_email and send_button are
    // both absent, the break happens at edit_email and the later lookups never run.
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

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_feedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_length;
      TextView feedbackLength = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLength == null) {
        break missingId;
      }

      id = R.id.input_phone;
      // The generic lookup's result is cast to ClearableEditText on assignment, so a view of
      // another class at this ID throws ClassCastException instead of reaching the null check.
      ClearableEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.report_reason_layout;
      LinearLayout reportReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonLayout == null) {
        break missingId;
      }

      id = R.id.select_country_code;
      ImageView selectCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryCode == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_layout;
      LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout; any other root type throws ClassCastException even
      // after all children were found.
      return new ActivityAccountReportIssueBinding((RelativeLayout) rootView, areaCodeLayout,
          countryCode, editEmail, editFeedback, feedbackLength, inputPhone, line, reportLayout,
          reportReasonLayout, selectCountryCode, sendButton, sendLayout, toolbar);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
