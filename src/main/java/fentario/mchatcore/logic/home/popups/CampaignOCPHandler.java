package fentario.mchatcore.logic.home.popups;

import android.content.Context;

import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;

/**
 * Opens the jump url returned by a one-click-pay availability check made from the home pop-up.
 */
public class CampaignOCPHandler extends UrlActionHandler {
    public CampaignOCPHandler(Context context) {
        super(context);
    }

    public void checkAvailability() {
        try {
            // Errors are caught both around the subscribe call and inside the callback, so a
            // failed check only logs. Nothing is shown when the result is unsuccessful.
            TopupManager.getInstance().checkOneClickPayAvailability(OneClickPayBean.FROM_HOME_POPUP, -1)
                    .subscribe(result -> {
                        try {
                            if (result.isSuccess()) {
                                handlerUrl(result.getJumpUrl());
                                Util.diForOnclickPay(result.getJumpUrl(), 1, "popup");
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    });
        } catch (Exception e) { e.printStackTrace(); }
    }
}
