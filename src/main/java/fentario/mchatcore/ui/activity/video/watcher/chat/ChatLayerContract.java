/*
 * Contract between the chat layer of the live watcher screen and its presenter; ChatLayerView is
 * the view side. The view switches its input bar, top info and compact mode on command. The
 * presenter receives the user's input and taps from the view and tells it the free bullet count.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.activity.video.watcher.BaseWatcherContract;
import fentario.mchatcore.ui.commonView.chat.ChatMessageContract;
import fentario.mchatcore.ui.commonView.chat.FirstRowShowHostInfoContract;
import fentario.mchatcore.ui.commonView.chat.VipEnterContract;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;

public interface ChatLayerContract {

    /**
     * View contract for the chat layer; getters expose the sub-views so their own presenters can be
     * wired to them.
     */
    public interface View extends BaseWatcherContract.View<ChatLayerContract.Presenter> {

        /**
         * The argument does not pick the mode; it only decides whether the action buttons stay
         * visible.
         */
        void inputBarActionMode(boolean enable);

        /**
         * Switches the input bar to typing, prefilled with the given bot response.
         */
        void inputBarInputMode(String botResponse);

        void clearInput();

        void onProductChatClick();

        /**
         * Starts the spam penalty display for the user until the given end time.
         */
        void punishSpamming(String userName, long punishEndTime);

        /**
         * ChatLayerView reads the argument as a room mode rather than a pixel height: 2 or 3 give
         * a 145dp list, anything else 174dp.
         */
        void setChatListHeight(int height);

        TopInfoContract.View getTopInfoView();

        OfficialLiveHeaderView getOfficialLiveHeaderView();

        FirstRowShowHostInfoContract.View getFirstRowView();

        VipEnterContract.View getVipEnterView();

        /**
         * Takes text already formatted for display; the first row shows it as given.
         */
        void updateWatchCount(String watchCount);

        ChatMessageContract.View getChatMessageView();

        void showOfficialTopInfo(OfficialLiveBean officialLiveBean);

        void hideOfficialTopInfo();

        void showNormalTopInfo();

        void showNormalTopInfoWithoutTopFans();

        void hideTopInfoWithoutTopfans();

        /**
         * false removes the gift button from the bar rather than disabling it.
         */
        void setGiftIcon(boolean enable);

        /**
         * Counts of 0 or below hide the count badge.
         */
        void setSpecialGiftFreeCount(int count);

        void initSpecialClubInfo(ClubInfo clubInfo);

        /**
         * The chat layer remembers this, so an entrance hidden by compact mode returns when
         * compact mode ends.
         */
        void showOpEntrance(boolean isShow);

        /**
         * Shows the floating follow prompt for the user; hideFloatFollowView removes it.
         */
        void showFloatFollowView(UserBean user);
        void hideFloatFollowView();

        /**
         * ChatLayerView forwards this to BottomMenuFlickerManager and keeps no state of its own
         * for it.
         */
        void setGuestVideoActionEnable(boolean enable);

        void startGuestVideoActionAnimation();

        void stopGuestVideoActionAnimation();

        void updateRemainFreeFlyingCount();

        void setSpecialGiftInterface(SpecialGiftIconView.SpecialGiftInterface specialGiftInterface);

        void showTips(boolean isOfficial, String name, String guideDes, UserBean sender, int guideId);

        void hideNormalTopInfo();

        /**
         * isGetRedDot true shows the more button's flicker and starts it; false hides it and stops
         * it.
         */
        void flickerMoreMenu(boolean isGetRedDot, int curLevel);

        void showMoreMenuRedDot(boolean isGetRedDot);

        void renderVideoBean(LiveBean videoBean);

        void renderLadiesSettingView(LiveBean videoBean);

        void updateFreeMsgHintToMember();

        void showClickGameTips();

        void hideClickGameTips();

        void showGuestUnableTip(String retMsg);

        /**
         * True whenever the layer is not in compact mode.
         */
        boolean isShowing();

        void showMoreGiftTips();

        void hideMoreGiftTips();

        void hideRecommendGiftTips();

        void hideLoopsGuard();

        /**
         * The overload without an argument uses whatever mode the view itself picks.
         */
        void toggleAsCompactView(boolean isOfficial);

        void toggleAsCompactView();

        /**
         * True unless the edit box was opened, including before the layer was bound.
         */
        boolean isInputBarInActionMode();

        /**
         * Restores a penalty already under way, using the total and remaining time to pick up
         * progress.
         */
        void resumePunishSpamming(long totalTime, long remainTime, String endTime);
    }

    /**
     * Presenter contract for the chat layer of the live watcher screen.
     */
    public interface Presenter extends BaseWatcherContract.Presenter {
        /**
         * ChatLayerView calls this with the edit box text when the keyboard's send key is pressed;
         * clearing the box is left to clearInput.
         */
        void sendMessage(String message);

        /**
         * 发送产品的
         */
        void onProductChatClick();

        /**
         * Receives the more button that was tapped.
         */
        void onMoreMenuClick(android.view.View view);

        void scheduleShowInfoTask();

        /**
         * Takes both the new total and the change, so the official room style can depend on either.
         */
        void checkShowOfficialHouseStyle(int newViewerCount, int addViewerCount);

        boolean isShowingMenuPop();

        void updateClubState(LiveBean mBean);

        /**
         * enterPK and exitPK switch the layer into and out of PK state.
         */
        void enterPK();

        void exitPK();

        void onLikeIconClick();

        void onClickLadiesRoomSetting();

        void onGiftActionClick();

        TopInfoContract.Presenter getTopInfoPresenter();

        void setRoomMode(int mode);

        /**
         * The view calls this whenever the bullet switch changes, then asks getFreeBulletMsgCount
         * for the count to show.
         */
        void setBulletEnable(boolean enable);

        /**
         * Returns how many bullet messages the viewer may still send for free.
         */
        int getFreeBulletMsgCount();

        void clearPreRoom();

        void clearQueuing();

        void clearShowInfoTask();

        /**
         * Same name as the view method, which the view passes on to BottomMenuFlickerManager.
         */
        void setGuestVideoActionEnable(boolean enable);
    }
}
