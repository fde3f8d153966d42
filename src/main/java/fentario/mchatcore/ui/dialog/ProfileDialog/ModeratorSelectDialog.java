/*
 * Base dialog for a moderator's actions on a profile. The constructor inflates the layout, shows
 * the block entry, shows or hides the report entry according to canReport, and sends clicks on
 * both to onClick. onClick then calls abstract hooks that a subclass supplies. show() widens the
 * window once it is on screen.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class ModeratorSelectDialog extends Dialog implements View.OnClickListener{

    public ModeratorSelectDialog(Context context, boolean canBlock, boolean canReport){
        super(context, R.style.ChatMessageItemClickDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_moderator_click_profile_manage);
        // The unblock entry is hidden and gets no listener, so only block and report clicks reach
        // onClick from this layout.
        findViewById(R.id.viewer_clicked_unblock).setVisibility(View.GONE);
        findViewById(R.id.viewer_clicked_block).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.viewer_clicked_block)).setText(Util.getText(R.string.block_user));
        findViewById(R.id.viewer_clicked_block).setOnClickListener(this);
        int visiblity = canReport ? View.VISIBLE:View.GONE;
        findViewById(R.id.viewer_clicked_report).setVisibility(visiblity);
        findViewById(R.id.viewer_clicked_report).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewer_clicked_block) {
            onBlockClicked();
        } else if (id == R.id.viewer_clicked_unblock) {
            onUnBlockClicked();
        } else if (id == R.id.viewer_clicked_report) {
            onReportClicked();
        }
    }

    @Override
    public void show() {
        super.show();
        // The layout is set after super.show() so that it applies to the window just shown. For
        // example, on a 1080px-wide screen where 60dp converts to 180px, the dialog is 900px wide.
        getWindow().setLayout(Configs.GetScreenWidth() - Util.getPxFromDp(getContext(), 60), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public abstract void onBlockClicked();

    public abstract void onUnBlockClicked();

    public abstract void onReportClicked();
}
