/*
 * Opens a host's KOL board page through UrlActionHandler, with the source as type and the user id
 * as hostId in the query. It then logs a Branch event carrying the host id, the current user id
 * and the type.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.app.Dialog;
import android.content.Context;

import io.branch.referral.util.BranchEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;

public abstract class KolDialog extends Dialog {
    protected KolDialog() {
        super(null);
    }

    public static void showKolDialog(Context context, int userId, int source) {
        // For example, source 2 and userId 1001 give the query type=2&hostId=1001.
        String params = "type=" + source + "&hostId=" + userId;
        String url = "https://www.streamapp.example/web-app/app-faqs/kolboard" + "?" + params;
        UrlActionHandler action = new UrlActionHandler(context);
        action.handlerUrl(url);

        new BranchEvent("branch_kol_page")
                .addCustomDataProperty("host_id", userId + "")
                .addCustomDataProperty("user_id", Configs.GetUserId() + "")
                .addCustomDataProperty("type", source + "")
                .setCustomerEventAlias("branch_kol_page").logEvent(context);
    }
}
