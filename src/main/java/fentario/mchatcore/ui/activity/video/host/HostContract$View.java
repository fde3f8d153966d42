package fentario.mchatcore.ui.activity.video.host;

import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract$View;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatContract$View;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPageContract$View;
import fentario.mchatcore.ui.activity.video.host.startPage.StartPageContract$View;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetContract$View;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerContract$View;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$View;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract$View;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract$View;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract$View;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract$View;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$View;
import fentario.mchatcore.ui.view.BallPulseLoadingView;

/**
 * View side of the host screen. Besides its own layout toggles, it hands out child contract views
 * so each sub-feature can bind its own presenter.
 */
public interface HostContract$View extends BaseView<HostContract$Presenter>{

    /**
     * true switches to full game mode.
     */
    void setIsFullGameMode(boolean z);

    void renderProductInfo(GameInfosBean gameInfo);

    void updateGameActions(GameInfosBean r);

    /**
     * The second flag chooses whether the change is animated.
     */
    void setGameContainerVisible(boolean visible, boolean animation);

    void setGameFloatVisible(boolean visible);

    void setLandMode();

    void setVerticalMode();

    /**
     * Removes the views that belong only to the start stage.
     */
    void removeStartStageRelativeViews();

    void hideBroadcastRelateViews();

    void showBroadcastRelateViews();

    void hideBottomBroadcastRelateViews();

    void updatePurchaseProgress(BuyProductProgressBean buyProgressBean);

    void updateGameView();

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

    StartPageContract$View getStartPageView();

    EndPageContract$View getEndPageView();

    ViewLiveContract$View getAnchorPublishView();

    PrivateGiftNotifyContract$View getPrivateGiftNotifyView();

    GoLiveChatContract$View getLiveChatView();

    ShareBtnContract$View getShareBtnView();

    /**
     * Two loading views exist for the game area: this typed one and the plain view from
     * getGameLoadingLayoutNew.
     */
    BallPulseLoadingView getGameLoadingLayout();

    NewUserWelcomeContract$View getNewUserWelcomeView();

    TinyWidgetContract$View getTinyWidgetView();

    LiveJoinNewMemberBroadcastContract$View getJoinMemberView();

    ViewGroup getGameContainer();

    TopLayerContract$View getTopView();

    View getGameLoadingLayoutNew();

    /**
     * Separate red packet views serve the game area and the regular live layout.
     */
    RedPacketContract$View getGameRedPacketView();

    RedPacketContract$View getRedPacketView();

    LiveLevelUpContract$View getLiveLevelUpView();

    void showOpActivityPage(LiveBannerBean opActivityBean);

    /**
     * true sets up the special gift layout; false tears it down.
     */
    void initOrUninItSpecialGiftLayout(boolean isNeedInit);

    void onShowSpecialGift(boolean show);
    
    void onShowReceiverSpecialGift(GiftMsg showMsg);
}
