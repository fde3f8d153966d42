/*
 * Builds the dialog shown for a tapped viewer, with a name title and buttons to view the profile,
 * report, block or unblock, and add or remove a moderator. The constructor hides the member of
 * each block/unblock and add/remove-moderator pair that does not apply and registers this dialog
 * as click listener on the visible one. onClick maps the tapped view's id to one abstract
 * callback, so a subclass supplies every action. show() resizes the window after the dialog is
 * displayed.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class ViewerItemClickDialog extends Dialog implements View.OnClickListener {
    public ViewerItemClickDialog(Context context, String name, boolean isBlackListed, boolean isModerator, boolean isLandscape) {
        super(context, R.style.ChatMessageItemClickDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_viewer_clicked);

        TextView title = (TextView)findViewById(R.id.viewer_clicked_title);
        title.setText(name);
        ((TextView)findViewById(R.id.viewer_clicked_view_profile)).setText(Util.getText(R.string.view_profile));
        findViewById(R.id.viewer_clicked_view_profile).setOnClickListener(this);
        findViewById(R.id.viewer_clicked_report).setOnClickListener(this);
        // Only one of block and unblock stays visible; the hidden button never gets a listener, so
        // its callback cannot fire from a tap.
        if (isBlackListed) {
            findViewById(R.id.viewer_clicked_block).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.viewer_clicked_unblock)).setText(Util.getText(R.string.unblock));
            findViewById(R.id.viewer_clicked_unblock).setOnClickListener(this);

        } else {
            findViewById(R.id.viewer_clicked_unblock).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.viewer_clicked_block)).setText(Util.getText(R.string.block_user));
            findViewById(R.id.viewer_clicked_block).setOnClickListener(this);
        }

        // isModerator picks remove-moderator as the visible, listened button and hides
        // add-moderator; otherwise the reverse.
        if (isModerator) {
            findViewById(R.id.viewer_clicked_add_moderator).setVisibility(View.GONE);
            findViewById(R.id.viewer_clicked_remove_moderator).setOnClickListener(this);
        } else {
            findViewById(R.id.viewer_clicked_remove_moderator).setVisibility(View.GONE);
            findViewById(R.id.viewer_clicked_add_moderator).setOnClickListener(this);
        }

        // moderator actions are not offered in landscape
        if (isLandscape) {
            // This runs after the moderator branch and hides both buttons, including the one that
            // was just given a listener, so landscape shows no moderator action whatever
            // isModerator is.
            findViewById(R.id.viewer_clicked_remove_moderator).setVisibility(View.GONE);
            findViewById(R.id.viewer_clicked_add_moderator).setVisibility(View.GONE);
        }



    }

    public abstract void onBlockClicked();


    /**
     * Ids that match no branch, such as the title, do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewer_clicked_block) {
            onBlockClicked();
        } else if (id == R.id.viewer_clicked_view_profile) {
            onViewProfileClicked();
        } else if (id == R.id.viewer_clicked_unblock) {
            onUnBlockClicked();
        } else if (id == R.id.viewer_clicked_report) {
            onReportClicked();
        } else if (id == R.id.viewer_clicked_add_moderator) {
            onAddModeratorClicked();
        } else if (id == R.id.viewer_clicked_remove_moderator) {
            onRemoveModeratorClicked();
        }
    }

    public abstract void onViewProfileClicked();

    public abstract void onUnBlockClicked();

    public abstract void onReportClicked();

    public abstract void onAddModeratorClicked();

    public abstract void onRemoveModeratorClicked();



    @Override
    public void show() {
        super.show();
        // Width is the screen width minus 60dp, so on a 1080px screen at 3x density it becomes
        // 1080 - 180 = 900px; height wraps the content.
        getWindow().setLayout(Configs.GetScreenWidth() - Util.getPxFromDp(getContext(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
