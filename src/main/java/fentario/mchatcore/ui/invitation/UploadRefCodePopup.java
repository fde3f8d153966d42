/*
 * Referral code dialog built in code: a title, a single-line field filled from ReferrerManager,
 * and a claim button. A tap sends the trimmed code to the presenter, which answers through
 * uploadCodeSuccess, closing the popup, or uploadCodeFailed, re-enabling the button.
 */
package fentario.mchatcore.ui.invitation;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Popup that asks a new user for the referral code of the friend who invited them, filled in with
 * the code the install came with, and uploads it through UploadPopupPresenter.
 */
public class UploadRefCodePopup extends Dialog implements UploadContract$View {
    private UploadContract$Presenter presenter;
    private EditText codeEt;
    private Button claimBtn;

    public UploadRefCodePopup(Context context) {
        super(context, R.style.common_dialog);
        // The presenter is created before the views, so it is set before the click listener in
        // bindView can use it.
        setPresenter(new UploadPopupPresenter(context, this));
        bindView(createContentView(context));
    }

    private View createContentView(Context context) {
        int padding = Util.getPxFromDp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xffffffff);

        TextView title = new TextView(context);
        title.setText(R.string.referral_code_text);
        root.addView(title);

        codeEt = new EditText(context);
        codeEt.setSingleLine(true);
        codeEt.setText(ReferrerManager.getInstance().getFirebaseRefcode());
        root.addView(codeEt);

        claimBtn = new Button(context);
        claimBtn.setText(R.string.claim_str);
        root.addView(claimBtn);
        return root;
    }

    @Override
    public void setPresenter(UploadContract$Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindView(View rootView) {
        setContentView(rootView);
        // The button stays disabled while a request is out, so one tap sends one upload.
        claimBtn.setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            // Blank or whitespace-only input does nothing, so the button stays enabled.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            claimBtn.setEnabled(false);
            // Only uploadCodeFailed restores the claim label; on success the popup is dismissed
            // instead.
            claimBtn.setText(R.string.loading);
            presenter.uploadCode(code);
        });
    }

    @Override
    public void uploadCodeSuccess() {
        // Skips the dismiss when the popup is already closed, for example when a reply arrives
        // after the user closed it.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void uploadCodeFailed() {
        claimBtn.setEnabled(true);
        claimBtn.setText(R.string.claim_str);
    }
}
