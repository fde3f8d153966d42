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
            // Errors inside the callback are caught and logged; a failed request is dropped by the
            // error consumer. Nothing is shown when the result is unsuccessful.
            TopupManager.getInstance().checkOneClickPayAvailability(OneClickPayBean.FROM_HOME_POPUP, -1)
                    .subscribe(result -> {
                        try {
                            if (result.isSuccess()) {
                                handlerUrl(result.getJumpUrl());
                                Util.diForOnclickPay(result.getJumpUrl(), 1, "popup");
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }, throwable -> { });
        } catch (Exception e) { e.printStackTrace(); }
    }
}
