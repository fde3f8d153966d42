/*
 * Pairs the watcher screen's view and presenter. The view mostly hands out the views of
 * sub-feature contracts (chat, red packet, share, level up, end page and others), and draws game,
 * preview and operation-page state. The presenter is driven by the activity through playback,
 * gesture, network and game calls, on top of the lifecycle and live-change calls it inherits.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.view.ViewGroup;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import android.graphics.Bitmap;

public interface WatcherContract {

    /**
     * View side of the watcher screen; it hands out the views of the sub-features and draws game,
     * preview and operation-page state for the presenter.
     */
    public interface View extends BaseWatcherContract.View<WatcherContract.Presenter> {
        /**
         * These getters return the sub-feature views that the screen builds, so each sub-feature's
         * presenter can be attached to its own view.
         */
        ChatLayerContract.View getChatLayerView();

        LiveJoinNewMemberBroadcastContract.View getJoinMemberView();

        RedPacketContract.View getRedPacketView();

        /**
         * The player layer's view, typed by the ViewLiveContract of the player package.
         */
        ViewLiveContract.View getZegoView();

        ShareBtnContract.View getShareBtnView();

        NewUserWelcomeContract.View getNewUserWelcomeView();

        LiveLevelUpContract.View getLiveLevelUpView();

        PrivateGiftNotifyContract.View getPrivateGiftView();

        LevelUpEffectUpgradeContract.View getLevelUpEffectUpgradeContractView();

        EndPageContract.View getEndPageView();

        /**
         * The club info and special gift methods that follow work together on the view: club
         * setup, the layout toggle, free count updates and received special gifts.
         */
        void initSpecialClubInfo(ClubInfo clubInfo);

        void initOrUnInitSpecialGiftLayout(boolean show);

        void onSendFreeSpecialGift();

        void onShowReceiverSpecialGift(GiftMsg giftMsg);

        /**
         * Together with getGameContainer and getGameLoadingViewNew, this gives the presenter the
         * game's container ViewGroup, its loading view and its controller visibility.
         */
        void setGameControllerVisible(boolean visible);

        void setCloseButtonVisibility(boolean visibility);

        void onUpdateFreeSpecialGiftCount(int count);

        void onShowHostMaintain(boolean hostisMaintain);

        ViewGroup getGameContainer();

        android.view.View getGameLoadingViewNew();

        /**
         * Still part of the contract, so every view must implement it despite the deprecation.
         */
        @Deprecated
        void showFullScreenGame(boolean full);

        void onGameViewFullScreenClicked(boolean isViewcating);

        void showGameViewFullScreenToggle(boolean show);

        /**
         * setLandMode and setVerticalMode switch the layout orientation, for example when a game goes
         * full screen in landscape.
         */
        void setLandMode();

        void setVerticalMode();

        void updateCloseBtnLoading(boolean show);

        /**
         * cancel is true when the activity reports a cancelled preview gesture.
         */
        void onHidePreview(boolean cancel);

        /**
         * showNextPreview and showPrePreview show the bean of the next or the previous room while the
         * user scrolls.
         */
        void showNextPreview(LiveBean liveBean, boolean isTime);

        void showPrePreview(LiveBean livebean, boolean isTime);

        /**
         * Scroll offsets and states come straight from the touch handler through the activity.
         */
        void onScroll(int dy, int state);

        /**
         * start tells the beginning of a smooth scroll from its end.
         */
        void onSmoothScroll(boolean start);

        void onShowSpecialGift(final boolean isEnd);

        void setGameFloatVisible(boolean show);

        boolean isOpActivityPageShowing();

        void closeOpActivityPage();

        /**
         * Opens the operation page for the given banner; showGameOpEntrance takes the same bean
         * type for the game entrance.
         */
        void showOpActivityPage(LiveBannerBean live_op_detail);

        void updatePurchaseProgress(BuyProductProgressBean progressProduct);

        /**
         * Distinct from closeOpActivityPage, which is paired with isOpActivityPageShowing.
         */
        void forceCloseOpActivityPage();

        void updateGameView();

        void renderProductInfo(GameInfosBean gameInfos);

        void hidePreviewGuide();

        void showOrHideBackgroundModeAction(boolean show);

        /**
         * Both updateGameActions and renderProductInfo take a GameInfosBean, the same type that
         * loadLiveGame receives.
         */
        void updateGameActions(GameInfosBean gameInfostagerVideo);

        void showPreviewGuide();

        /**
         * Ends the screen with a reveal animation instead of a plain finish.
         */
        void finishWithRevealAnimation();

        void showGameOpEntrance(LiveBannerBean bannerInfo);

        void showGameBanner(boolean show);

        void onPreviewFail();
    }

    /**
     * Presenter side of the watcher screen; the activity calls it for playback, closing, network and
     * gesture events.
     */
    public interface Presenter extends BaseWatcherContract.Presenter {

        void onFinish();

        void notifyHostMaintainState(boolean isOnline);

        /**
         * productClick, onProductChatClick, onProductShareClick and onProductGiftClick are the
         * taps on the product views; the chat one has a counterpart in ChatLayerContract on both
         * sides.
         */
        void productClick();

        void onProductChatClick();

        void onProductShareClick();

        void onProductGiftClick();

        /**
         * onVIPGameClickDI and onGameActionsDI take only the action id, while diForProduct also
         * takes a direction.
         */
        void onVIPGameClickDI(int actionID);

        void onGameActionsDI(int actionID);

        void diForProduct(int actiontype, int direction);

        /**
         * Lets callers ask whether the hosting activity can still be used before they touch its
         * views.
         */
        boolean isActivityAlive();

        /**
         * Game Mode，will set game view fullscreen
         */
        void setGameViewFullScreen(boolean landScape);

        /**
         * will send DI to mark show game in fullscreen
         */
        void sendDIForGameFullScreen();

        /**
         * Room modes 2 and 3 make the chat layer's setChatListHeight pick the shorter chat list.
         */
        void setRoomMode(int liveBroadcastType);

        /**
         * The direction is a boolean, true for left; interceptGestureFling answers with a boolean
         * of its own.
         */
        void onGestureFling(boolean left);

        boolean interceptGestureFling();

        /**
         * isShow is true when a preview appears and false when it goes away.
         */
        void onPreviewStateChange(boolean isShow);

        /**
         * Set to true before playVideo when a new intent switches the room.
         */
        void setRestore(boolean restore);

        void closePage();

        void onNetworkResume();

        void onRootViewClick();

        /**
         * isRestore is false on first open and true when a new intent brings another bean.
         */
        void playVideo(LiveBean liveBean, boolean isRestore);
        //==================游戏相关==================
        void onLuckyGameCenterClick();
        /**
         * Called from the activity only when the new bean has game info.
         */
        void loadLiveGame(GameInfosBean mGameInfos);
        Bitmap getSmallAvatar();
    }
}
