/*
 * Pairs the room's red packet widget with its presenter. Given the room through setLiveBean, the
 * presenter keeps the packet queue and pushes the head packet, count, countdown text and empty
 * state to the view. The view sends clicks back. onActivityDestroy ends the presenter's work.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.ui.BasePresenter;
import fentario.mchatcore.ui.BaseView;

public interface RedPacketContract {

    /**
     * The red packet widget of a live room: the head packet of the queue, its count badge and the
     * count down until it opens.
     */
    interface View extends BaseView<Presenter> {
        void checkForImmersionMode();

        void hideRedPacket();

        void initViewLocation(LiveBean liveBean);

        void onRedPacketEmpty();

        void setCountDownText(String text);

        void showNextRedPacket(RedPacketDetailBean redPacketDetailBean);

        void showView(boolean showView);

        void updateRedPacketCount(int totalCount);
    }

    /**
     * Keeps the room's queue of red packets; the view forwards clicks on the packet here.
     */
    interface Presenter extends BasePresenter {
        void setLiveBean(LiveBean liveBean);

        void onRedPacketClick();

        void onActivityDestroy();
    }
}
