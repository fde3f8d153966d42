/*
 * View side of the red packet contract. Through these calls the presenter sets the placement, the
 * next packet's display, the pending count, the countdown text and the overall visibility.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.ui.BaseView;

public interface RedPocketContract$View extends BaseView<RedPocketContract$Presenter> {
    public void initBiewLocation(LiveBean liveBean);

    void showNextRedPacket(RedPacketDetailBean nextRedPacket);

    void updateRedPocketCount(int count);

    void hidRedPocket();

    void setCountDownText(String countDownText);

    void toggleRedPocketVisible(boolean isVisible);
}
