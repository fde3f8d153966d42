package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.view.View;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.watcher.BaseWatcherContract$Presenter;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract$Presenter;

/**
 * Presenter contract for the chat layer of the live watcher screen.
 */
public interface ChatLayerContract$Presenter extends BaseWatcherContract$Presenter {
    void sendMessage(String message);

    /**
     * 发送产品的
     */
    void onProductChatClick();

    void onMoreMenuClick(View view);

    void scheduleShowInfoTask();

    /**
     * Takes both the new total and the change, so the official room style can depend on either.
     */
    void checkShowOfficialHouseStyle(int newViewerCount, int addViewerCount);

    boolean isShowingMenuPop();

    void updateClubState(LiveBean mBean);

    void enterPK();

    void exitPK();

    void onLikeIconClick();

    void onClickLadiesRoomSetting();

    void onGiftActionClick();

    TopInfoContract$Presenter getTopInfoPresenter();

    void setRoomMode(int mode);

    void setBulletEnable(boolean enable);

    /**
     * Returns how many bullet messages the viewer may still send for free.
     */
    int getFreeBulletMsgCount();

    void clearPreRoom();

    void clearQueuing();

    void clearShowInfoTask();

    void setGuestVideoActionEnable(boolean enable);
}
