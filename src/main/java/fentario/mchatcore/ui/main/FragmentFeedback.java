/*
 * Collects feedback text and a contact email and submits them through ProfileDataManager when the
 * toolbar's done item is tapped. initUI runs once per fragment instance. It caps the text at 1000
 * characters, keeps a remaining-character indicator in step with the text, and pre-fills the email
 * field. onOptionsItemSelected validates both fields and uses mIsSending so that only one request
 * is in flight at a time. While the request runs a modal progress dialog is shown, and both
 * response callbacks dismiss it. On success feedbackSucc clears the text, hides the keyboard,
 * shows a thank-you toast and backs out of the screen.
 */
package fentario.mchatcore.ui.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.EmotionTextWatcher;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.PgFeedbackBinding;

import okhttp3.ResponseBody;

public class FragmentFeedback extends DrawerToolbarFragmentBase {

    private String TAG = "FragmentFeedback";

    private PgFeedbackBinding binding;

    private ProgressDialog mPgDialog;
    /**
     * Set on the first onViewCreated, so initUI runs at most once per fragment instance even if
     * the view is created again.
     */
    private boolean mAlreadyInitPage = false;
    /**
     * True from the moment a request is dispatched until onNext or onFailure runs; repeated done
     * taps in between are ignored.
     */
    private boolean mIsSending = false;

    public FragmentFeedback() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so the framework calls onCreateOptionsMenu and adds the done item that triggers
        // sending.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_activity_feedback, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PgFeedbackBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding once the view is gone; feedbackSucc checks for null because a
        // response can arrive after this point.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mAlreadyInitPage) {
            mAlreadyInitPage = true;
            initUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the soft keyboard to be shown whenever the fragment starts, so the user can
        // type straight away.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initUI() {
        binding.editText.addTextChangedListener(new EmotionTextWatcher(binding.editText) {
            @Override
            public void afterTextChanged1(Editable s) {
                // Shows how many characters are left: with 12 characters typed the indicator reads
                // 988.
                if (binding.editIndicator != null)
                    binding.editIndicator.setText("" + (1000 - s.toString().length()));
            }

            @Override
            public void beforeTextChanged1(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged1(CharSequence s, int start, int before, int count) {
            }
        });
        // The length filter keeps the text within 0..1000 characters, so the indicator never goes
        // negative.
        binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

        binding.editText.setHint(Util.getText(R.string.feedback_hint));
        // The watcher fires only on changes, so the starting value is set here; an empty field
        // shows 1000.
        if (binding.editIndicator != null)
            binding.editIndicator.setText("" + (1000 - binding.editText.getText().toString().length()));
        binding.editEmail.setHint(Util.getText(R.string.feedback_email_hint));

        // The email saved by the last submission takes priority, then the login email; if both are
        // empty the field stays blank.
        String existedEmail = SharedPreferencesFactory.getFeedbackUserInputEmail(getActivity());
        if (TextUtils.isEmpty(existedEmail))
            existedEmail = SharedPreferencesFactory.getCurrentLoginEmail(getActivity());

        if (!TextUtils.isEmpty(existedEmail)) {
            binding.editEmail.setText(existedEmail);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_done) {
            // This only shows a note; validation and sending still go ahead.
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            }

            // Both values default to "" and are trimmed, so whitespace-only feedback becomes ""
            // and falls into the feedback_empty branch below.
            String strFeedback = "";
            if (binding.editText != null && binding.editText.getText() != null && !Util.isNullOrEmpty(binding.editText.getText().toString()))
                strFeedback = binding.editText.getText().toString().trim();

            String strEmail = "";
            if (binding.editEmail != null && binding.editEmail.getText() != null && !Util.isNullOrEmpty(binding.editEmail.getText().toString()))
                strEmail = binding.editEmail.getText().toString().trim();

            // The feedback text is checked before the email; an invalid email also moves focus to
            // the email field.
            if (Util.isNullOrEmpty(strFeedback)) {
                CoreApp.showShortNote(Util.getText(R.string.feedback_empty));
            } else if (!Util.isEmailValid(strEmail)) {
                CoreApp.showShortNote(Util.getText(R.string.feedback_email_invalid));
                binding.editEmail.requestFocus();
            } else {
                // The dialog is created only after the mIsSending check, so a tap during an
                // ongoing send does not replace mPgDialog.
                if (!mIsSending) {
                    // Indeterminate and not cancelable (last argument false), so the dialog stays
                    // up until a callback dismisses it.
                    mPgDialog = ProgressDialog.show(getActivity(), "", Util.getText(R.string.processing), true, false);
                    mIsSending = true;
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14105));
                    // The email is stored before the response arrives, so it is pre-filled next
                    // time even if the request fails.
                    SharedPreferencesFactory.setFeedbackUserInputEmail(getActivity(), strEmail);
                    ProfileDataManager.getInstance().feedbackReport(strFeedback, strEmail).subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody body) {
                            // The flag is cleared in both callbacks, so a failed attempt can be
                            // retried with another tap.
                            mIsSending = false;
                            dismissDialog();
                            feedbackSucc();
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            mIsSending = false;
                            CoreApp.showShortNote(Util.getText(R.string.failed));
                            dismissDialog();
                        }
                    });
                }
            }

            // The done item is always reported as handled, even when validation fails or a send is
            // already running.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void dismissDialog() {
        // The field is nulled after dismissing, so a repeated call does nothing.
        if (mPgDialog != null) {
            mPgDialog.dismiss();
            mPgDialog = null;
        }
    }

    private void feedbackSucc() {
        // The response can arrive after the user has left the screen; if so, all UI work is
        // skipped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (binding != null && binding.editText != null) {
                binding.editText.setText("");
            }
            Util.hideSoftKeyboard(getActivity());
            Toast.makeText(getActivity(), Util.getText(R.string.thank_you_for_feedback), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        }
    }
}
