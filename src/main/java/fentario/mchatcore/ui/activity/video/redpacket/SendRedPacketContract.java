/*
 * Two sides of the red packet send dialog: the presenter's initPreSendPacket delivers the package
 * options to onGetPreSendPacketsSuccess, and the user's pick goes back through sendPacket, whose
 * list position comes back unchanged in onSendSuccess.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.ui.BaseView;

public interface SendRedPacketContract {

    /**
     * Callbacks from the presenter to the send dialog.
     */
    interface View extends BaseView<SendRedPacketContract.Presenter> {
        /**
         * Gets the package list as the server response held it; the presenter calls this only for
         * a non-null response.
         */
        void onGetPreSendPacketsSuccess(List<PreSendRedPacketBean> redPacketBean);
        /**
         * idx is the position of the packet that was sent.
         */
        void onSendSuccess(SendResponseBean bean, int idx);
    }

    /**
     * Loads the packet options and sends the one the user picked.
     */
    interface Presenter {
        void initPreSendPacket();
        /**
         * idx is the option's position in the list, used for logging.
         */
        void sendPacket(PreSendRedPacketBean packetBean, int idx, boolean isIncognito);
    }
}
