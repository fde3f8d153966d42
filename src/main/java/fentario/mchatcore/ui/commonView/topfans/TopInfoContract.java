/*
 * Contract for the top info area of a live room. The presenter is started with start() and is fed
 * LiveBeans through updateInfo. It pushes diamond and UV counts, the top-fans adapter, operation
 * entrances and the quick-send-gift control into the View. The View hands clicks back through the
 * presenter: the quick gift, the supporters dialog and the operation page. Both sides have reset
 * for a change of session, and the Presenter also follows the screen lifecycle.
 */
package fentario.mchatcore.ui.commonView.topfans;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ScreenLifecycle;

public interface TopInfoContract {

    /**
     * View side of the top info area: top fans strip, diamond and UV counts, operation entrances,
     * quick send gift and official header.
     */
    public interface View extends BaseView<TopInfoContract.Presenter> {
        void checkForImmersionMode();

        void clear();

        /**
         * A true argument hides the top fans container; the operation entrance wrap is hidden either
         * way.
         */
        void clearAudioStyleScreen(boolean clear);

        void hideOfficialTopInfo();

        void hideQuickSendGift();

        /**
         * Takes the session bean with the quick send gift response, so the control is built for
         * that session.
         */
        void initAndShowQuickSendGift(LiveBean liveBean, QuickSendGiftResponseBean quickSendGiftResponseBean);

        /**
         * Lets the presenter read whether the official header is showing before it changes the top
         * area.
         */
        boolean isShowOfficialTopInfo();

        /**
         * While true, the view keeps one operation entrance hidden, which entrance depending on
         * whether it is the host side.
         */
        void onCheckFifaNudgeEventChanged(boolean show);

        void onRoomModeChanged(int roomMode);

        void reset();

        void setDiamondCount(int diamond);

        void setSessionId(LiveBean liveBean);

        void setTopFansAdapter(RecyclerView.Adapter adapter);

        void setUvCount(int uv);

        /**
         * The audio and right entrances take a list of banners; the left entrance takes exactly
         * one.
         */
        void showAudioEntrance(boolean show, ArrayList<LiveBannerBean> liveBannerBeans);

        void showLeftOpEntrance(boolean show, LiveBannerBean liveBannerBean);

        void showRightOpEntrance(boolean show, ArrayList<LiveBannerBean> liveBannerBeans);

        void showSendToBeTopFans();

        void showTopFans();

        void showVideoOpEntrance(boolean show);
    }

    /**
     * Presenter side of the top info area; also receives screen lifecycle callbacks through
     * ScreenLifecycle.Listener.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void hideSupportersDialog();

        /**
         * Called by the view when the quick send gift control is clicked, with the bean it was shown
         * with.
         */
        void onClickSendQuickGift(QuickSendGiftResponseBean bean);

        void openOpActivityPage();

        void reset();

        void setRoomMode(int mode);

        void showSupportersDialog();

        void showTopFansAfterOfficialLiveEnd();

        void start();

        /**
         * The entry point for new session data; setSessionId on the View takes the same bean type.
         */
        void updateInfo(LiveBean liveBean);

        void handleQuickSendGiftResponse(int time);

    }
}
