/*
 * Builds a small centred dialog in code, with a title and an OK button, and keeps it from being
 * shown twice. The static show entry point checks two things first: the last pk id it recorded in
 * a static field, and whether the FragmentManager already holds a fragment under TAG. The style
 * and gravity come from the BaseDialogFragment hooks overridden here.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fentario.mchatcore.ui.dialog.BaseDialogFragment;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Tells the host who won a PK that the surprise for the room is on. Shown at most once per PK.
 */
public class PKSurprise extends BaseDialogFragment {
    private static final String TAG = "PKSurprise";
    private static final String KEY_PK_ID = "pk_id";
    /**
     * This field is static, so it is shared by every instance and outlives a dismissed dialog, but
     * it resets when the process restarts. It starts at 0, so a pkId of 0 is treated as already
     * shown.
     */
    private static int lastShownPkId;

    public static void show(FragmentManager fm, int pkId) {
        // The id check blocks a repeat for the same pk even after the dialog was dismissed. The
        // tag check blocks a second dialog for a different pk while one is still attached.
        if (pkId == lastShownPkId || fm.findFragmentByTag(TAG) != null) {
            MoLog.d(TAG, "surprise already shown for pk " + pkId);
            return;
        }
        // The id is recorded before show, so a quick second call for the same pk returns at the
        // guard above.
        lastShownPkId = pkId;
        PKSurprise dialog = new PKSurprise();
        Bundle args = new Bundle();
        args.putInt(KEY_PK_ID, pkId);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Util.getPxFromDp(getActivity(), 20);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xffffffff);

        TextView title = new TextView(getActivity());
        title.setText(R.string.title_suprise_winner_host);
        root.addView(title);

        Button ok = new Button(getActivity());
        ok.setText(R.string.ok);
        // dismissAllowingStateLoss does not throw if the tap arrives after the activity has saved
        // its state.
        ok.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(ok);
        return root;
    }
}
