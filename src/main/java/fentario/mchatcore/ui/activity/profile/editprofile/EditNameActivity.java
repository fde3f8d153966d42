/*
 * Edits the owner's nickname on a screen built partly in code: a toolbar and a single-line input
 * are added to the inflated layout's root. The profile arrives in the "EXT_TEXT" extra and must
 * carry a user, or the activity closes. Pressing done trims the name and ignores blank input. If
 * the name is unchanged, the screen closes without a request; otherwise the name is set and the
 * profile is sent with modifyProfile, and the server's profile is returned in the same extra.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Edits the owner's nickname (profile in "EXT_TEXT"); the keyboard's done action saves it and
 * returns the updated profile in "EXT_TEXT".
 */
public class EditNameActivity extends BaseActivity {
    private EditText nameInput;
    private OwnerProfileBeen profile;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.pg_edit_name);
        // Takes the first child of the content frame, which is the layout's top view. The toolbar
        // and input are appended after its existing children using LinearLayout params.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupToolbar(toolbar);
        nameInput = new EditText(this);
        nameInput.setSingleLine(true);
        nameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 16 dp of padding on every side, converted to pixels for the device.
        int pad = Util.getPxFromDp(16);
        nameInput.setPadding(pad, pad, pad, pad);
        root.addView(nameInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        profile = (OwnerProfileBeen) getIntent().getSerializableExtra("EXT_TEXT");
        if (profile == null || profile.getUser() == null) {
            finish();
            return;
        }
        nameInput.setText(profile.getUser().getNameToDisplay());
        // Places the cursor at the end of the prefilled name.
        nameInput.setSelection(nameInput.getText().length());
        nameInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save();
                return true;
            }
            return false;
        });
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Compared with the display name rather than a stored name, so confirming the shown text
        // closes without a request.
        if (name.equals(profile.getUser().getNameToDisplay())) {
            finish();
            return;
        }
        // The name is set on the profile object before the request is sent.
        profile.getUser().setName(name);
        ProfileDataManager.getInstance().modifyProfile(this, profile)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(@NonNull OwnerProfileBeen been) {
                        // The caller receives the profile the server returned, not the edited one.
                        setResult(RESULT_OK, new Intent().putExtra("EXT_TEXT", been));
                        finish();
                    }
                });
    }
}
