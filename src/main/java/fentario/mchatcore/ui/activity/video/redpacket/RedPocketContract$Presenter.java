/*
 * Presenter side of the red packet contract. It takes the live session, handles red packet taps
 * and handles activity teardown.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BasePresenter;

public interface RedPocketContract$Presenter extends BasePresenter {

    void setLiveBean(LiveBean liveBean);

    void onActivityDDestroy();

    void onRedPacketClick();

}
