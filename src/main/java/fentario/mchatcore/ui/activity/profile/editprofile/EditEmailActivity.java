/*
 * Lets the owner change the email on their profile and the newsletter flag. The profile comes from
 * the intent extra or, failing that, from the cached owner profile; without either, the activity
 * closes at once. save() runs only on the keyboard's done action. It validates the input, writes
 * both values into that profile object, and sends it with modifyProfile, closing with RESULT_OK on
 * success.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.PgEditEmailBinding;

/**
 * Edits the owner's email ("EXT_OWNER_PROFILE") and whether they want the newsletter; the keyboard's
 * done action saves it to the profile.
 */
public class EditEmailActivity extends BaseActivity {
    private PgEditEmailBinding binding;
    private OwnerProfileBeen profile;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.my_email);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = PgEditEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        profile = (OwnerProfileBeen) getIntent().getSerializableExtra("EXT_OWNER_PROFILE");
        // Intent extra first, cache second. Finishing and returning here means save() never sees a
        // null profile.
        if (profile == null) {
            profile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        }
        if (profile == null) {
            finish();
            return;
        }
        binding.emailInputArea.setText(profile.getEmail());
        // The newsletter box is checked only for a flag of exactly 1.
        binding.newsletterCheckBox.setChecked(profile.getSendEmailFlag() == 1);
        // The unverified warning shows only for a non-empty email that is not verified. It is set
        // once here and is not updated while the user types.
        binding.unverifiedWarning.setVisibility(!TextUtils.isEmpty(profile.getEmail()) && !profile.isEmailVerified() ? View.VISIBLE : View.GONE);
        binding.invalidEmailWarning.setVisibility(View.GONE);
        binding.emailInputArea.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.emailInputArea.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save();
                return true;
            }
            return false;
        });
    }

    /**
     * An empty input gets a note and a malformed one the inline warning; both stop before the
     * profile is touched. Past that point the email and flag are set on the same object read in
     * onCreateCustom, and then that object is sent.
     */
    private void save() {
        String email = binding.emailInputArea.getText() == null ? "" : binding.emailInputArea.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            CoreApp.showNote(Util.getText(R.string.email_cannot_be_empty));
            return;
        }
        if (!Util.isEmailValid(email)) {
            binding.invalidEmailWarning.setVisibility(View.VISIBLE);
            return;
        }
        binding.invalidEmailWarning.setVisibility(View.GONE);
        profile.setEmail(email);
        // The setter takes the checkbox's boolean, while the value read in onCreateCustom is a
        // number compared with 1.
        profile.setSendEmailFlag(binding.newsletterCheckBox.isChecked());
        ProfileDataManager.getInstance().modifyProfile(this, profile)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(@NonNull OwnerProfileBeen been) {
                        // Only a successful response shows the note and closes the screen.
                        // Failures go to BaseHttpObserver's handling and the screen stays open.
                        CoreApp.showNote(Util.getText(R.string.email_submit_successfully));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
