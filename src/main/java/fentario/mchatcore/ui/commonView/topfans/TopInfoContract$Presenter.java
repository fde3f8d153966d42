package fentario.mchatcore.ui.commonView.topfans;

import fentario.mchatcore.ScreenLifecycle$Listener;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;

/**
 * Presenter side of the top info area; also receives screen lifecycle callbacks through
 * ScreenLifecycle$Listener.
 */
public interface TopInfoContract$Presenter extends ScreenLifecycle$Listener {
    void hideSupportersDialog();

    /**
     * Called by the view when the quick send gift control is clicked, with the bean it was shown
     * with.
     */
    void onClickSendQuickGift(QuickSendGiftResponseBean bean);

    void openOpActivityPage();

    void reset();

    void setRoomMode(int i);

    void showSupportersDialog();

    void showTopFansAfterOfficialLiveEnd();

    void start();

    void updateInfo(LiveBean liveBean);

    void handleQuickSendGiftResponse(int i);

}
