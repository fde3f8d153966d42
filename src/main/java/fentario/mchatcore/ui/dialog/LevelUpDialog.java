/*
 * Level-up notice for a given level. With isMyLevel it shows an OK button and a button that opens
 * the user's level page; otherwise it shows a single full-width OK. The optional listener hears
 * onLevelUpShow after the dialog appears and onLevelUpDismiss on every dismissal, including
 * cancels by back or an outside tap.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class LevelUpDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ILevelUpDialogListener mILevelUpDialogListener;
    int mLevel;
    TextView mLevelUpTextView;
    TextView mLevelUpSuggestion;

    /**
     * touchOutside decides whether an outside tap cancels; back always cancels because
     * setCancelable(true) is set below. All three buttons get listeners, and only the visibility
     * chosen by isMyLevel decides which can be tapped.
     */
    public LevelUpDialog(Context context, ILevelUpDialogListener listener, boolean touchOutside, int level, boolean isMyLevel, String newFunc) {
        super(context, R.style.common_dialog);
        mILevelUpDialogListener = listener;
        mContext = context;
        mLevel = level;
        setContentView(R.layout.dialog_level_up);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.view_my_level).setOnClickListener(this);
        findViewById(R.id.full_ok).setOnClickListener(this);
        if (isMyLevel) {
            findViewById(R.id.view_my_level).setVisibility(View.VISIBLE);
            findViewById(R.id.ok).setVisibility(View.VISIBLE);
            findViewById(R.id.full_ok).setVisibility(View.GONE);
        } else {
            findViewById(R.id.full_ok).setVisibility(View.VISIBLE);
            findViewById(R.id.ok).setVisibility(View.GONE);
            findViewById(R.id.view_my_level).setVisibility(View.GONE);
        }
        mLevelUpTextView = (TextView) findViewById(R.id.level_up_text);
        String levelS = "" + level;
        mLevelUpTextView.setText(Util.getText(R.string.level_up_text_s, levelS));
        mLevelUpSuggestion = (TextView) findViewById(R.id.level_up_suggestion);

        setCanceledOnTouchOutside(touchOutside);
        setCancelable(true);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        onDismissListener();
    }

    private void onDismissListener() {
        // Set through setOnDismissListener, so it fires for dismiss() and for cancels alike.
        this.setOnDismissListener(dialog -> {
            if (null != mILevelUpDialogListener) {
                mILevelUpDialogListener.onLevelUpDismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.full_ok || id == R.id.ok) {
            dismiss();
        } else if (id == R.id.view_my_level) {
            // Opens the level page, closes the dialog, then logs event 14008.
            Navigator.openMyLevel(mContext);
            dismiss();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14008));
        }
    }

    @Override
    public void show() {
        // The listener is told only after the base show has run.
        super.show();
        if (null != mILevelUpDialogListener) {
            mILevelUpDialogListener.onLevelUpShow();
        }
    }

    public interface ILevelUpDialogListener {
        void onLevelUpDismiss();
        void onLevelUpShow();
    }
}
