/*
 * Update prompt driven by the Android entry of the Firebase system config. checkAndShow returns
 * null when the activity or entry is missing, when the installed version is not older than the
 * latest, or when no URL is set; otherwise it builds the dialog and shows it only for a nonzero
 * status while the activity is alive. Status 2 hides the close button, leaves the background
 * without a close listener, blocks the back key and sends the app to the home screen before
 * opening the URL. Other statuses can be closed with the close button or a background tap.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SystemConfigBean;
import fentario.rings.R;
import fentario.rings.databinding.DialogNewVersionBinding;

public class NewVersionDialog extends Dialog implements View.OnClickListener {

    private final Activity context;
    /**
     * Inflated in the field initializer, which runs after Dialog's constructor and before
     * setContentView in the body below.
     */
    private DialogNewVersionBinding binding = DialogNewVersionBinding.inflate(getLayoutInflater());
    SystemConfigBean.SettingsVersionEntity.AndroidEntity androidEntity;

    /**
     * Private: dialogs come only from checkAndShow, which sets androidEntity before the dialog is
     * shown and its click and key handlers can run.
     */
    private NewVersionDialog(@NonNull Activity context) {
        super(context, R.style.dialog_new_version);
        setContentView(binding.getRoot());
        this.context = context;
    }

    public static NewVersionDialog checkAndShow(Activity context){
        if (context == null) {
            return null;
        }
        SystemConfigBean.SettingsVersionEntity.AndroidEntity androidEntity = null;
        try {
            // Any exception along this chain, such as a missing config part, is printed and leaves
            // androidEntity null, which means no dialog.
            androidEntity = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_version().getAndroid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Versions are compared part by part, numerically where both parts are numbers.
        if (androidEntity == null || compareVersions(CoreApp.GetVersionName(), androidEntity.getLatestVersion()) >= 0) {
            return null;
        }
        // An entry without a URL gives nothing to open, so no dialog is built.
        if (TextUtils.isEmpty(androidEntity.getUrl())) {
            return null;
        }
        NewVersionDialog dialog = new NewVersionDialog(context);
        dialog.androidEntity = androidEntity;
        dialog.binding.title.setText(androidEntity.getTitle());
        dialog.binding.updateText.setText(androidEntity.getDescription());
        dialog.binding.updateButton.setOnClickListener(dialog);
        // status 2 is a forced update: the dialog cannot be closed
        if(2 == androidEntity.getStatus()) {
            dialog.binding.close.setVisibility(View.GONE);
        }else {
            dialog.binding.topBg.setOnClickListener(dialog);
            // top_bg and content_layout have no branch in onClick; their listeners make them
            // clickable so taps inside the card do not reach root and close it.
            dialog.binding.contentLayout.setOnClickListener(dialog);
            dialog.binding.close.setOnClickListener(dialog);
            dialog.binding.root.setOnClickListener(dialog);
        }
        // Status 0 still builds and returns the dialog but never shows it.
        if (androidEntity.getStatus() != 0){
            if (!context.isDestroyed() && !context.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    /** Compares version names part by part, numerically where both parts are numbers. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs over the longer list, padding missing parts with "0": "1.2" against "1.2.0" gives
        // 0, and "1.10" against "1.9" compares 10 with 9 and returns a positive value.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // If either part is not a number, both are compared as strings, so "10" against
                // "9a" is negative because '1' sorts before '9'.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses only while the activity is alive; root has this listener only when the update
        // is not forced.
        if (id == R.id.root || id == R.id.close ){
            if (!context.isDestroyed() && !context.isFinishing()) {
                dismiss();
            }
        }
        if (id == R.id.update_button){
            // For a forced update the home screen is launched first; the URL then opens in both
            // cases.
            if (androidEntity.getStatus() == 2) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                CoreApp.getInst().startActivity(intent);
            }
            CoreApp.getInst().OpenBrowser(androidEntity.getUrl());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Swallows back during a forced update so the dialog cannot be cancelled that way; other
        // keys and statuses use the default handling.
        if (androidEntity.getStatus() == 2 && keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
