/*
 * UrlActionHandler bound to a Context, used by CampaignManager to open campaign URLs; its
 * page-jump callback defers to the parent.
 */
package fentario.mchatcore.logic.home.popups;

import android.content.Context;

import fentario.mchatcore.ui.main.advertise.UrlActionHandler;

public class CampaignUrlHandler extends UrlActionHandler {
    public CampaignUrlHandler(Context context) {
        super(context);
    }

    @Override
    protected void callbackPageJump(boolean jump) {
        super.callbackPageJump(jump);
    }
}
