package fentario.mchatcore.ui.activity.video.watcher;

import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract$View;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$View;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract$View;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract$View;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract$View;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract$View;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract$View;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract$View;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract$View;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$View;

/**
 * View side of the watcher screen; it hands out the views of the sub-features and draws game,
 * preview and operation-page state for the presenter.
 */
public interface WatcherContract$View extends BaseWatcherContract$View<WatcherContract$Presenter> {
    ChatLayerContract$View getChatLayerView();

    LiveJoinNewMemberBroadcastContract$View getJoinMemberView();

    RedPacketContract$View getRedPacketView();

    ViewLiveContract$View getZegoView();

    ShareBtnContract$View getShareBtnView();

    NewUserWelcomeContract$View getNewUserWelcomeView();

    LiveLevelUpContract$View getLiveLevelUpView();

    PrivateGiftNotifyContract$View getPrivateGiftView();

    LevelUpEffectUpgradeContract$View getLevelUpEffectUpgradeContractView();

    EndPageContract$View getEndPageView();

    void initSpecialClubInfo(ClubInfo clubInfo);

    void initOrUnInitSpecialGiftLayout(boolean show);

    void onSendFreeSpecialGift();

    void onShowReceiverSpecialGift(GiftMsg giftMsg);

    void setGameControllerVisible(boolean visible);

    void setCloseButtonVisibility(boolean visibility);

    void onUpdateFreeSpecialGiftCount(int count);

    void onShowHostMaintain(boolean hostisMaintain);

    ViewGroup getGameContainer();

    View getGameLoadingViewNew();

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

    void onSmoothScroll(boolean start);

    void onShowSpecialGift(final boolean isEnd);

    void setGameFloatVisible(boolean show);

    boolean isOpActivityPageShowing();

    void closeOpActivityPage();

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

    void updateGameActions(GameInfosBean gameInfostagerVideo);

    void showPreviewGuide();

    void finishWithRevealAnimation();

    void showGameOpEntrance(LiveBannerBean bannerInfo);

    void showGameBanner(boolean show);

    void onPreviewFail();
}
