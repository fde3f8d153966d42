/*
 * An alert dialog with no title, built fully in the constructor from string resources.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.app.AlertDialog;
import android.content.Context;

import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Tells a viewer without SVIP that the room's game is for SVIP users, and offers the page about
 * becoming one.
 */
public class SvipGameHintDialog extends AlertDialog {

    public SvipGameHintDialog(Context context) {
        super(context);
        setMessage(Util.getText(R.string.non_svip_toast));
        // AlertDialog closes itself after a button press, so the positive button needs only to
        // open the SVIP page.
        setButton(BUTTON_POSITIVE, Util.getText(R.string.enable_svip),
                (dialog, which) -> new UrlActionHandler(context).handlerUrl(BadgeSourceManager.getAboutSvipUrl()));
        setButton(BUTTON_NEGATIVE, Util.getText(R.string.cancel), (dialog, which) -> dismiss());
    }
}
