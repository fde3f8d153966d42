/*
 * Splits the live room gift panel into a View that renders what it is told and a Presenter that
 * loads the gifts and sends them. The Presenter's getters expose the chosen gift, the batch
 * number, the cached gifts and the gift categories. isAttached lets a caller check the view before
 * updating it.
 */
package fentario.mchatcore.ui.activity.gift;

import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView;
import java.util.ArrayList;
import java.util.List;

public interface GiftPanelContract {
    /**
     * The gift panel of a live room: gift pages by category, the batch number, send and combo
     * buttons, coins and the receiver's avatars.
     */
    interface View {
        void bindViewPagerData();

        void dismissBatchPopup();

        void displayComboButton();

        void displayNormalButton();

        void enableBatchBtn(boolean enable);

        void enableSendButton(boolean needEnable);

        void expUpdate(long add);

        boolean isAttached();

        void playComboBtnAnimation();

        void setGiftBatchNumView(String number);

        void showCoins(int coins);

        void showComboText(int timeValue);

        void showFirstTopUpView(boolean visibility);

        void showGiftPrompt(boolean visibility, String giftDesc);

        void showLoadingBall(boolean show);

        void showPrivateGiftView(boolean visibility, UserBean user);

        void showTopupDialog();

        void showTryAgainView();

        void showAvatarWrap(boolean visibility);

        /**
         * This overload takes the host, the PK user and a PKMatchHostView position; the boolean
         * form above takes only visibility.
         */
        void showAvatarWrap(UserBean host, UserBean pk, PKMatchHostView.POSITION position);

        void updateLevelExpLayout(boolean send, GiftObject current);

        void dismiss();
    }

    /**
     * Loads the gifts and sends the chosen one (to the host, a PK opponent or privately), with its
     * combo count down and coin balance.
     */
    interface Presenter {
        void onCreate();

        void initData();

        void onDestroy();

        void onPageScrolled();

        void onPageSelect(int position, int categoryId);

        void fetchGifts();

        boolean cachedRecommendList();

        ArrayList<GiftObject> getCachedGifts();

        List<NewGiftList.GiftCategoriesBean> getGiftCategory();

        int getDefaultCategoryIndex();

        GiftObject getChoosenGift();

        void resetNormal();

        void sendGiftToHost(boolean sendToHost);

        boolean isCurrentHost(int hostId);

        /**
         * Paired with getSendGiftNum for the batch number.
         */
        void setSendGiftNum(int sendGiftNum);

        int getSendGiftNum();

        void countDown(int countDownNumber);

        void stopCountdown();

        void firstTopUpAction();

        void updateCoins();

        void showLoading(boolean isLoading);

        boolean isLandscape();

        boolean isPrivateGiftMode();

        void restorePreState();

        GiftConfigBean.GiftnumConfigEntity getDefaultBatchNum();

        /**
         * Entries of the same type GiftPanelBatchPopup lists, and getDefaultBatchNum returns one
         * of that type.
         */
        List<GiftConfigBean.GiftnumConfigEntity> getGiftNumEntities();

        void onSendClick(boolean isTurnOnCombo);

        void diProfile(int hostPosition);
    }
}
