/*
 * Defines the host's live broadcast screen. Its presenter receives the lifecycle, the start
 * Bundle, key events, activity and permission results, and game and product taps. It drives the
 * view's layout state: landscape or vertical, full game mode, the game container and float view,
 * and the broadcast-related views. The view also returns the views of many sub-features, such as
 * the start and end pages, chat, red packets, share button, tiny widget and level-up. This
 * contract only coordinates them and holds none of their behaviour.
 */
package fentario.mchatcore.ui.activity.video.host;

import android.view.ViewGroup;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatContract;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.host.startPage.StartPageContract;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetContract;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerContract;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import fentario.mchatcore.ScreenLifecycle;

public interface HostContract {

    /**
     * View side of the host screen. Besides its own layout toggles, it hands out child contract views
     * so each sub-feature can bind its own presenter.
     */
    public interface View extends BaseView<HostContract.Presenter>{

        /**
         * true switches to full game mode.
         */
        void setIsFullGameMode(boolean fullGameMode);

        /**
         * Both this and updateGameActions take a GameInfosBean, one to show product information
         * and the other to refresh the game's actions.
         */
        void renderProductInfo(GameInfosBean gameInfo);

        void updateGameActions(GameInfosBean r);

        /**
         * The second flag chooses whether the change is animated.
         */
        void setGameContainerVisible(boolean visible, boolean animation);

        void setGameFloatVisible(boolean visible);

        /**
         * Neither orientation switch takes an argument; the presenter chooses which one to call.
         */
        void setLandMode();

        void setVerticalMode();

        /**
         * Removes the views that belong only to the start stage.
         */
        void removeStartStageRelativeViews();

        /**
         * Broadcast-related views can be hidden or shown as a group; the bottom group has a hide
         * method only, with no matching show.
         */
        void hideBroadcastRelateViews();

        void showBroadcastRelateViews();

        void hideBottomBroadcastRelateViews();

        /**
         * Purchase progress arrives as a BuyProductProgressBean.
         */
        void updatePurchaseProgress(BuyProductProgressBean buyProgressBean);

        void updateGameView();

        /**
         * Shows or hides the toggle itself; the full-screen state it controls is set through the
         * presenter's setGameViewFullScreen.
         */
        void showGameViewFullScreenToggle(boolean show);

        /**
         * Receives the new full-screen state after the toggle is clicked.
         */
        void onGameViewFullScreenClicked(boolean isFullScreen);

        void finishWithRevealAnimation();

        /**
         * The first flag picks the horizontal layout for the tip.
         */
        void showTips(boolean horizontal, String errorTip);

        StartPageContract.View getStartPageView();

        EndPageContract.View getEndPageView();

        ViewLiveContract.View getAnchorPublishView();

        PrivateGiftNotifyContract.View getPrivateGiftNotifyView();

        GoLiveChatContract.View getLiveChatView();

        ShareBtnContract.View getShareBtnView();

        /**
         * Two loading views exist for the game area: this typed one and the plain view from
         * getGameLoadingLayoutNew.
         */
        BallPulseLoadingView getGameLoadingLayout();

        NewUserWelcomeContract.View getNewUserWelcomeView();

        TinyWidgetContract.View getTinyWidgetView();

        LiveJoinNewMemberBroadcastContract.View getJoinMemberView();

        /**
         * Returned as a ViewGroup so that game content can be placed into it.
         */
        ViewGroup getGameContainer();

        TopLayerContract.View getTopView();

        /**
         * Written as android.view.View because View inside this contract names the nested
         * interface.
         */
        android.view.View getGameLoadingLayoutNew();

        /**
         * Separate red packet views serve the game area and the regular live layout.
         */
        RedPacketContract.View getGameRedPacketView();

        RedPacketContract.View getRedPacketView();

        LiveLevelUpContract.View getLiveLevelUpView();

        /**
         * Opens an operational activity page described by a LiveBannerBean.
         */
        void showOpActivityPage(LiveBannerBean opActivityBean);

        /**
         * true sets up the special gift layout; false tears it down.
         */
        void initOrUninItSpecialGiftLayout(boolean isNeedInit);

        void onShowSpecialGift(boolean show);

        /**
         * Takes the GiftMsg for the receiver's special gift, while onShowSpecialGift takes only a
         * visibility flag.
         */
        void onShowReceiverSpecialGift(GiftMsg showMsg);
    }

    /**
     * Presenter for the host live screen. It also receives the screen lifecycle callbacks through
     * ScreenLifecycle.Listener.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        /**
         * The screen's launch Bundle is passed in here.
         */
        void start(Bundle bundle);

        void productLick();

        void miniGameClick();

        void floatGameClick();

        /**
         * Closing a game passes an int scenario, the same name as the first argument of
         * diForProduct.
         */
        void closeGameClick(int scenario);

        /**
         * Both arguments are ints whose meanings are set by the implementation.
         */
        void diForProduct(int scenario, int product_type);

        void sendDIForGameFullScreen();

        /**
         * Returns a boolean in the manner of Activity.onKeyDown, where true marks the key event as
         * handled.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);

        /**
         * Activity and permission results are passed on to the presenter with the activity's own
         * argument lists.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void setGameViewFullScreen(boolean isVisible);
    }
}
